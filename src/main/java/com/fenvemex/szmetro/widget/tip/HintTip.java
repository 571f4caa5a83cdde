package com.fenvemex.szmetro.widget.tip;

import android.content.Context;
import android.widget.Toast;

import com.fenvemex.szmetro.R;

/**
 * 周刊首次进入的导览提示：告诉用户如何阅读
 */
public class HintTip {
	private Context context;

	public HintTip(Context context) {
		this.context = context;
	}

	public void show() {
		Toast.makeText(context, context.getString(R.string.tip_publish_hint), Toast.LENGTH_LONG).show();
	}
}
