/*
 * Holds one notice that Gson parses from the server's JSON. With Gson's default naming, each of
 * the eight string fields takes the JSON key of the same name. Only getters expose them, so app
 * code reads them but never writes them. The one writable value is isSelect.
 */
package tw.com.belsanex.www.chmer.data.object;

import tw.com.belsanex.www.chmer.util.ExcludeFromGsonExclusionStrategy;

/**
 * One notice (G9 notification_data list, G10 notification_data). notification_status "0" means
 * unread.
 */
public class NotifyData {
    private String notification_id;
    private String notification_type;
    private String notification_status;
    private String notification_time;
    private String notification_title;
    private String notification_target_type;
    private String notification_target_status;
    private String notification_description;

    /**
     * Marked ExcludeFromGson, so selection in the list's edit mode is local state, not part of the
     * payload.
     */
    @ExcludeFromGsonExclusionStrategy.ExcludeFromGson
    private boolean isSelect = false;

    public String getNotification_id() {
        return notification_id;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public String getNotification_status() {
        return notification_status;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public String getNotification_target_type() {
        return notification_target_type;
    }

    public String getNotification_target_status() {
        return notification_target_status;
    }

    public String getNotification_description() {
        return notification_description;
    }

    /**
     * Gson builds the object through the implicit no-argument constructor, which runs the
     * initializer, and then skips this field. As a result, every parsed notice starts unselected.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
