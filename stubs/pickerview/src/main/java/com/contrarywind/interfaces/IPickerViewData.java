// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.contrarywind.interfaces;

/**
 * An option item that gives its own text for the wheel.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
