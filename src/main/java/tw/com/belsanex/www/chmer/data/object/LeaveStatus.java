package tw.com.belsanex.www.chmer.data.object;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One leave status for the search picker (G12 leave_status). The picker shows the name.
 */
public class LeaveStatus implements IPickerViewData {
    private String leave_status_id;
    private String leave_status_name;

    public String getLeave_status_id() {
        return leave_status_id;
    }

    public String getLeave_status_name() {
        return leave_status_name;
    }

    @Override
    public String getPickerViewText() {
        return leave_status_name;
    }
}
