/*
 * Feeds a picker wheel the days minValue through maxValue of one month, labelling each with the
 * day suffix string and the localized weekday name. getItem adds the index to minValue, and
 * getWeekday sets a Calendar to that year, month and day and maps its DAY_OF_WEEK to a string
 * resource through the stored context.
 */
package com.bigkoo.pickerview.adapter;

import android.content.Context;
import android.net.ParseException;

import com.bigkoo.pickerview.R;
import com.contrarywind.adapter.WheelAdapter;

import java.util.Calendar;

public class WeekDaysWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    private int year;
    private int month;

    private Context context;

    public WeekDaysWheelAdapter(Context context, int year, int month, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.year = year;
        this.month = month;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 is minValue; an index outside 0 to maxValue - minValue returns Integer 0
            // rather than a label.
            int value = minValue + index;
            return value + context.getString(R.string.pickerview_day) + getWeekday(year, month, value);
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o) {
        try {
            // A null, or any object that is not an Integer, fails the cast and returns -1.
            return (int) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }

    private String getWeekday(int year, int month, int day) {
        String week = "";
        Calendar cd = Calendar.getInstance();
        try {
            // Calendar months count from 0, so month must already be zero-based; the default
            // lenient Calendar rolls a day past the month's end into the next month instead of
            // throwing.
            cd.set(year, month, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int intweek = cd.get(Calendar.DAY_OF_WEEK);
        switch (intweek) {
            case Calendar.SUNDAY:
                week = context.getString(R.string.pickerview_week_sun);
                break;
            case Calendar.MONDAY:
                week = context.getString(R.string.pickerview_week_mon);
                break;
            case Calendar.TUESDAY:
                week = context.getString(R.string.pickerview_week_tue);
                break;
            case Calendar.WEDNESDAY:
                week = context.getString(R.string.pickerview_week_wed);
                break;
            case Calendar.THURSDAY:
                week = context.getString(R.string.pickerview_week_thu);
                break;
            case Calendar.FRIDAY:
                week = context.getString(R.string.pickerview_week_fri);
                break;
            case Calendar.SATURDAY:
                week = context.getString(R.string.pickerview_week_sat);
                break;
        }
        return week;
    }

}
