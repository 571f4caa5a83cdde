/*
 * Fluent builder around the single MessageDialog created in its constructor. Each setter writes
 * the dialog's fields or views directly and returns the builder. show and showAsSystemAlert dim
 * the background to half and display the dialog. Hiding buttons keeps the button bar in step,
 * collapsing it once both are gone. Callbacks can be replaced until a click happens, because the
 * listeners read them at press time.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvemex.szmetro.R;

public class MessageDialogBuilder {

	MessageDialog dialog;

	public MessageDialogBuilder(Context context) {
		dialog = new MessageDialog(context);
	}

	/**
	 * Hides the whole bar only when both buttons are GONE; INVISIBLE buttons still count as shown.
	 */
	private void updateButtonArea() {
		if ((this.dialog.noButton.getVisibility() == View.GONE) && (this.dialog.yesButton.getVisibility() == View.GONE)) {
			this.dialog.buttonLayout.setVisibility(View.GONE);
		} else {
			this.dialog.buttonLayout.setVisibility(View.VISIBLE);
		}
	}

	public MessageDialog getDialog() {
		return this.dialog;
	}

	public MessageDialogBuilder addContentView(View view) {
		this.dialog.contentLayout.addView(view);
		return this;
	}

	public MessageDialogBuilder addContentViewWithParams(View view,
			ViewGroup.LayoutParams params) {
		this.dialog.contentLayout.addView(view, params);
		return this;
	}

	public MessageDialogBuilder setOnBackKeyListener(OnBackKeyListener listener) {
		this.dialog.backKeyCallback = listener;
		return this;
	}

	public MessageDialogBuilder setOnNoClickListener(OnNoClickListener listener) {
		this.dialog.noCallback = listener;
		return this;
	}

	public MessageDialogBuilder setOnYesClickListener(
			OnYesClickListener listener) {
		this.dialog.yesCallback = listener;
		return this;
	}

	public MessageDialogBuilder setTitle(String title) {
		this.dialog.titleView.setText(title);
		return this;
	}

	/**
	 * A null text keeps the current label. The listener is stored even if null, and then the yes
	 * button no longer dismisses the dialog.
	 */
	public MessageDialogBuilder setYesButton(String btnText,
			OnYesClickListener listener) {
		if (btnText != null) {
			this.dialog.yesButton.setText(btnText);
		}
		this.dialog.yesCallback = listener;
		return this;
	}

	public MessageDialogBuilder setYesButtonHidden(boolean hidden) {
		if (hidden) {
			this.dialog.yesButton.setVisibility(View.GONE);
			// Hiding either button also hides the divider, and showing a button again does not
			// bring the divider back.
			this.dialog.divider.setVisibility(View.GONE);
		} else {
			this.dialog.yesButton.setVisibility(View.VISIBLE);
		}
		this.dialog.yesButton.setBackgroundResource(R.drawable.button_selector_nofilter);
		this.dialog.noButton.setBackgroundResource(R.drawable.button_selector_nofilter);

		updateButtonArea();
		return this;
	}

	public MessageDialog show() {
		// Outside touches are left to MessageDialog's own cancelOnOutside check.
		this.dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
		params.dimAmount = 0.5F;
		this.dialog.getWindow().setAttributes(params);
		this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.dialog.show();
		return this.dialog;
	}

	public MessageDialogBuilder setNoButtonHidden(boolean hidden) {
		if (hidden) {
			this.dialog.noButton.setVisibility(View.GONE);
			this.dialog.divider.setVisibility(View.GONE);
		} else {
			this.dialog.noButton.setVisibility(View.VISIBLE);
		}
		this.dialog.noButton.setBackgroundResource(R.drawable.button_selector_nofilter);
		this.dialog.yesButton.setBackgroundResource(R.drawable.button_selector_nofilter);
		updateButtonArea();
		return this;
	}

	public MessageDialog showAsSystemAlert() {
		this.dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
		params.dimAmount = 0.5F;
		this.dialog.getWindow().setAttributes(params);
		this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// TYPE_SYSTEM_ALERT lets the dialog appear above other windows but requires the
		// SYSTEM_ALERT_WINDOW permission.
		this.dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		this.dialog.show();
		return this.dialog;
	}
}
