/*
 * Mutable record of one leave request, kept entirely as Strings: who applied, the leave type, the
 * substitute, the time span and the reasons. Unlike several sibling objects it has setters, so
 * code can build or edit an instance field by field as well as have a mapper fill it. Nothing
 * checks or converts values. Start and end times, the total leave time and the status are stored
 * exactly as given, and any field that is never set stays null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class LeaveData {
    private String leave_id;
    private String leave_application_date;
    private String leave_member_id;
    private String leave_member_code;
    private String leave_status;
    /**
     * The leave type is held both as an id and as a display name. The two are set independently,
     * so nothing keeps them consistent if only one is changed.
     */
    private String leave_type_id;
    private String leave_type_name;
    private String substitute_id;
    private String substitute_name;
    /**
     * leave_total_leave_time is not computed from the start and end times. A caller must set it
     * separately and keep it in step with them.
     */
    private String leave_start_time;
    private String leave_total_leave_time;
    private String leave_end_time;
    private String leave_reason;
    /**
     * Holds a second reason that is distinct from leave_reason; setting one never touches the
     * other.
     */
    private String revoke_reason;

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_application_date() {
        return leave_application_date;
    }

    public void setLeave_application_date(String leave_application_date) {
        this.leave_application_date = leave_application_date;
    }

    public String getLeave_member_id() {
        return leave_member_id;
    }

    public void setLeave_member_id(String leave_member_id) {
        this.leave_member_id = leave_member_id;
    }

    public String getLeave_member_code() {
        return leave_member_code;
    }

    public void setLeave_member_code(String leave_member_code) {
        this.leave_member_code = leave_member_code;
    }

    public String getLeave_status() {
        return leave_status;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public void setLeave_type_id(String leave_type_id) {
        this.leave_type_id = leave_type_id;
    }

    public String getLeave_type_name() {
        return leave_type_name;
    }

    public void setLeave_type_name(String leave_type_name) {
        this.leave_type_name = leave_type_name;
    }

    public String getSubstitute_id() {
        return substitute_id;
    }

    public void setSubstitute_id(String substitute_id) {
        this.substitute_id = substitute_id;
    }

    public String getSubstitute_name() {
        return substitute_name;
    }

    public void setSubstitute_name(String substitute_name) {
        this.substitute_name = substitute_name;
    }

    public String getLeave_start_time() {
        return leave_start_time;
    }

    public void setLeave_start_time(String leave_start_time) {
        this.leave_start_time = leave_start_time;
    }

    public String getLeave_total_leave_time() {
        return leave_total_leave_time;
    }

    public void setLeave_total_leave_time(String leave_total_leave_time) {
        this.leave_total_leave_time = leave_total_leave_time;
    }

    public String getLeave_end_time() {
        return leave_end_time;
    }

    public void setLeave_end_time(String leave_end_time) {
        this.leave_end_time = leave_end_time;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String getRevoke_reason() {
        return revoke_reason;
    }

    public void setRevoke_reason(String revoke_reason) {
        this.revoke_reason = revoke_reason;
    }
}
