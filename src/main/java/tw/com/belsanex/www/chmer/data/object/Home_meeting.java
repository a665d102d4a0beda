/*
 * Holds one meeting entry as read-only Strings: its identity, date, start and end times, address,
 * sign-up status and register and read flags. Nothing in the class assigns the fields, so each
 * getter returns null until something outside, such as a reflection-based JSON mapper, fills the
 * matching field.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Home_meeting {
    private String meeting_id,meeting_name,meeting_date,meeting_starttime,meeting_endtime,meeting_addr,meeting_sign_up_status,is_register,is_read;

    public  String        getMeeting_id(){          return meeting_id;  }
    public  String      getMeeting_name(){        return meeting_name;  }
    public  String      getMeeting_date(){        return meeting_date;  }
    public  String getMeeting_starttime(){   return meeting_starttime;  }
    public  String   getMeeting_endtime(){     return meeting_endtime;  }
    public  String      getMeeting_addr(){        return meeting_addr;  }
    public  String getMeeting_sign_up_status(){return meeting_sign_up_status;}
    public  String        getIs_register(){      return is_register;  }
    public  String           getIs_read(){        return is_read;  }

}
