/*
 * Mutable description of one day's lunch: the date and weekday, the order type, a main dish,
 * several side-dish fields including three numbered ones, and two soups. Every field is a String
 * with a plain getter and setter, with no validation and no defaults, so any dish that is never
 * set reads as null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class LunchDetail {

    /**
     * lunch_date and lunch_week are independent fields, and nothing derives the weekday from the
     * date.
     */
    private String lunch_date;
    private String lunch_week;
    /**
     * The order type is a String here, while LunchMenu defines int constants A, B, VEGETARIAN and
     * NONE. Any mapping between the two forms happens outside this class.
     */
    private String lunch_order_type;
    private String lunch_main;
    private String lunch_deputy_main;
    /**
     * The three numbered side dishes are separate fields rather than a list, so a fourth one needs
     * its own field, getter and setter.
     */
    private String lunch_deputy_01;
    private String lunch_deputy_02;
    private String lunch_deputy_03;
    private String lunch_deputy_food;
    private String lunch_b;
    private String lunch_salty_soup;
    private String lunch_sweet_soup;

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

    public String getLunch_main() {
        return lunch_main;
    }

    public void setLunch_main(String lunch_main) {
        this.lunch_main = lunch_main;
    }

    public String getLunch_deputy_main() {
        return lunch_deputy_main;
    }

    public void setLunch_deputy_main(String lunch_deputy_main) {
        this.lunch_deputy_main = lunch_deputy_main;
    }

    public String getLunch_deputy_01() {
        return lunch_deputy_01;
    }

    public void setLunch_deputy_01(String lunch_deputy_01) {
        this.lunch_deputy_01 = lunch_deputy_01;
    }

    public String getLunch_deputy_02() {
        return lunch_deputy_02;
    }

    public void setLunch_deputy_02(String lunch_deputy_02) {
        this.lunch_deputy_02 = lunch_deputy_02;
    }

    public String getLunch_deputy_03() {
        return lunch_deputy_03;
    }

    public void setLunch_deputy_03(String lunch_deputy_03) {
        this.lunch_deputy_03 = lunch_deputy_03;
    }

    public String getLunch_deputy_food() {
        return lunch_deputy_food;
    }

    public void setLunch_deputy_food(String lunch_deputy_food) {
        this.lunch_deputy_food = lunch_deputy_food;
    }

    public String getLunch_b() {
        return lunch_b;
    }

    public void setLunch_b(String lunch_b) {
        this.lunch_b = lunch_b;
    }

    public String getLunch_salty_soup() {
        return lunch_salty_soup;
    }

    public void setLunch_salty_soup(String lunch_salty_soup) {
        this.lunch_salty_soup = lunch_salty_soup;
    }

    public String getLunch_sweet_soup() {
        return lunch_sweet_soup;
    }

    public void setLunch_sweet_soup(String lunch_sweet_soup) {
        this.lunch_sweet_soup = lunch_sweet_soup;
    }
}
