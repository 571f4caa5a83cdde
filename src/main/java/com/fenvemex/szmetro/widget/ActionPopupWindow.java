/*
 * Popup built from the action_popup layout that spans the screen width and slides in from the
 * bottom. Tapping the option text calls callback.onEvent(). Every click it listens for, including
 * cancel, then dismisses the popup.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvemex.szmetro.R;

public class ActionPopupWindow extends BasePopupWindow implements
		View.OnClickListener {
	private EventCallback callback;

	public ActionPopupWindow(Context context, EventCallback callback) {
		super(context);
		this.callback = callback;
		// Inflated with a null parent, so the layout root's own layout params are ignored and the
		// popup's size comes from setWidth and setHeight below.
		contentView = (ViewGroup) inflater.inflate(R.layout.action_popup, null);
		setContentView(this.contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.blue_panel_bg_shape));
		TextView optionText = (TextView) this.contentView
				.findViewById(R.id.option_txt);
		Button btnCancel = (Button) this.contentView
				.findViewById(R.id.btn_cancel);
		optionText.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.blue_panel_bg_shape));
		setAnimationStyle(R.style.PopupAnimationFromBottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_txt:
			callback.onEvent();
			break;
		default:
			break;
		}
		dismiss();
	}

}
