/*
 * Timer task that asks the input method manager to show the soft keyboard for the given EditText.
 * It runs on the Timer's thread and gets the manager from the input's own context each time it
 * runs.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final MemberActivity activity;
	private final EditText input;

	ShowKeyboardTask(MemberActivity memberActivity, EditText input) {
		this.activity = memberActivity;
		this.input = input;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) this.input
				.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(this.input, 0);
	}
}
