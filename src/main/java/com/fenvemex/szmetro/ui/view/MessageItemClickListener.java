/*
 * Opens a tapped message. Picture-set messages go to PicsetActivity and others to
 * MessageDetailActivity, each with the bean, its id and the tap position. On the first open the
 * title is greyed and a read record is saved on a separate thread. Every open also sends a points
 * request and sets the static click lock.
 */
package com.fenvemex.szmetro.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.bean.ReadBean;
import com.fenvemex.szmetro.network.SetPointsRequest;
import com.fenvemex.szmetro.ui.activity.MessageDetailActivity;
import com.fenvemex.szmetro.ui.activity.PicsetActivity;

/**
 * 点击监听
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListView owner;

	MessageItemClickListener(MessageListView messagelistview) {
		owner = messagelistview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Example: with 5 messages, position 6 gives 5 <= 5 and is ignored, while position 5 goes
		// on.
		if (MessageListView.clickLocked || owner.messages.size() <= position - 1) return;

		MessageBean bean = (MessageBean) owner.listView.getAdapter().getItem(position);
		if (bean == null) return;

		Intent intent = new Intent(owner.hostContext, MessageDetailActivity.class);
		if ("3".equals(bean.getMediatype())) {
			intent.setClass(owner.hostContext, PicsetActivity.class);
		}
		intent.putExtra("bean", bean);

		Bundle bundle = new Bundle();
		bundle.putInt("informationid", bean.getInformationid());
		bundle.putInt("parentP", position);
		if (owner.db.findAllByWhere(ReadBean.class, "message_id =" + bean.getInformationid()).size() == 0) {
			TextView t = (TextView) view.findViewById(R.id.widget_title);
			t.setTextColor(owner.getResources().getColor(R.color.light_gray));
			ReadBean rd = new ReadBean();
			rd.setMessageId(bean.getInformationid());
			new MessageReadSaver(this, rd).start();
		}
		bean.setRead(true);
		intent.putExtras(bundle);
		// Set before the activity starts; while it stays true, this listener ignores every tap.
		MessageListView.clickLocked = true;
		new SetPointsRequest(owner.context, 4, bean.getInformationid(), null).send();
		((Activity) owner.hostContext).startActivity(intent);

		((Activity) owner.hostContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_ducent_out);
	}
}
