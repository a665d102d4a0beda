/*
 * Read-only contact card for a member: id, name, department, position, several phone numbers and a
 * picture reference, all Strings. There is no constructor or setter, so every getter returns null
 * until an outside mapper fills the matching field.
 */
package tw.com.belsanex.www.chmer.data.object;

public class Member {
    private String  member_id,member_name,department_name,member_position,member_phone,member_company_tel,member_tel,member_pic;

    public String getMember_id(){ return member_id;}
    public String getMember_name(){ return member_name;}
    public String getDepartment_name(){ return department_name;}
    public String getMember_position(){ return member_position;}
    public String getMember_phone(){ return member_phone;}
    public String getMember_company_tel(){ return member_company_tel;}
    public String getMember_tel(){ return member_tel;}
    public String getMember_pic(){ return member_pic;}
}
