/*
 * Describes one date on a lunch menu together with the order type chosen for it. The constructor
 * sets only the date and the order type. The formatted date and the weekday start as null and must
 * be set through their setters before they are read.
 */
package tw.com.belsanex.www.chmer.data.object;

public class LunchMenu {
    private String lunch_date;
    private String lunch_date_format;
    private String lunch_order_type;
    private String lunch_week;

    public LunchMenu(String lunch_date, String lunch_order_type) {
        this.lunch_date = lunch_date;
        this.lunch_order_type = lunch_order_type;
    }

    public String getLunch_date_format() {
        return lunch_date_format;
    }

    public void setLunch_date_format(String lunch_date_format) {
        this.lunch_date_format = lunch_date_format;
    }

    public String getLunch_date() {
        return lunch_date;
    }

    public void setLunch_date(String lunch_date) {
        this.lunch_date = lunch_date;
    }

    public String getLunch_week() {
        return lunch_week;
    }

    public void setLunch_week(String lunch_week) {
        this.lunch_week = lunch_week;
    }

    public String getLunch_order_type() {
        return lunch_order_type;
    }

    public void setLunch_order_type(String lunch_order_type) {
        this.lunch_order_type = lunch_order_type;
    }
    /**
     * Int codes 1 to 4 for the order choices. They are separate from the String lunch_order_type
     * field, and the class never converts between the two.
     */
    public static final int A=1;
    public static final int B=2;
    public static final int VEGETARIAN=3;
    public static final int NONE=4;
}
