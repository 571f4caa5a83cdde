/*
 * Thread that saves one ReadBean through the message list's FinalDb, keeping the insert off the
 * thread handling the tap.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.bean.ReadBean;

/**
 * 记录已读
 */
class MessageReadSaver extends Thread {

	final MessageItemClickListener owner;
	private final ReadBean readRecord;

	MessageReadSaver(MessageItemClickListener messageitemclicklistener, ReadBean rd) {
		super();
		owner = messageitemclicklistener;
		readRecord = rd;
	}

	@Override
	public void run() {
		owner.owner.db.save(readRecord);
	}
}
