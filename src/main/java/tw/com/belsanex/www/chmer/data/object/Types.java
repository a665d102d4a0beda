/*
 * Holds a pair of names. toString returns CnName, so any display that relies on toString shows
 * that one.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Types {
    private String CnName,EnName;

    public String toString(){ return CnName;}
    public String getCnName(){ return CnName;}
    public String getEnName(){ return EnName;}
}
