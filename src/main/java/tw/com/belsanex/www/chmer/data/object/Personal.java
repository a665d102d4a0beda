/*
 * Adds a money amount and two address lines, all Strings, to what BaseObject supplies.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Personal extends BaseObject{
    private String Amoney,Address1,Address2;

    public String getAmoney(){ return Amoney;}
    public String getAddress1(){ return Address1;}
    public String getAddress2(){ return Address2;}
}
