/*
 * Holds the text view of a menu row, along with the MenuAdapter it belongs to.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.TextView;


public class SubtitleHolder {

	final MenuAdapter adapter;
    TextView text;

    public SubtitleHolder(MenuAdapter adapter) {
        this.adapter = adapter;
    }

}
