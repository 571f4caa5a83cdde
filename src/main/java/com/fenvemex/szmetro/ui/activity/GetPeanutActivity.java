/*
 * Screen for entering a code, with links to the question, other and showbox screens. initViews
 * sizes the top block from the screen width, starts the submit button disabled and sends a
 * CommentRequest. It shows the bound or unbound block according to UserPrefs.getMenuLock(). The
 * code is typed in, or filled from an activity result with result code 2. Submitting sends it to
 * McodeCheckLoader behind a progress dialog. onCreate assigns context before initViews, which uses
 * it.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.network.CommentRequest;
import com.fenvemex.szmetro.network.McodeCheckLoader;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.stats.agent.Analytics;

public class GetPeanutActivity extends BaseActivity implements OnClickListener {

	ImageView closeIcon;
	private TextView closeText;
	LinearLayout boundLayout;
	LinearLayout unboundLayout;
	LinearLayout hiddenLayout;
	private TextView questionLink1;
	private TextView questionLink2;
	private TextView otherLink1;
	private TextView otherLink2;
	EditText codeInput;
	TextView submitButton;
	TextView titleText;
	LinearLayout paramsLayout;
	private LinearLayout topLayout;
	
	
	
	public void initViews() {
		topLayout = (LinearLayout)findViewById(R.id.top_layout);
		paramsLayout  = (LinearLayout)findViewById(R.id.params_layout);
		questionLink1 = (TextView)findViewById(R.id.unbound_question_link);
		otherLink1 = (TextView)findViewById(R.id.unbound_other_link);
		otherLink2 = (TextView)findViewById(R.id.bound_other_link);
		questionLink2 = (TextView)findViewById(R.id.bound_question_link);
		closeText = (TextView)findViewById(R.id.close_text);
		closeIcon = (ImageView)findViewById(R.id.close_icon);
		submitButton = (TextView)findViewById(R.id.submit_button);
		titleText = (TextView)findViewById(R.id.title);
		boundLayout = (LinearLayout)findViewById(R.id.bound_layout);
		unboundLayout = (LinearLayout)findViewById(R.id.unbound_layout);
		hiddenLayout = (LinearLayout)findViewById(R.id.hidden_layout);
		codeInput = (EditText)findViewById(R.id.code_input);
		// The top block is MetroAppState.screenWidth wide and 0.5229167 of that tall. For
		// example, 720 gives 376, and the title margin is then 0.7968128 × 376 = 299.
		int topHeight = (int)(MetroAppState.screenWidth*0.5229167f);
		topLayout.setLayoutParams(new LayoutParams(MetroAppState.screenWidth, topHeight));
		LayoutParams titleParams  = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.topMargin = (int)(0.7968128f*topHeight);
		paramsLayout.setLayoutParams(titleParams);
		submitButton.setEnabled(false);
		// Sent after every view field above is assigned, since GetPeanutCallback is given the
		// activity.
		new CommentRequest(context, new GetPeanutCallback(this)).request();
		
		// hiddenLayout is hidden in both branches; exactly one of the bound and unbound blocks is
		// visible.
		if (UserPrefs.getMenuLock()) {
			boundLayout.setVisibility(View.VISIBLE);
			unboundLayout.setVisibility(View.GONE);
			hiddenLayout.setVisibility(View.GONE);
		} else {
			boundLayout.setVisibility(View.GONE);
			unboundLayout.setVisibility(View.VISIBLE);
			hiddenLayout.setVisibility(View.GONE);
		}
	}
	
	public void bindListeners() {
		questionLink1.setOnClickListener(this);
		otherLink1.setOnClickListener(this);
		otherLink2.setOnClickListener(this);
		questionLink2.setOnClickListener(this);
		// These two views are not kept in fields; both open ShowboxActivity.
		findViewById(R.id.tv_get_peanut_showbox1).setOnClickListener(this);
		findViewById(R.id.tv_get_peanut_showbox2).setOnClickListener(this);
		closeText.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new GetPeanutTextWatcher(this));
		codeInput.setOnClickListener(new GetPeanutCursorClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode: any returned result 2 fills the input from the
		// "code" extra, and other codes leave it unchanged.
		switch (resultCode) {
		case 2:
			Bundle bundle = data.getExtras();
			String code = bundle.getString("code");
			codeInput.setText(code);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.close_text:
		case R.id.close_icon:
			finishWithAnimation();
			break;
		case R.id.unbound_question_link:
		case R.id.bound_question_link:
			Intent intent = new Intent();
			intent.setClass(context, QuestionActivity.class);
			// The question screen is started for a result; the other and showbox screens use
			// startActivity, so they return nothing to onActivityResult.
			startActivityForResult(intent, 100);
			((Activity)context).overridePendingTransition(R.anim.activity_start_up, R.anim.activity_start_out);
			break;
		case R.id.unbound_other_link:
		case R.id.bound_other_link:
			Intent intent2 = new Intent();
			intent2.setClass(context, OtherActivity.class);
			startActivity(intent2);
			((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
			break;
		case R.id.tv_get_peanut_showbox1:
		case R.id.tv_get_peanut_showbox2:
			Intent intent3 = new Intent();
			intent3.setClass(context, ShowboxActivity.class);
			startActivity(intent3);
			((Activity)context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_start_out);
			break;
		case R.id.submit_button:
			
			// The progress dialog is handed to GetPeanutVerifyCallback rather than kept in a
			// field.
			ProgressDialog progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("请稍后...");
			progressDialog.show();
			new McodeCheckLoader(context, codeInput.getText().toString(),
					new GetPeanutVerifyCallback(this, progressDialog)).request();
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_peanut);
		// Assigned before initViews because initViews and onClick use context for the requests,
		// dialogs and intents.
		context = this;
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		// Analytics is told about the page before super.onResume, and onPause reports before
		// super.onPause.
		Analytics.onResume(context, context.getResources().getString(R.string.main_tab_peanut));
		super.onResume();
	}

	@Override
	protected void onPause() {
		Analytics.onPause(this);
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches no child view consumed, hiding the soft keyboard and the code
		// cursor.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
		codeInput.setCursorVisible(false);
		return super.onTouchEvent(event);
	}

}
