// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One wheel over a list of items. Confirm calls onOptionsSelect(index, 0, 0, null).
 */
public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(R.id.pickerview_wheel_options, true);
    }

    /**
     * Lists the items by getPickerViewText() when they are IPickerViewData, else by toString().
     * An empty list shows one blank line.
     */
    public void setPicker(List<T> options1Items) {
        String[] texts = new String[Math.max(1, options1Items.size())];
        texts[0] = "";
        for (int i = 0; i < options1Items.size(); i++) {
            T item = options1Items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        fill(wheel, texts, 0);
    }

    @Override
    protected void onSubmit() {
        if (options.optionsSelectListener != null)
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
