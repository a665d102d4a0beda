/*
 * Holds five string fields that are read through getters only, with no setters or constructor, so
 * values must be assigned from outside. Money stays text and needs parsing before any arithmetic.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Account {
    private String SN;
    private String Date;
    private String AccountName;
    private String Money;
    private String Plusless;

    public String getAccountName() {
        return AccountName;
    }

    public String getSN() {
        return SN;
    }

    public String getDate() {
        return Date;
    }

    public String getMoney() {
        return Money;
    }

    public String getPlusless() {
        return Plusless;
    }
}
