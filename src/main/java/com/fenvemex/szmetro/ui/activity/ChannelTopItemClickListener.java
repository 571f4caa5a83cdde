/*
 * Routes a click in the main grid to ChannelActivity.beginDrag with mainGrid and mainMenus first,
 * subGrid and subMenus second, and flag 2, mirroring the bottom listener.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

import com.fenvemex.szmetro.widget.OnItemClickListener;

class ChannelTopItemClickListener implements OnItemClickListener {
    final ChannelActivity activity;

    ChannelTopItemClickListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(int viewId, View view) {
        activity.beginDrag(view, activity.mainGrid, activity.subGrid, activity.mainMenus, activity.subMenus, viewId, 2);
    }
}
