// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Called when the options picker is confirmed. There is one column, so options2 and options3 are
 * always 0 and v is null.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
