package tw.com.belsanex.www.chmer.data.object;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One leave type for the leave form's picker (G4 leave_type_data). The picker shows the name, and
 * the id is what the form sends.
 */
public class LeaveType implements IPickerViewData {
    private String leave_type_id;
    private String leave_type_name;

    public String getLeave_type_id() {
        return leave_type_id;
    }

    public String getLeave_type_name() {
        return leave_type_name;
    }

    @Override
    public String getPickerViewText() {
        return leave_type_name;
    }
}
