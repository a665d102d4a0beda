/*
 * Describes one case log entry: a member name, a created value, a type, and four text notes (memo,
 * support, repair and remark). All are strings read through getters only. case_log_created is
 * text, so sorting entries by time requires parsing it first, and unset fields read null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class CaseLog {
    private String member_info_name;
    private String case_log_created;
    private String case_log_type;
    private String case_log_memo;
    private String case_log_support;
    private String case_log_repair;
    private String case_log_remark;

    public String getMember_info_name() {
        return member_info_name;
    }

    public String getCase_log_created() {
        return case_log_created;
    }

    public String getCase_log_type() {
        return case_log_type;
    }

    public String getCase_log_memo() {
        return case_log_memo;
    }

    public String getCase_log_support() {
        return case_log_support;
    }

    public String getCase_log_repair() {
        return case_log_repair;
    }

    public String getCase_log_remark() {
        return case_log_remark;
    }
}
