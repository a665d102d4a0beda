/*
 * Groups the reply shapes for a set of remote calls as inner classes of Api, and each one extends
 * BaseObject, so every shape also carries a status_code string next to its own fields. The classes
 * only hold data: fields are private, with getters and no setters or constructors, so no code in
 * these classes assigns them. Values have to be set from outside, for example by a
 * reflection-based mapper that matches these exact field names; otherwise getters return null, or
 * 0 for the one int. Some shapes wrap scalar strings, and others return element lists whose types
 * come from the object package. Every class whose name starts with ApiOut, and also
 * Unread_countData, exposes a message string.
 */
package tw.com.belsanex.www.chmer.data;

import java.util.List;

import tw.com.belsanex.www.chmer.data.object.Activities;
import tw.com.belsanex.www.chmer.data.object.Activities_member;
import tw.com.belsanex.www.chmer.data.object.Approval;
import tw.com.belsanex.www.chmer.data.object.ApprovalData;
import tw.com.belsanex.www.chmer.data.object.BaseObject;
import tw.com.belsanex.www.chmer.data.object.Decree;
import tw.com.belsanex.www.chmer.data.object.Home_meeting;
import tw.com.belsanex.www.chmer.data.object.LeaveData;
import tw.com.belsanex.www.chmer.data.object.LeaveHead;
import tw.com.belsanex.www.chmer.data.object.LeaveStatus;
import tw.com.belsanex.www.chmer.data.object.LeaveType;
import tw.com.belsanex.www.chmer.data.object.LunchDetail;
import tw.com.belsanex.www.chmer.data.object.LunchMenu;
import tw.com.belsanex.www.chmer.data.object.Meeting_member;
import tw.com.belsanex.www.chmer.data.object.Member;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveData;
import tw.com.belsanex.www.chmer.data.object.MemberLeaveLog;
import tw.com.belsanex.www.chmer.data.object.NotifyData;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;

/**
 * Api has no fields or methods of its own and only encloses the shapes. Each nested class is a
 * non-static inner class, so creating one with new needs an Api instance, as in api.new
 * LoginData().
 */
public class Api {
    /**
     * Carries only a message next to the inherited status_code. The other classes here declare
     * their own message field instead of extending ApiOut, so a change here does not reach them.
     */
    public class ApiOut extends BaseObject {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    /**
     * Both fields are spelled the same as Key.member_id and Key.member_code.
     */
    public class LoginData extends BaseObject {
        private String member_id;
        private String member_code;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_code() {
            return member_code;
        }
    }

    /**
     * All four counts are strings, not numbers, so a caller must parse them and decide what null
     * or empty means first. For example, Integer.parseInt(null) throws NumberFormatException.
     */
    public class AllcountData extends BaseObject {
        private String message_count;
        private String all_case_count;
        private String personal_case_count;
        private String urgent_case_count;

        public String getMessage_count() {
            return message_count;
        }

        public String getAll_case_count() {
            return all_case_count;
        }

        public String getPersonal_case_count() {
            return personal_case_count;
        }

        public String getUrgent_case_count() {
            return urgent_case_count;
        }
    }

    /**
     * Holds the same fourteen string fields, in the same order, as object.Case_detail, plus the
     * inherited status_code. Nothing ties the two lists together, so an edit to one leaves the
     * other unchanged.
     */
    public class Case_detailData extends BaseObject {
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
        /**
         * Both _ary values are held as one String rather than a list, so any splitting into parts
         * is left to whoever reads the getter.
         */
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

    /**
     * getMeeting returns the field itself rather than a copy, so changes a caller makes to the
     * list are seen by every other holder of this object. The same holds for every list getter in
     * Api, and each returns null when the field was never set.
     */
    public class Home_meetingData extends BaseObject {
        private List<Home_meeting> meeting;

        public List<Home_meeting> getMeeting() {
            return meeting;
        }
    }

    public class ActivitiesData extends BaseObject {

        private List<Activities> activities;

        public List<Activities> getActivities() {
            return activities;
        }
    }

