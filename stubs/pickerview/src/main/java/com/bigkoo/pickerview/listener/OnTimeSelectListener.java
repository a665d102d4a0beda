// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called when the time picker is confirmed. v is always null here.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
