/*
 * Receives the numeric choice made in MenuPopupWindow: 0, 1 or 2.
 */
package com.fenvemex.szmetro.widget;

public interface MenuItemListener {
    void onItemSelected(int index);
}
