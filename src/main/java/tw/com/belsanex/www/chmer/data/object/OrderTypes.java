/*
 * Pairs a display label with a code. toString returns the label, so any widget that renders items
 * through toString shows it.
 */
package tw.com.belsanex.www.chmer.data.object;

public class OrderTypes {
    private String Type,TypeCode;

    public OrderTypes(String type, String typeCode) {
        Type = type;
        TypeCode = typeCode;
    }


    public String toString(){ return Type;}
    public String getType(){ return Type;}
    public String getTypeCode(){ return TypeCode;}
}
