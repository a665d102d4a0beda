/*
 * Holds the data of one leave request as strings, each with a getter and setter: applicant, leave
 * type, substitute, time span, reasons and a button status. Api.ApiOutLeaveApproveDetail returns
 * one of these next to its Approval list. No setter checks its input, so null or empty strings are
 * stored as given.
 */
package tw.com.belsanex.www.chmer.data.object;

public class ApprovalData {
    /**
     * Has the same spelling as Key.leave_id and as the leave_id in each Approval, so entries can
     * be matched to this request with equals.
     */
    private String leave_id;
    private String leave_member_id;
    private String leave_member_name;
    private String leave_member_code;
    /**
     * Stored as text with no enum or range check, so any value passed to the setter is kept as it
     * is.
     */
    private String leave_status;
    private String leave_application_date;
    /**
     * The leave type's id and name are stored separately, and setting one leaves the other
     * unchanged, so a caller that changes the type should update both. The same applies to
     * substitute_id and substitute_name.
     */
    private String leave_type_id;
    private String leave_type_name;
    private String substitute_id;
    private String substitute_name;
    /**
     * Start, end and total are three separate strings. Nothing derives leave_total_leave_time from
     * the other two, so editing the times does not change the total.
     */
    private String leave_start_time;
    private String leave_end_time;
    private String leave_total_leave_time;
    private String leave_reason;
    /**
     * revoke_reason is separate from leave_reason, so setting one never affects the other.
     */
    private String revoke_reason;
    /**
     * A plain string with no constants defined for it, unlike the status values in Approval.
     */
    private String approval_button_status;

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_member_id() {
        return leave_member_id;
    }

    public void setLeave_member_id(String leave_member_id) {
        this.leave_member_id = leave_member_id;
    }

    public String getLeave_member_name() {
        return leave_member_name;
    }

    public void setLeave_member_name(String leave_member_name) {
        this.leave_member_name = leave_member_name;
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

    public String getLeave_application_date() {
        return leave_application_date;
    }

    public void setLeave_application_date(String leave_application_date) {
        this.leave_application_date = leave_application_date;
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

    public String getLeave_end_time() {
        return leave_end_time;
    }

    public void setLeave_end_time(String leave_end_time) {
        this.leave_end_time = leave_end_time;
    }

    public String getLeave_total_leave_time() {
        return leave_total_leave_time;
    }

    public void setLeave_total_leave_time(String leave_total_leave_time) {
        this.leave_total_leave_time = leave_total_leave_time;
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

    public String getApproval_button_status() {
        return approval_button_status;
    }

    public void setApproval_button_status(String approval_button_status) {
        this.approval_button_status = approval_button_status;
    }
}
