// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.TimeRangeWheelAdapter;
import com.bigkoo.pickerview.adapter.WeekDaysWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wheels for year, month, day, hours and minutes; only the columns set by setType are shown. Each
 * wheel's value is an index into its adapter. Confirm hands back the chosen date with seconds 0;
 * a column not shown keeps the value of the date the picker opened at.
 */
public class TimePickerView extends BasePickerView {
    // The years offered, as no range is set by the callers.
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private WheelAdapter yearAdapter = new TimeRangeWheelAdapter(START_YEAR, END_YEAR, 1);
    private WheelAdapter monthAdapter = new TimeRangeWheelAdapter(1, 12, 1);
    private WheelAdapter hourAdapter = new TimeRangeWheelAdapter(0, 23, 1);
    private WheelAdapter minuteAdapter;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        minuteAdapter = new TimeRangeWheelAdapter(0, 59, options.minRange);

        yearWheel = addWheel(R.id.pickerview_wheel_year, options.type[0]);
        fill(yearWheel, texts(yearAdapter, options.labelYear), yearAdapter.indexOf(date.get(Calendar.YEAR)));
        monthWheel = addWheel(R.id.pickerview_wheel_month, options.type[1]);
        fill(monthWheel, texts(monthAdapter, options.labelMonth), monthAdapter.indexOf(date.get(Calendar.MONTH) + 1));
        dayWheel = addWheel(R.id.pickerview_wheel_day, options.type[2]);
        fillDays(date.get(Calendar.DAY_OF_MONTH));
        hourWheel = addWheel(R.id.pickerview_wheel_hours, options.type[3]);
        fill(hourWheel, texts(hourAdapter, options.labelHours), hourAdapter.indexOf(date.get(Calendar.HOUR_OF_DAY)));
        // The minute opened at is rounded down to a step of the wheel.
        minuteWheel = addWheel(R.id.pickerview_wheel_minutes, options.type[4]);
        fill(minuteWheel, texts(minuteAdapter, options.labelMinutes), minuteAdapter.indexOf(date.get(Calendar.MINUTE)));

        // The days of the month change with the year and month.
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(dayWheel.getValue() + 1);
            }
        };
        yearWheel.setOnValueChangedListener(monthChanged);
        monthWheel.setOnValueChangedListener(monthChanged);
    }

    @Override
    protected void onSubmit() {
        int year = valueOf(yearAdapter, yearWheel);
        int month = valueOf(monthAdapter, monthWheel);
        int day = Math.min(dayWheel.getValue() + 1, daysIn(year, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, valueOf(hourAdapter, hourWheel), valueOf(minuteAdapter, minuteWheel), 0);
        if (options.timeSelectListener != null)
            options.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }

    /**
     * Refills the day wheel for the chosen year and month and selects day, or the last day of the
     * month when it has fewer.
     */
    private void fillDays(int day) {
        int year = valueOf(yearAdapter, yearWheel);
        int month = valueOf(monthAdapter, monthWheel);
        int days = daysIn(year, month);
        WheelAdapter dayAdapter;
        String label;
        if (options.showWeekDay) {
            dayAdapter = new WeekDaysWheelAdapter(context, year, month - 1, 1, days);
            label = "";
        } else {
            dayAdapter = new TimeRangeWheelAdapter(1, days, 1);
            label = options.labelDay;
        }
        fill(dayWheel, texts(dayAdapter, label), Math.min(day, days) - 1);
    }

    private static int valueOf(WheelAdapter adapter, NumberPicker wheel) {
        return (Integer) adapter.getItem(wheel.getValue());
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The adapter's items with the label after each; numbers have at least two digits.
     */
    private static String[] texts(WheelAdapter adapter, String label) {
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Integer)
                item = String.format(Locale.US, "%02d", item);
            texts[i] = item + label;
        }
        return texts;
    }
}
