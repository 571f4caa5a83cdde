/*
 * Collects free-text feedback and sends it with FeedbackRequest, showing a progress dialog while
 * the request runs. initViews looks up views, starts the send button disabled and attaches
 * FeedbackTextWatcher to the input. bindListeners then routes clicks to onClick. The submitting
 * flag blocks a second send once one has started. Touches that reach the activity hide the
 * keyboard and the input cursor.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.FeedbackRequest;
import com.fenvemex.szmetro.util.TextUtil;
import com.stats.agent.Analytics;

public class FeedbackActivity extends BaseActivity implements OnClickListener {

	private ImageView backIcon;
	private TextView titleText;
	private TextView leftButton;
	private String tag = FeedbackActivity.class.getCanonicalName();
	EditText feedbackInput;
	InputMethodManager inputMethodManager;
	TextView submitButton;
	String feedbackText = null;
	/**
	 * Set true when a send starts; nothing in this class sets it back to false.
	 */
	boolean submitting = false;
	
	
	public void initViews() {
		leftButton = (TextView) findViewById(R.id.left_text);
		submitButton = (TextView) findViewById(R.id.right_text);
		submitButton.setText(context.getResources().getString(R.string.sent));
		submitButton.setVisibility(View.VISIBLE);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		backIcon.setVisibility(View.VISIBLE);
		feedbackInput = (EditText) findViewById(R.id.feedback_input);
		submitButton.setEnabled(false);

		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

		titleText = (TextView) findViewById(R.id.menu_title);
		titleText.setText(context.getResources().getString(R.string.feedback_message));
	}

	public void bindListeners() {
		leftButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		feedbackInput.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		animationType = 0;
		setContentView(R.layout.activity_feedback);
		initViews();
		bindListeners();
		// The Handler is created on the main thread, so FeedbackShowKeyboardTask runs there 500 ms
		// later.
		Handler handler = new Handler();
		handler.postDelayed(new FeedbackShowKeyboardTask(this), 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(R.string.feedback));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.feedback_input:
				feedbackInput.setCursorVisible(true);
				break;
			case R.id.right_text:
				Analytics.onEvent(context, "gerenzhongxin-007");
				// The event is logged on every tap, but the blank check and the send run only
				// while no send is in progress.
				if (!submitting) {
					feedbackText = feedbackInput.getText().toString();
					// When TextUtil.isBlank returns true, a toast is shown and submitting stays
					// false, so a later tap can try again.
					if (TextUtil.isBlank(feedbackText)) {
						Toast.makeText(context, context.getResources().getString(R.string.feedback_message_not_null), Toast.LENGTH_SHORT).show();
					} else {
						submitting = true;
						ProgressDialog progressDialog = new ProgressDialog(context);
						progressDialog.setMessage(context.getResources().getString(R.string.feedback_senting));
						progressDialog.show();
						// The progress dialog is handed to FeedbackSubmitCallback rather than
						// stored in a field.
						new FeedbackRequest(context, null, feedbackText, new FeedbackSubmitCallback(this, progressDialog)).submit();
					}
				}
				break;
			case R.id.left_text:
				((BaseActivity) context).finishWithAnimation();
				break;
			case R.id.left_icon:
				((BaseActivity) context).finishWithAnimation();
				break;
		}
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches no view consumed, so tapping outside the
		// input hides the soft keyboard and its cursor.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(feedbackInput.getWindowToken(), 0);
		feedbackInput.setCursorVisible(false);
		return super.onTouchEvent(event);
	}


}
