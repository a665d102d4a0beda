/*
 * Carries one driver's profile as read-only String fields, including image references for the two
 * sides of a car license and a notification start and end time. The field names are capitalized
 * and have no setters, so an outside mapper must use those exact names as keys. Any unset field
 * reads as null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Driver {
    private String DriverNo,DriverName,CarLicenseFrontImg,CarLicenseBackImg,EffectiveDate,PushStatus,AccountLevel,NotificationStartTime,NotificationEndTime;

    public  String  getDriverNo(){
        return DriverNo;
    }
    public  String  getDriverName(){
        return DriverName;
    }
    public  String  getCarLicenseFrontImg(){
        return CarLicenseFrontImg;
    }
    public  String  getCarLicenseBackImg(){
        return CarLicenseBackImg;
    }
    public  String  getEffectiveDate(){
        return EffectiveDate;
    }
    public  String  getPushStatus(){
        return PushStatus;
    }
    public  String  getAccountLevel(){
        return AccountLevel;
    }
    public  String  getNotificationStartTime(){
        return NotificationStartTime;
    }
    public  String  getNotificationEndTime(){
        return NotificationEndTime;
    }
}
