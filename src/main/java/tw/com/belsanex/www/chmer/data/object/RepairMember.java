/*
 * Mutable member entry with an id, a name and a checked flag that callers toggle through its
 * setter and that defaults to false. It implements Serializable, so instances can be passed or
 * stored in serialized form.
 */
package tw.com.belsanex.www.chmer.data.object;

import java.io.Serializable;

public class RepairMember implements Serializable {
    private String member_info_id;
    private String member_info_name;
    private boolean member_info_checked;

    public String getMember_info_id() {
        return member_info_id;
    }

    public void setMember_info_id(String member_info_id) {
        this.member_info_id = member_info_id;
    }

    public String getMember_info_name() {
        return member_info_name;
    }

    public void setMember_info_name(String member_info_name) {
        this.member_info_name = member_info_name;
    }

    public boolean isMember_info_checked() {
        return member_info_checked;
    }

    public void setMember_info_checked(boolean member_info_checked) {
        this.member_info_checked = member_info_checked;
    }
}
