package tw.com.belsanex.www.chmer.data.object;

/**
 * One leave form waiting in the approval list (G6 leave_head_list). leave_have_read "0" means the
 * approver has not opened it yet.
 */
public class LeaveHead {
    private String leave_id;
    private String leave_approval_id;
    private String leave_have_read;
    private String member_name;
    private String leave_type_name;

    public String getLeave_id() {
        return leave_id;
    }

    public String getLeave_approval_id() {
        return leave_approval_id;
    }

    public String getLeave_have_read() {
        return leave_have_read;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getLeave_type_name() {
        return leave_type_name;
    }
}
