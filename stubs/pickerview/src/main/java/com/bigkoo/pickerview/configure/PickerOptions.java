// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What a builder collects and a picker view reads.
 */
public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentCancel;
    public String textContentConfirm;
    public String textContentTitle = "";
    public int textColorCancel = Color.BLACK;
    public int textColorConfirm = Color.BLACK;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = Color.LTGRAY;
    // Whether a tap outside the panel dismisses it.
    public boolean cancelable = true;

    // Time picker only. type holds year, month, day, hours, minutes, seconds; seconds are never
    // shown. date is where the wheels open (now when null).
    public boolean[] type = new boolean[]{true, true, true, true, true, false};
    public Calendar date;
    public boolean showWeekDay;
    public int minRange = 1;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
