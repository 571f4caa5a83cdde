package com.fenvemex.szmetro.widget.tip;

import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.R;

/**
 * 周刊第一次回弹后的提示：右滑返回
 */
public class GuideTip {
	private Context context;

	public GuideTip(Context context) {
		this.context = context;
	}

	public void show() {
		Toast.makeText(context, context.getString(R.string.tip_publish_guide), Toast.LENGTH_LONG).show();
	}
}
