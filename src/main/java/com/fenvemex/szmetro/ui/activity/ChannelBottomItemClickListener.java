/*
 * Routes a click in the secondary grid to ChannelActivity.beginDrag with subGrid and subMenus
 * first, mainGrid and mainMenus second, and flag 1.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.widget.OnItemClickListener;

class ChannelBottomItemClickListener implements OnItemClickListener {
    final ChannelActivity activity;

    ChannelBottomItemClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int viewId, View view) {
        activity.beginDrag(view, activity.subGrid, activity.mainGrid, activity.subMenus, activity.mainMenus, viewId, 1);
    }
}
