/*
 * Forwards a layout change to ChannelActivity.handleDrop with the grids in the order mainGrid,
 * subGrid, the menus in the order subMenus, mainMenus, and flag 1, mirroring
 * ChannelDragDropListener.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.widget.OnLayoutChangeListener;

class ChannelDragMoveListener implements OnLayoutChangeListener {
    final ChannelActivity activity;

    ChannelDragMoveListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChanged(int position, int startX, int startY, View view, int endX, int endY) {
        activity.handleDrop(position, startX, startY, view,
                endX, endY, activity.mainGrid, activity.subGrid,
                activity.subMenus, activity.mainMenus, 1);
    }
}