    /**
     * The three attendance counts are strings kept next to the member list. Nothing checks that
     * actually_be_to and not_actually_be_to add up to should_be_to, or that the list length
     * matches any of them, so callers must allow for mismatches.
     */
    public class Activities_memberData extends BaseObject {
        private String should_be_to;
        private String actually_be_to;
        private String not_actually_be_to;
        private List<Activities_member> rel_activities_member;

        public String getShould_be_to() {
            return should_be_to;
        }

        public String getActually_be_to() {
            return actually_be_to;
        }

        public String getNot_actually_be_to() {
            return not_actually_be_to;
        }

        public List<Activities_member> getRel_activities_member() {
            return rel_activities_member;
        }
    }

    public class DecreeData extends BaseObject {
        private List<Decree> decrees;

        public List<Decree> getDecrees() {
            return decrees;
        }
    }

    /**
     * member_permission is a single string for the whole reply, not stored per Member entry.
     */
    public class MemberData extends BaseObject {
        private String member_permission;
        private List<Member> member;

        public String getMember_permission() {
            return member_permission;
        }

        public List<Member> getMember() {
            return member;
        }
    }

    /**
     * Has the same three count fields as Activities_memberData and differs only in its element
     * type, Meeting_member.
     */
    public class Meeting_memberData extends BaseObject {
        private String should_be_to;
        private String actually_be_to;
        private String not_actually_be_to;
        private List<Meeting_member> rel_meeting_member;

        public String getShould_be_to() {
            return should_be_to;
        }

        public String getActually_be_to() {
            return actually_be_to;
        }

        public String getNot_actually_be_to() {
            return not_actually_be_to;
        }

        public List<Meeting_member> getRel_meeting_member() {
            return rel_meeting_member;
        }
    }
    /**
     * Every count here is a string, including member_lunch. meeting_count, decree_count,
     * notify_count, notification_count and leave_count share their spelling with Key constants.
     * notification_count appears again in ApiOutNotifyList.
     */
    public class Unread_countData extends BaseObject {

        private String activities_count;
        private String meeting_count;
        private String decree_count;
        private String notify_count;
        private String member_lunch;
        private String message;
        private String notification_count;
        private String leave_count;

        public String getActivities_count() {
            return activities_count;
        }

        public String getMeeting_count() {
            return meeting_count;
        }

        public String getDecree_count() {
            return decree_count;
        }

        public String getNotify_count() {
            return notify_count;
        }

        public String getMember_lunch() {
            return member_lunch;
        }

        public String getMessage() {
            return message;
        }

        public String getNotification_count() {
            return notification_count;
        }

        public String getLeave_count() {
            return leave_count;
        }
    }

    /**
     * issubmit is the only primitive field in Api. When unset it reads 0 rather than null, so a
     * caller cannot tell a missing value from an explicit 0.
     */
    public class LunchData extends BaseObject {
        private int issubmit;
        private List<LunchMenu> lunchs;

        public List<LunchMenu> getLunchs() {
            return lunchs;
        }

        public int getIssubmit() {
            return issubmit;
        }
    }

    /**
     * Uses the same field name, lunchs, as LunchData but holds LunchDetail elements instead of
     * LunchMenu, so the two shapes cannot be read with one class.
     */
    public class LunchDetailData extends BaseObject {
        private List<LunchDetail> lunchs;

        public List<LunchDetail> getLunchs() {
            return lunchs;
        }
    }

    /**
     * Pairs one MemberLeaveData with one default SubstituteUser. ApiOutSubstituteUsers has the
     * same default_substitute_data field and adds a list of other substitutes.
     */
    public class ApiOutVacationInfo extends BaseObject{
        private String message;
        private MemberLeaveData member_leave_data;
        private SubstituteUser default_substitute_data;

        public String getMessage() {
            return message;
        }

        public MemberLeaveData getMember_leave_data() {
            return member_leave_data;
        }

        public SubstituteUser getDefault_substitute_data() {
            return default_substitute_data;
        }
    }

    public class ApiOutLeaveTypes extends BaseObject{
        private String message;
        private List<LeaveType> leave_type_data;

        public String getMessage() {
            return message;
        }

        public List<LeaveType> getLeave_type_data() {
            return leave_type_data;
        }
    }

