/*
 * Pairs each case state with a display label and a code string. Codes run "1" to "5" in
 * declaration order, so unassigned carries "1" and history carries "5".
 */
package tw.com.belsanex.www.chmer.data;

public enum CaseTypeEnum {
    unassigned("未指派","1"),
    assignedUnprocessed("待處理","2"),
    processing("處理中","3"),
    completed("已完成","4"),
    history("歷史資料","5");


    private String type;
    private String typeCode;

    private CaseTypeEnum(String type,String typeCode) {
        this.type = type;
        this.typeCode = typeCode;
    }

    public String getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
