/*
 * Marks a successful arrival reminder on the popup that created it. It greys out and relabels the
 * popup's remind button and shows a short toast naming the station. It then passes the station
 * name to the popup's listener when one is set.
 */
package com.fenvemex.szmetro.ui.view.station;

import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.logic.reminder.ReminderCallback;

/**
 * 
 * 类描述 设置闹钟回调
 */
class StationRemindCallback implements ReminderCallback {
	final StationRemindPopup popup;

	StationRemindCallback(StationRemindPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onReminderSet() {
		popup.remindButton.setBackgroundResource(R.drawable.button_gray_bg);
		popup.remindButton.setTextColor(popup.context.getResources().getColor(R.color.color_999));
		popup.remindButton.setText("已设置提醒");
		
		Toast.makeText(popup.context, "已经设置到站提醒: " + popup.station.getName() + "站", Toast.LENGTH_SHORT).show();
		if (popup.listener != null)
			popup.listener.onTextConfirmed(popup.station.getName());
	}

}
