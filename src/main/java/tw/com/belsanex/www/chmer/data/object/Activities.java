/*
 * Describes one activity as ten strings, with date, start time and end time kept apart, so a
 * caller that needs a full moment must join them. is_sign_up and is_read are strings rather than
 * booleans, so checks must compare text. Api.ActivitiesData returns these as a list, and fields
 * that were never set read null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Activities {
    private String activities_id;
    private String activities_type;
    private String activities_name;
    private String activities_date;
    private String activities_starttime;
    private String activities_endtime;
    private String activities_addr;
    private String activities_sign_up_status;
    private String is_sign_up;
    private String is_read;

    public String getActivities_id() {
        return activities_id;
    }

    public String getActivities_type() {
        return activities_type;
    }

    public String getActivities_name() {
        return activities_name;
    }

    public String getActivities_date() {
        return activities_date;
    }

    public String getActivities_starttime() {
        return activities_starttime;
    }

    public String getActivities_endtime() {
        return activities_endtime;
    }

    public String getActivities_addr() {
        return activities_addr;
    }

    public String getActivities_sign_up_status() {
        return activities_sign_up_status;
    }

    public String getIs_sign_up() {
        return is_sign_up;
    }

    public String getIs_read() {
        return is_read;
    }
}
