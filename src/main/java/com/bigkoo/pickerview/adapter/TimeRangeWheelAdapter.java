/*
 * Maps wheel positions to integers that start at minValue and rise by range per step, and maps
 * values back to positions; a step outside 1 to 59 becomes 1.
 */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class TimeRangeWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    private int range;

    public TimeRangeWheelAdapter(int minValue, int maxValue, int range) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.range = range;
        if (range < 1 || range > 59)
            this.range = 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount())
            return minValue + (index * range);
        return 0;
    }

    @Override
    public int getItemsCount() {
        // Rounds up: 0 to 10 in steps of 3 is 11 values, 11 % 3 = 2, so 11 / 3 + 1 = 4 items (0,
        // 3, 6, 9).
        if ((maxValue-minValue+1)%range !=0){
            return (maxValue-minValue+1)/ range +1;
        }else
        return (maxValue-minValue+1)/range;
    }

    @Override
    public int indexOf(Object o) {
        try {
            return ((int) o - minValue) / range;
        } catch (Exception e) {
            return -1;
        }
    }
}
