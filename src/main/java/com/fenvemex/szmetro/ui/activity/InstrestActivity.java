/*
 * Lets the user pick any of nine interest items, shown as toggle icons, and submit them to the
 * server. Selection state lives in selectedFlags, with indexes 0 to 8 for items 1 to 9. initViews
 * seeds it from the hobby string in UserPrefs, onClick toggles it, and submit encodes it back as
 * item numbers joined by "#". A "mode" extra of 1 hides the skip area, shows a hint and lets the
 * submit image button appear only while something is selected. Submission goes through
 * EditUserInfoRequest with an InstrestSubmitCallback that receives the progress dialog.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.network.EditUserInfoRequest;
import com.fenvemex.szmetro.ui.view.StationNameHolder;
import com.stats.agent.Analytics;

import java.util.ArrayList;

public class InstrestActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	TextView titleText;
	ImageView backButton;
	LinearLayout optionsLayout;
	RelativeLayout skipLayout;
	TextView hintText;
	TextView submitText;
	ImageView submitButton;
	Intent intent;
	RelativeLayout itemLayout1;
	RelativeLayout itemLayout2;
	RelativeLayout itemLayout3;
	RelativeLayout itemLayout4;
	RelativeLayout itemLayout5;
	RelativeLayout itemLayout6;
	RelativeLayout itemLayout7;
	RelativeLayout itemLayout8;
	RelativeLayout itemLayout9;
	ImageView itemIcon1;
	ImageView itemIcon2;
	ImageView itemIcon3;
	ImageView itemIcon4;
	ImageView itemIcon5;
	ImageView itemIcon6;
	ImageView itemIcon7;
	ImageView itemIcon8;
	ImageView itemIcon9;
	/**
	 * Filled with nine false entries in initViews; every handler reads indexes 0 to 8, so it must
	 * be populated before any click arrives.
	 */
	ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();
	/**
	 * Stays 0 unless the launching intent carries a "mode" extra; Bundle.getInt yields 0 for a
	 * missing key.
	 */
	int mode = 0;

	public void initViews() {
		titleText = (TextView) findViewById(R.id.txt_my_title);
		submitText = (TextView) findViewById(R.id.txt_my_submit);
		// context must already be set, since resources are read through it.
		submitText.setText(context.getResources().getString(R.string.label_complete));
		backButton = (ImageView) findViewById(R.id.icon_back);
		optionsLayout = (LinearLayout) findViewById(R.id.layout_instests);
		skipLayout = (RelativeLayout) findViewById(R.id.layout_skip);
		hintText = (TextView) findViewById(R.id.txt_instrest_hint);
		submitButton = (ImageView) findViewById(R.id.img_my_submit);
		backButton.setVisibility(View.VISIBLE);
		submitText.setVisibility(View.VISIBLE);
		titleText.setText(context.getResources().getString(R.string.label_my_instrest));
		new StationNameHolder(context, "我的兴趣爱好", titleText);
		if (this.mode == 1) {
			skipLayout.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
		}
		itemLayout1 = (RelativeLayout) findViewById(R.id.layout_instrest_item1);
		itemLayout2 = (RelativeLayout) findViewById(R.id.layout_instrest_item2);
		itemLayout3 = (RelativeLayout) findViewById(R.id.layout_instrest_item3);
		itemLayout4 = (RelativeLayout) findViewById(R.id.layout_instrest_item4);
		itemLayout5 = (RelativeLayout) findViewById(R.id.layout_instrest_item5);
		itemLayout6 = (RelativeLayout) findViewById(R.id.layout_instrest_item6);
		itemLayout7 = (RelativeLayout) findViewById(R.id.layout_instrest_item7);
		itemLayout8 = (RelativeLayout) findViewById(R.id.layout_instrest_item8);
		itemLayout9 = (RelativeLayout) findViewById(R.id.layout_instrest_item9);
		itemIcon1 = (ImageView) findViewById(R.id.img_instrest_item_icon1);
		itemIcon2 = (ImageView) findViewById(R.id.img_instrest_item_icon2);
		itemIcon3 = (ImageView) findViewById(R.id.img_instrest_item_icon3);
		itemIcon4 = (ImageView) findViewById(R.id.img_instrest_item_icon4);
		itemIcon5 = (ImageView) findViewById(R.id.img_instrest_item_icon5);
		itemIcon6 = (ImageView) findViewById(R.id.img_instrest_item_icon6);
		itemIcon7 = (ImageView) findViewById(R.id.img_instrest_item_icon7);
		itemIcon8 = (ImageView) findViewById(R.id.img_instrest_item_icon8);
		itemIcon9 = (ImageView) findViewById(R.id.img_instrest_item_icon9);
		// Builds the nine slots; initViews is called once, from onCreate, which keeps the list at
		// exactly nine entries.
		for (int i = 0; i < 9; ++i) {
			selectedFlags.add(false);
		}
		String value = UserPrefs.getHobby();
		if (!TextUtils.isEmpty(value)) {
			// Stored values are 1-based item numbers separated by "#"; for "1#3#", split drops the
			// trailing empty string and gives ["1","3"], marking indexes 0 and 2.
			String[] selectedValues = value.split("#");
			for (int i = 0; i < selectedValues.length; ++i) {
				// A non-numeric token throws NumberFormatException, and a number outside 1 to 9
				// throws IndexOutOfBoundsException, since nothing here checks the range.
				int position = Integer.valueOf(selectedValues[i]);
				selectedFlags.set(position - 1, true);
			}
		}
		// The selected state drives each icon's drawable, so the icons show the saved hobbies when
		// the screen opens.
		itemIcon1.setSelected(selectedFlags.get(0));
		itemIcon2.setSelected(selectedFlags.get(1));
		itemIcon3.setSelected(selectedFlags.get(2));
		itemIcon4.setSelected(selectedFlags.get(3));
		itemIcon5.setSelected(selectedFlags.get(4));
		itemIcon6.setSelected(selectedFlags.get(5));
		itemIcon7.setSelected(selectedFlags.get(6));
		itemIcon8.setSelected(selectedFlags.get(7));
		itemIcon9.setSelected(selectedFlags.get(8));
	}

	public void submitInterests(final String str) {
		// The request takes an array of values; here it carries only the encoded selection string.
		String[] arrayOfString = new String[1];
		arrayOfString[0] = str;
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在提交...");
		progressDialog.show();
		// Nothing here dismisses the dialog; it is passed to InstrestSubmitCallback along with
		// this activity.
		new EditUserInfoRequest(context, arrayOfString, 3,
				new InstrestSubmitCallback(this, progressDialog)).send();
	}

	/**
	 * Every item row, the back icon and both submit controls route to this activity's onClick,
	 * which dispatches by view id.
	 */
	public void bindClickListeners() {
		itemLayout1.setOnClickListener(this);
		itemLayout2.setOnClickListener(this);
		itemLayout3.setOnClickListener(this);
		itemLayout4.setOnClickListener(this);
		itemLayout5.setOnClickListener(this);
		itemLayout6.setOnClickListener(this);
		itemLayout7.setOnClickListener(this);
		itemLayout8.setOnClickListener(this);
		itemLayout9.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Only in mode 1 can this return true; in any other mode it returns false, so the toggle
	 * handlers always hide the submit image button there.
	 */
	public boolean hasSelection() {
		if (mode == 1) {
			for (int i = 0; i < selectedFlags.size(); ++i) {
				if (selectedFlags.get(i)) {
					return true;
				}
			}
		}
		return false;
	}

	public void onClick(View view) {
		// Overwritten in each item case before it is used.
		boolean flag = true;
		switch (view.getId()) {
		case R.id.layout_instrest_item1:
			// Each item case flips the flag, updates the icon, stores the new value and then
			// recomputes submit-button visibility. For example, tapping item 1 in mode 1 when
			// nothing is selected sets index 0 to true and shows the button.
			flag = !selectedFlags.get(0);
			itemIcon1.setSelected(flag);
			selectedFlags.set(0, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item2:
			// Same toggle as item 1, for index 1; the remaining cases follow the same pattern,
			// with index equal to item number minus one.
			flag = !selectedFlags.get(1);
			itemIcon2.setSelected(flag);
			selectedFlags.set(1, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item3:
			flag = !selectedFlags.get(2);
			itemIcon3.setSelected(flag);
			selectedFlags.set(2, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item4:
			flag = !selectedFlags.get(3);
			itemIcon4.setSelected(flag);
			selectedFlags.set(3, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item5:
			flag = !selectedFlags.get(4);
			itemIcon5.setSelected(flag);
			selectedFlags.set(4, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item6:
			flag = !selectedFlags.get(5);
			itemIcon6.setSelected(flag);
			selectedFlags.set(5, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item7:
			flag = !selectedFlags.get(6);
			itemIcon7.setSelected(flag);
			selectedFlags.set(6, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item8:
			flag = !selectedFlags.get(7);
			itemIcon8.setSelected(flag);
			selectedFlags.set(7, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.layout_instrest_item9:
			flag = !selectedFlags.get(8);
			itemIcon9.setSelected(flag);
			selectedFlags.set(8, flag);
			if (hasSelection()) {
				submitButton.setVisibility(View.VISIBLE);
			} else {
				submitButton.setVisibility(View.GONE);
			}
			break;
		case R.id.icon_back:
			// finishWithAnimation is inherited from BaseActivity; no selection is saved when
			// leaving this way.
			this.finishWithAnimation();
			break;
		case R.id.img_my_submit:
		// The submit text and the submit image both reach the same encode-and-submit path.
		case R.id.txt_my_submit:
			StringBuffer selectedValues = new StringBuffer();
			for (int i = 0; i < selectedFlags.size(); ++i) {
				if (selectedFlags.get(i)) {
					// Each selected index becomes its 1-based number followed by "#", so items 2
					// and 5 give "2#5#", the same format initViews parses.
					selectedValues.append((i + 1) + "#");
				}
			}
			// With nothing selected the buffer is empty, so a toast asks for a choice and no
			// request is sent.
			if (TextUtils.isEmpty(selectedValues.toString())) {
				Toast.makeText(context, "请选择您的兴趣爱好", Toast.LENGTH_SHORT).show();
				return;
			}
			submitInterests(selectedValues.toString());
			break;
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.layout_my_instrest);
		// animationType is a BaseActivity field, set here before the views are built.
		this.animationType = 0;
		this.context = this;
		this.intent = getIntent();
		// Extras may be null when the activity is started without a bundle, which leaves mode at
		// 0.
		Bundle localBundle = this.intent.getExtras();
		if (localBundle != null) {
			this.mode = localBundle.getInt("mode");
		}
		// initViews must run before bindClickListeners, since the listeners attach to views it
		// looks up.
		initViews();
		bindClickListeners();
	}

	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so the analytics page is closed whenever the screen
		// leaves the foreground.
		Analytics.onPageEnd(this.context);
	}

	protected void onResume() {
		super.onResume();
		Analytics.onPageStart(
				this.context,
				this.context.getResources().getString(
						R.string.label_my_instrest));
	}
}
