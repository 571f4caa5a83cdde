package com.fenvemex.szmetro.widget.pull.to.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	ListView createRefreshableView(Context context) {
		return new ListView(context);
	}
}
