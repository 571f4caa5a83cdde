/*
 * Drives the other grid-move animation in ChannelActivity. At the start it shows the drag label
 * and hides the given view. At the end it hides the label, restores the dragged item in the first
 * grid, clears both bitmap caches, refreshes both grids and adapters, and then calls refreshGrids.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.view.animation.Animation;

import com.fenvemex.szmetro.widget.AppDragGridView;

class ChannelExpandAnimationListener implements Animation.AnimationListener {
    final ChannelActivity activity;

    ChannelExpandAnimationListener(ChannelActivity activity,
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
        // Only the first grid restores its dragged item. The view hidden at the start is not set
        // visible here, unlike in ChannelCollapseAnimationListener.
        firstGrid.restoreDraggedItem();
        firstGrid.clearBitmapCache();
        secondGrid.clearBitmapCache();
        firstGrid.refreshAdapter();
        secondGrid.refreshAdapter();
        activity.mainAdapter.notifyDataSetChanged();
        activity.subAdapter.notifyDataSetChanged();
        activity.refreshGrids();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.dragLabelLayout.setVisibility(View.VISIBLE);
        view.setVisibility(View.INVISIBLE);
    }
}
