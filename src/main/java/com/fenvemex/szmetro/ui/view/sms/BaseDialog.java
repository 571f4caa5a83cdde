package com.fenvemex.szmetro.ui.view.sms;

import android.app.Dialog;
import android.content.Context;

/**
 * 以布局和样式构建的对话框
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
	}
}
