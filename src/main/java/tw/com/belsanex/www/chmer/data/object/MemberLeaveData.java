/*
 * Mutable summary of one member's annual leave: arrival date, the bounds of the annual-leave
 * period, and available, annual, changed and left day counts. The counts are Strings with plain
 * setters. Nothing here parses them or checks that they agree with one another, so any arithmetic
 * has to happen in the caller after parsing.
 */
package tw.com.belsanex.www.chmer.data.object;

public class MemberLeaveData {

    private String member_id;
    private String member_name;
    private String member_arrival_date;
    /**
     * The period start and end are set independently, and their order is never checked.
     */
    private String annual_leave_start;
    private String annual_leave_end;
    private String available_leave_days;
    private String annual_leave_days;
    /**
     * MemberLeaveLog has the same leave fields except that it holds change_leave_hour in place of
     * this field, and it has no member id or name. Copying between the two classes must handle
     * this field separately.
     */
    private String change_leave_days;
    private String left_leave_days;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_arrival_date() {
        return member_arrival_date;
    }

    public void setMember_arrival_date(String member_arrival_date) {
        this.member_arrival_date = member_arrival_date;
    }

    public String getAnnual_leave_start() {
        return annual_leave_start;
    }

    public void setAnnual_leave_start(String annual_leave_start) {
        this.annual_leave_start = annual_leave_start;
    }

    public String getAnnual_leave_end() {
        return annual_leave_end;
    }

    public void setAnnual_leave_end(String annual_leave_end) {
        this.annual_leave_end = annual_leave_end;
    }

    public String getAvailable_leave_days() {
        return available_leave_days;
    }

    public void setAvailable_leave_days(String available_leave_days) {
        this.available_leave_days = available_leave_days;
    }

    public String getAnnual_leave_days() {
        return annual_leave_days;
    }

    public void setAnnual_leave_days(String annual_leave_days) {
        this.annual_leave_days = annual_leave_days;
    }

    public String getChange_leave_days() {
        return change_leave_days;
    }

    public void setChange_leave_days(String change_leave_days) {
        this.change_leave_days = change_leave_days;
    }

    public String getLeft_leave_days() {
        return left_leave_days;
    }

    public void setLeft_leave_days(String left_leave_days) {
        this.left_leave_days = left_leave_days;
    }
}
