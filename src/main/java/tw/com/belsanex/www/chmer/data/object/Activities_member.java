/*
 * One row in Api.Activities_memberData's list: department, member name and a created value. All
 * three are strings that read null when unset.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Activities_member {
    private String department_name;
    private String member_name;
    private String rel_activities_member_created;

    public String getDepartment_name() {
        return department_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getRel_activities_member_created() {
        return rel_activities_member_created;
    }
}
