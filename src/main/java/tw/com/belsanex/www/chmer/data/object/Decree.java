/*
 * Holds one decree record as text fields whose names match the keys in the JSON sample below;
 * every value, including dates, times and flags such as is_sign_up, stays a String. There is no
 * constructor or setter, so the fields stay null unless something outside the class, such as
 * reflection-based JSON mapping, fills them.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Decree {
    //{"decree_id":"1","decree_name":"測試會議1","decree_date":"2017/07/01","decree_starttime":"10:30:00","decree_endtime":"12:30:00","decree_addr":"...","decree_sign_up_status":"A","is_sign_up":"0"},，"is_read":"0"}
    private String decree_id,decree_name,decree_date,decree_starttime,decree_endtime,decree_addr,decree_sign_up_status,is_sign_up,is_read;
   public  String  getDecree_id(){
      return decree_id;
   }
    public  String  getDecree_name(){
        return decree_name;
    }
    public  String  getDecree_date(){
        return decree_date;
    }
    public  String  getDecree_starttime(){
        return decree_starttime;
    }
    public  String  getDecree_endtime(){
        return decree_endtime;
    }
    public  String  getDecree_addr(){
        return decree_addr;
    }
    public  String  getDecree_sign_up_status(){
        return decree_sign_up_status;
    }
    public  String  getIs_sign_up(){
        return is_sign_up;
    }
    public  String  getIs_read(){
        return is_read;
    }
}
