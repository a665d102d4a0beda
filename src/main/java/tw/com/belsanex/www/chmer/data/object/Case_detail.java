/*
 * Holds one case with its client's contact details as fourteen strings, the same fields in the
 * same order as Api.Case_detailData. This class does not extend BaseObject, so it carries no
 * status_code. Fields are read through getters only, and there are no setters. case_arrange_dt and
 * case_arrange_time are separate strings. case_repair_member_ary and member_info_ary are single
 * strings rather than lists, so any splitting is left to the caller.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Case_detail {

    private String client_id;
    private String client_code;
    private String client_name;
    private String client_contact;
    private String client_contact_day_tel;
    private String client_contact_phone;
    private String client_address;
    private String case_id;
    private String case_progress;
    private String case_fault_depiction;
    private String case_arrange_dt;
    private String case_arrange_time;
    private String case_repair_member_ary;
    private String member_info_ary;

    public String getClient_id() {
        return client_id;
    }

    public String getClient_code() {
        return client_code;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getClient_contact() {
        return client_contact;
    }

    public String getClient_contact_day_tel() {
        return client_contact_day_tel;
    }

    public String getClient_contact_phone() {
        return client_contact_phone;
    }

    public String getClient_address() {
        return client_address;
    }

    public String getCase_id() {
        return case_id;
    }

    public String getCase_progress() {
        return case_progress;
    }

    public String getCase_fault_depiction() {
        return case_fault_depiction;
    }

    public String getCase_arrange_dt() {
        return case_arrange_dt;
    }

    public String getCase_arrange_time() {
        return case_arrange_time;
    }

    public String getCase_repair_member_ary() {
        return case_repair_member_ary;
    }

    public String getMember_info_ary() {
        return member_info_ary;
    }
}
