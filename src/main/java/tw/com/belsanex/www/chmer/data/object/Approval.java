/*
 * Holds one approval entry for a leave request. Unlike most objects in this package, each field
 * has a setter, so it is mutable. Lists of Approval are returned by Api.ApiOutLeaveDetail and
 * Api.ApiOutLeaveApproveDetail, and leave_id links each entry back to its request.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Approval{

    /**
     * The status constants reuse the text values "1" to "3" that the second group below also uses.
     * approval_status is a String, so compare it with equals, not ==.
     */
    public static final String APPROVAL_STATUS_APPROVAL = "1";
    public static final String APPROVAL_STATUS_NOT_APPROVAL = "2";
    public static final String APPROVAL_STATUS_NOT_YET_APPROVAL = "3";

    /**
     * Because the values overlap with the group above,
     * APPROVAL_STATUS_APPROVAL.equals(APPROVAL_SUBSTITUTE) is true, and the text alone cannot tell
     * the groups apart.
     */
    public static final String APPROVAL_SUBSTITUTE = "1";
    public static final String APPROVAL_REVIEW = "2";
    public static final String APPROVAL_FINAL = "3";

    private String leave_id;
    private String approval_id;
    private String approval_member_id;
    private String approval_member_name;
    private String approval_status;
    private String approval_description;
    private String approval_color;

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getApproval_member_id() {
        return approval_member_id;
    }

    public void setApproval_member_id(String approval_member_id) {
        this.approval_member_id = approval_member_id;
    }

    public String getApproval_member_name() {
        return approval_member_name;
    }

    public void setApproval_member_name(String approval_member_name) {
        this.approval_member_name = approval_member_name;
    }

    public String getApproval_status() {
        return approval_status;
    }

    public void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public String getApproval_description() {
        return approval_description;
    }

    public void setApproval_description(String approval_description) {
        this.approval_description = approval_description;
    }

    public String getApproval_color() {
        return approval_color;
    }

    public void setApproval_color(String approval_color) {
        this.approval_color = approval_color;
    }
}
