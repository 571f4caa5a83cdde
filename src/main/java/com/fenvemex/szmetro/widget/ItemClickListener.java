/*
 * Click handler bound to one menu item's index; it passes the clicked view and that index to the
 * owner's listener, and does nothing when none is set.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final RadialMenuView owner;
    private final int index;

    ItemClickListener(RadialMenuView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemSelected(v, index);
        }
    }
}
