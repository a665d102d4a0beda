/*
 * Holds one case as thirty strings in PascalCase fields, unlike the snake_case names used
 * elsewhere in this package. Counts, weights and costs such as SumItems, SumWeight, RealCost,
 * ReferenceCost and CargoLimit are text, so callers must parse them before comparing or adding.
 * There are getters only and no setters, so values must be assigned from outside, and an unset
 * field reads null.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Case {

    private String SN;
    private String Status;
    private String MemberName;
    private String MemberAccount;
    private String ReceiverName;
    private String ReceiverPhone;
    private String ReceiverTel;
    /**
     * StartTime and EndTime form one pair of time strings, and CaseBeginTime and CaseEndTime form
     * a second. Nothing here relates one pair to the other.
     */
    private String StartTime;
    /**
     * The start and end locations each use three fields (county, region and address), so a full
     * address is made by joining them.
     */
    private String StartCounty;
    private String StartRegion;
    private String StartAddress;
    private String EndTime;
    private String EndCounty;
    private String EndRegion;
    private String EndAddress;
    private String SumItems;
    private String SumWeight;
    private String CarTypeName;
    private String GetCargo;
    private String SetCargo;
    private String Memo;
    private String RealCost;
    private String ReferenceCost;
    private String CaseBeginTime;
    private String CaseEndTime;
    private String Overdue;
    private String DriverName;
    private String CarNum;
    private String CargoLimit;
    /**
     * Has the same spelling as Key.CallCaseNo, and RealCost likewise matches Key.RealCost.
     */
    private String CallCaseNo;

    public String getCallCaseNo() {
        return CallCaseNo;
    }

    public String getSN() {
        return SN;
    }

    public String getStatus() {
        return Status;
    }

    public String getMemberName() {
        return MemberName;
    }

    public String getMemberAccount() {
        return MemberAccount;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getReceiverPhone() {
        return ReceiverPhone;
    }

    public String getReceiverTel() {
        return ReceiverTel;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getStartCounty() {
        return StartCounty;
    }

    public String getStartRegion() {
        return StartRegion;
    }

    public String getStartAddress() {
        return StartAddress;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getEndCounty() {
        return EndCounty;
    }

    public String getEndRegion() {
        return EndRegion;
    }

    public String getEndAddress() {
        return EndAddress;
    }

    public String getSumItems() {
        return SumItems;
    }

    public String getSumWeight() {
        return SumWeight;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    /**
     * The getter repeats the prefix because the field is named GetCargo. SetCargo is also a field
     * here with its own getter, not a setter.
     */
    public String getGetCargo() {
        return GetCargo;
    }

    public String getSetCargo() {
        return SetCargo;
    }

    public String getMemo() {
        return Memo;
    }

    public String getRealCost() {
        return RealCost;
    }

    public String getReferenceCost() {
        return ReferenceCost;
    }

    public String getCargoLimit() {
        return CargoLimit;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getCarNum() {
        return CarNum;
    }

    public String getCaseBeginTime() {
        return CaseBeginTime;
    }

    public String getCaseEndTime() {
        return CaseEndTime;
    }

    public String getOverdue() {
        return Overdue;
    }
}
