// Stand-in for the picker library, which can't be had here: only what the app calls.
package com.contrarywind.adapter;

/**
 * The items of one wheel.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
