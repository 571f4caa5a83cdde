/*
 * Full-width popup from the choice_popup layout that slides in from the bottom and offers two
 * options and a cancel button. Option 1 and option 2 report 1 and 2 to the OnChoiceListener. Any
 * handled click, cancel included, then dismisses the popup.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenvemex.szmetro.R;

public class SelectPopupWindow extends BasePopupWindow implements
		View.OnClickListener {

	private OnChoiceListener listener;

	public SelectPopupWindow(Context context, OnChoiceListener listener) {
		super(context);
		this.listener = listener;
		// Inflated with a null parent, so the size comes from setWidth and setHeight rather than
		// from the layout root.
		contentView = (ViewGroup) inflater.inflate(R.layout.choice_popup, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.blue_panel_bg_shape));
		TextView option1Text = (TextView) contentView
				.findViewById(R.id.option_1_txt);
		TextView option2Text = (TextView) contentView
				.findViewById(R.id.option_2_txt);
		Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
		option1Text.setOnClickListener(this);
		option2Text.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.blue_panel_bg_shape));
		setAnimationStyle(R.style.PopupAnimationFromBottom);
	}

	/**
	 * The listener runs before dismiss, so the popup is still showing when it runs. Cancel skips
	 * the listener entirely.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_1_txt:
			listener.onChoiceSelected(1);
			break;
		case R.id.option_2_txt:
			listener.onChoiceSelected(2);
			break;
		default:
			break;
		}
		dismiss();
	}

}
