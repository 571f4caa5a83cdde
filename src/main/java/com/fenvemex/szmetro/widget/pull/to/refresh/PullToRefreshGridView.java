package com.fenvemex.szmetro.widget.pull.to.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The grid takes its column count and spacing from the layout attributes of this view.
	 */
	@Override
	GridView createRefreshableView(Context context) {
		GridView grid = new GridView(context, attrs);
		grid.setId(View.NO_ID);
		return grid;
	}
}
