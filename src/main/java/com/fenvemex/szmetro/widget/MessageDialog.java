/*
 * Dialog built from app_dialog whose title, message, content area and yes/no buttons are package
 * fields, so MessageDialogBuilder and the two click listeners can configure and read them. The
 * message view starts hidden. Button presses go through YesClickListener and NoClickListener,
 * which call the stored callbacks. The back key reports to backKeyCallback before normal handling,
 * and a release outside the root layout dismisses the dialog only when cancelOnOutside is true.
 */
package com.fenvemex.szmetro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;

public class MessageDialog extends Dialog {

	private int touchX;
	private int touchY;

	int themeColor;

	LinearLayout contentLayout;
	LinearLayout buttonLayout;
	LinearLayout rootLayout;
	Button yesButton;
	Button noButton;
	TextView titleView;
	TextView messageView;

	View divider;

	OnYesClickListener yesCallback;
	OnNoClickListener noCallback;
	OnBackKeyListener backKeyCallback;

	/**
	 * False by default and read only in onTouchEvent.
	 */
	boolean cancelOnOutside;

	public MessageDialog(Context context) {
		super(context, R.style.MessageDialog);
		this.themeColor = 0;
		this.cancelOnOutside = false;
		this.contentLayout = null;
		this.buttonLayout = null;
		this.rootLayout = null;
		this.titleView = null;
		this.messageView = null;
		this.yesButton = null;
		this.noButton = null;
		this.divider = null;
		this.yesCallback = null;
		this.noCallback = null;
		this.backKeyCallback = null;
		setContentView(R.layout.app_dialog);
		this.themeColor = context.getResources().getColor(
				R.color.blue_light);
		this.rootLayout = ((LinearLayout) findViewById(R.id.dialog_container));
		this.titleView = ((TextView) findViewById(R.id.dialog_title));
		this.messageView = ((TextView) findViewById(R.id.dialog_message));

		this.contentLayout = ((LinearLayout) findViewById(R.id.dialog_content));
		this.buttonLayout = ((LinearLayout) findViewById(R.id.dialog_buttons));
		this.yesButton = ((Button) findViewById(R.id.dialog_confirm));
		this.noButton = ((Button) findViewById(R.id.dialog_cancel));
		this.divider = findViewById(R.id.v_divider);

		this.messageView.setVisibility(View.GONE);

		yesButton.setOnClickListener(new YesClickListener(this));
		noButton.setOnClickListener(new NoClickListener(this));
	}

	/**
	 * Only a first, non-repeated back press triggers the callback. super still runs, so the
	 * dialog's normal back handling follows.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event != null)
				&& (event.getRepeatCount() == 0))
			if (this.backKeyCallback != null)
				this.backKeyCallback.onBackKey();
		return super.onKeyDown(keyCode, event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if (cancelOnOutside) {
				touchX = (int) event.getX();
				touchY = (int) event.getY();
				// Coordinates are relative to the dialog, and points up to 10 px left of or above
				// the origin still count as inside. For example, with width 300, x = -5 keeps the
				// dialog, while x = -11 or x = 301 dismisses it.
				if ((touchX < -10) || (touchX > rootLayout.getWidth())
						|| (touchY < -10) || (touchY > rootLayout.getHeight())) {
					dismiss();
				}
			}
		default:
			break;

		}
		return super.onTouchEvent(event);
	}
}
