/*
 * Shows the "more" page with a banner whose width is the full screen width and whose height scales
 * with that width. A tap on the banner reaches handleClick through OtherMoreClickListener, which
 * opens PeanutActivity with a slide transition.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;

/**
 * 更多
 */
public class OtherActivity extends BaseActivity {

	LinearLayout bannerLayout;
	ImageView banner;

	@Override
	public void initViews() {
		bannerLayout = (LinearLayout) findViewById(R.id.more_bg);
		banner = (ImageView) findViewById(R.id.more_bg_imv);
		// The height scales with MetroAppState.screenWidth and is truncated, e.g. 720 gives 376.
		int height = (int) (MetroAppState.screenWidth * 0.5229167F);

		// The layout takes the full screen width as its own width.
		bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				MetroAppState.screenWidth, height));
	}

	@Override
	public void bindListeners() {
		banner.setOnClickListener(new OtherMoreClickListener(this));
	}

	/** 横幅打开花生鸟小游戏 */
	void handleClick() {
		// The right-in/start-out animation pair sets how the new page enters and the current one
		// leaves.
		startActivity(new Intent(this, PeanutActivity.class));
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
		bindListeners();
	}
}
