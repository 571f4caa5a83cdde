/*
 * Thread that stores one AppReadBean through the app list's FinalDb, keeping the insert off the
 * tapping thread.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.AppReadBean;

/**
 * 记录已读
 */
class AppReadSaver extends Thread {

	final AppItemClickListener owner;
	private final AppReadBean readRecord;

	AppReadSaver(AppItemClickListener downloadappmainview, AppReadBean apprecord) {
		owner = downloadappmainview;
		readRecord = apprecord;
	}

	@Override
	public void run() {
		owner.owner.db.save(readRecord);
	}
}
