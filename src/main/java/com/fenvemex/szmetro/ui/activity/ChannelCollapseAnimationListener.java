/*
 * Closes a grid-to-grid move animation in ChannelActivity. At the start the given view is hidden.
 * At the end the drag label is removed, the view is shown again, and both grids and both adapters
 * are refreshed before refreshGrids runs.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.fenvemex.szmetro.widget.AppDragGridView;

class ChannelCollapseAnimationListener implements Animation.AnimationListener {
    final ChannelActivity activity;

    ChannelCollapseAnimationListener(ChannelActivity activity,
                                     View view, AppDragGridView firstGrid,
                                     AppDragGridView secondGrid) {
        this.activity = activity;
        this.view = view;
        this.firstGrid = firstGrid;
        this.secondGrid = secondGrid;
    }

    private final AppDragGridView firstGrid;
    private final AppDragGridView secondGrid;
    private final View view;

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.dragLabelLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        // Each grid refreshes its adapter before its bitmap cache is cleared, which is the reverse
        // of the order in ChannelExpandAnimationListener.
        firstGrid.refreshAdapter();
        secondGrid.refreshAdapter();
        firstGrid.clearBitmapCache();
        secondGrid.clearBitmapCache();
        activity.mainAdapter.notifyDataSetChanged();
        activity.subAdapter.notifyDataSetChanged();
        activity.refreshGrids();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The view stays hidden for the length of the animation, and onAnimationEnd sets it back
        // to VISIBLE.
        view.setVisibility(View.INVISIBLE);
    }
}
