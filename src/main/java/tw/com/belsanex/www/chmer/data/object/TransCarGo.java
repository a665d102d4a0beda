/*
 * Read-only shipment line holding a package name, items, a unit weight and a subtotal, all Strings
 * that callers must parse before doing arithmetic.
 */
package tw.com.belsanex.www.chmer.data.object;

public class TransCarGo {
    private String PackageName,Items,UnitWeight,Subtotal;

    public  String  getPackageName(){
        return PackageName;
    }
    public  String  getItems(){
        return Items;
    }
    public  String  getUnitWeight(){
        return UnitWeight;
    }
    public  String  getSubtotal(){
        return Subtotal;
    }
}
