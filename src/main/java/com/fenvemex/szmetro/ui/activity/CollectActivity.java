/*
 * Shows the saved messages from FinalDb, newest collecttime first, in a list with an empty-state
 * tip. onCreate runs initViews, loadCollects and then bindListeners; bindListeners uses
 * collectAdapter, so loading must come first. The edit button switches the adapter between mode 0
 * and mode 1, and a result code of 22 reloads the list in place.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.ui.adapter.CollectMessageAdapter;

import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

public class CollectActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	CollectMessageAdapter collectAdapter;
	LinearLayout emptyView;
	FinalDb database;
	/**
	 * Replaced by a new list on each reload rather than refilled.
	 */
	ArrayList<CollectMessageBean> collectList = new ArrayList<CollectMessageBean>();
	private TextView editButton;
	private ImageView backButton;
	/**
	 * 1 while the adapter is in edit mode (mode 1) and 0 otherwise.
	 */
	int editMode = 0;

	private void loadCollects() {
		// 从数据库取得列表
		collectList.clear();
		// The " 1=1 " condition selects every row, so the query only sorts.
		collectList = (ArrayList<CollectMessageBean>) database.findAllByWhere(
				CollectMessageBean.class, " 1=1 order by collecttime desc ");
		// A new adapter is created on each call; onActivityResult reuses the existing one through
		// setItems instead.
		collectAdapter = new CollectMessageAdapter(this.context, collectList);
		listView.setAdapter(collectAdapter);
		updateEmptyState();
	}

	public void initViews() {
		listView = (ListView) findViewById(R.id.list);
		backButton = (ImageView) findViewById(R.id.view_back);
		emptyView = (LinearLayout) findViewById(R.id.empty_tip);
		editButton = (TextView) findViewById(R.id.edit_button);
		backButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title_text);
		editButton.setText(context.getResources().getString(
				R.string.edit));
		titleView.setText(context.getResources().getString(
				R.string.collect));
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		collectAdapter
				.setAnimationEndCallback(new CollectDeleteCallback(this));
	}

	/**
	 * The tip follows the adapter's count. When the list is empty, the edit button is disabled and
	 * its label reset to the edit string, which also ends edit mode as far as the label is
	 * concerned.
	 */
	public void updateEmptyState() {
		if (collectAdapter.getCount() == 0)
			emptyView.setVisibility(View.VISIBLE);
		else
			emptyView.setVisibility(View.GONE);
		if (collectList.size() == 0) {
			editButton.setEnabled(false);
			editButton.setText(context.getResources().getString(
					R.string.edit));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked, so any finished child activity that returns 22 triggers
		// a reload, whatever the request code.
		switch (resultCode) {
		case 22:
			collectList.clear();
			collectList = (ArrayList<CollectMessageBean>) database
					.findAllByWhere(CollectMessageBean.class,
							" 1=1 order by collecttime desc ");
			collectAdapter.setItems(collectList);
			collectAdapter.notifyDataSetChanged();
			updateEmptyState();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.animationType = 0;
		setContentView(R.layout.activity_collect);
		database = FinalDb.create(context);
		initViews();
		loadCollects();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(
				R.string.collect));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			((BaseActivity) context).finishWithAnimation();
			break;
		case R.id.edit_button:
			// Does nothing with an empty list. The button's current label serves as the mode:
			// showing the edit string means switch to mode 1, and anything else means switch back
			// to mode 0.
			if (collectList.size() >= 1) {
				if (editButton.getText().equals(
						context.getResources().getString(
								R.string.edit))) {
					collectAdapter.setMode(1);
					editButton.setText(context.getResources().getString(
							R.string.finish));
					editMode = 1;
					collectAdapter.notifyDataSetChanged();
					updateEmptyState();
				} else {
					collectAdapter.setMode(0);
					editButton.setText(context.getResources().getString(
							R.string.edit));
					editMode = 0;
					collectAdapter.notifyDataSetChanged();
					updateEmptyState();
				}
			}
			break;
		default:
			break;
		}
	}

}
