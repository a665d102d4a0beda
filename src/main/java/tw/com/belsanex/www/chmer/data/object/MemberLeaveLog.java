/*
 * Mutable snapshot of a member's annual-leave figures, without the member's id or name: arrival
 * date, period bounds, available and annual day counts, an adjustment and the days left. All
 * values are Strings that are set and read as given, and any value never set is null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class MemberLeaveLog {
    private String member_arrival_date;
    private String annual_leave_start;
    private String annual_leave_end;
    private String available_leave_days;
    private String annual_leave_days;
    /**
     * Unlike the other counts, this adjustment is named in hours. A caller comparing it with the
     * day fields must convert the units, because this class does no conversion.
     */
    private String change_leave_hour;
    /**
     * The days left are stored rather than derived from the other counts, so they can disagree
     * with them if the fields are set independently.
     */
    private String left_leave_days;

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

    public String getChange_leave_hour() {
        return change_leave_hour;
    }

    public void setChange_leave_hour(String change_leave_hour) {
        this.change_leave_hour = change_leave_hour;
    }

    public String getLeft_leave_days() {
        return left_leave_days;
    }

    public void setLeft_leave_days(String left_leave_days) {
        this.left_leave_days = left_leave_days;
    }
}
