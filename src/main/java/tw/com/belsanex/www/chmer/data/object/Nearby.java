/*
 * Read-only entry for one nearby place: id, name, address, phone, coordinates, icon, distance and
 * store code. The coordinates are Strings even though the JSON sample shows them unquoted, and the
 * distance carries its unit text. Callers must parse both before doing any math.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Nearby {
    //{"NearbyNo":"...","NearbyName":"...","NearbyAddress":"...","NearbyTel":"...","NearbyLat":...,"NearbyLng":...,"NearbyIcon":"","NearbyDistance":"1 公里","NearbyStoreCode":"..."}
    private String NearbyNo,NearbyName,NearbyAddress,NearbyTel,NearbyLat,NearbyLng,NearbyIcon,NearbyDistance,NearbyStoreCode;

    public String  getNearbyNo(){ return NearbyNo;}

    public String  getNearbyName(){ return NearbyName;}

    public String  getNearbyAddress(){ return NearbyAddress;}

    public String  getNearbyTel(){ return NearbyTel;}

    public String  getNearbyLat(){ return NearbyLat;}

    public String  getNearbyLng(){ return NearbyLng;}

    public String  getNearbyIcon(){ return NearbyIcon;}

    public String  getNearbyDistance(){ return NearbyDistance;}

    public String  getNearbyStoreCode(){ return NearbyStoreCode;}
}
