/*
 * Forwards a layout change to ChannelActivity.handleDrop with the grids in the order subGrid,
 * mainGrid, the menus in the order mainMenus, subMenus, and flag 2. ChannelDragMoveListener uses
 * the mirrored order with flag 1.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.widget.OnLayoutChangeListener;

class ChannelDragDropListener implements OnLayoutChangeListener {
    final ChannelActivity activity;

    ChannelDragDropListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChanged(int position, int startX, int startY, View view,
                                int endX, int endY) {
        activity.handleDrop(position, startX, startY, view, endX, endY,
                activity.subGrid, activity.mainGrid, activity.mainMenus, activity.subMenus, 2);
    }
}