    public class ApiOutSubstituteUsers extends BaseObject{
        private String message;
        private SubstituteUser default_substitute_data;
        private List<SubstituteUser> same_affiliation;

        public String getMessage() {
            return message;
        }

        public SubstituteUser getDefault_substitute_data() {
            return default_substitute_data;
        }

        public List<SubstituteUser> getSame_affiliation() {
            return same_affiliation;
        }
    }

    /**
     * leave_range comes back as plain text, so a caller must parse it before using it as a number.
     */
    public class ApiOutCalcLeaveTimes extends BaseObject{
        private String message;
        private String leave_range;

        public String getMessage() {
            return message;
        }

        public String getLeave_range() {
            return leave_range;
        }
    }

    /**
     * The returned leave_id has the same spelling as Key.leave_id.
     */
    public class ApiOutLeaveApplication extends BaseObject{
        private String message;
        private String leave_id;

        public String getMessage() {
            return message;
        }

        public String getLeave_id() {
            return leave_id;
        }
    }

    public class ApiOutLeaveStatus extends BaseObject{
        private String message;
        private List<LeaveStatus> leave_status;

        public String getMessage() {
            return message;
        }

        public List<LeaveStatus> getLeave_status() {
            return leave_status;
        }
    }

    /**
     * Here personal_leave_data is a list, while ApiOutLeaveDetail uses the same name for a single
     * LeaveData, so the two replies are not interchangeable.
     */
    public class ApiOutLeaveDatas extends BaseObject{
        private String message;
        private List<LeaveData> personal_leave_data;

        public String getMessage() {
            return message;
        }

        public List<LeaveData> getPersonal_leave_data() {
            return personal_leave_data;
        }
    }

    /**
     * Combines one LeaveData, its MemberLeaveLog and a list of Approval steps. The approval_list
     * field has the same name and type as the one in ApiOutLeaveApproveDetail.
     */
    public class ApiOutLeaveDetail extends BaseObject{
        private String message;
        private LeaveData personal_leave_data;
        private MemberLeaveLog member_leave_log;
        private List<Approval>approval_list;

        public String getMessage() {
            return message;
        }

        public LeaveData getPersonal_leave_data() {
            return personal_leave_data;
        }

        public MemberLeaveLog getMember_leave_log() {
            return member_leave_log;
        }

        public List<Approval> getApproval_list() {
            return approval_list;
        }
    }

    /**
     * member_code sits at the top level next to the list, not inside each LeaveHead.
     */
    public class ApiOutLeaveList extends BaseObject{
        private String message;
        private String member_code;
        private List<LeaveHead> leave_head_list;

        public String getMessage() {
            return message;
        }

        public String getMember_code() {
            return member_code;
        }

        public List<LeaveHead> getLeave_head_list() {
            return leave_head_list;
        }
    }

    /**
     * Returns one ApprovalData together with the same kind of Approval list that ApiOutLeaveDetail
     * carries.
     */
    public class ApiOutLeaveApproveDetail extends BaseObject{
        private String message;
        private ApprovalData member_approval_data;
        private List<Approval>approval_list;

        public String getMessage() {
            return message;
        }

        public ApprovalData getMember_approval_data() {
            return member_approval_data;
        }

        public List<Approval> getApproval_list() {
            return approval_list;
        }
    }

    /**
     * notification_count is a string that nothing ties to the size of notification_data, so the
     * two can disagree.
     */
    public class ApiOutNotifyList extends BaseObject{
        private String message;
        private String notification_count;
        private List<NotifyData> notification_data;

        public String getMessage() {
            return message;
        }

        public List<NotifyData> getNotification_data() {
            return notification_data;
        }

        public String getNotification_count() {
            return notification_count;
        }
    }

    /**
     * Uses the name notification_data for a single NotifyData, while ApiOutNotifyList uses it for
     * a list.
     */
    public class ApiOutNotifyDetail extends BaseObject{
        private String message;
        private NotifyData notification_data;

        public String getMessage() {
            return message;
        }

        public NotifyData getNotification_data() {
            return notification_data;
        }
    }
}
