/*
 * Read-only record of one meeting attendee: department, name and a creation date, all Strings that
 * match the JSON keys in the sample below and stay null until filled from outside.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Meeting_member {
    //{"department_name":"...","member_name":"...","rel_meeting_member_created":"2017/06/29"}]}
    private String department_name,member_name,rel_meeting_member_created;

    public  String  getDepartment_name(){
        return department_name;
    }
    public  String  getMember_name(){
        return member_name;
    }
    public  String  getRel_meeting_member_created(){
        return rel_meeting_member_created;
    }

}
