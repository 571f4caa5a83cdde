/*
 * Sets an arrival reminder for a station in two steps. setReminder filters out stations that are
 * current or already reminded, and asks for confirmation through a message dialog when another
 * reminder exists. setReminderNow then requires the MyWiFi network, shows a progress dialog and
 * starts an access-point check on the station's first id, leaving the outcome to
 * StationSetCallback. Reminder state lives in static MetroAppState fields shared with the
 * callbacks.
 */
package com.fenvemex.szmetro.logic.reminder;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.network.ApCheckCallback;
import com.fenvemex.szmetro.network.ApCheckRequest;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.widget.MessageDialog;
import com.fenvemex.szmetro.widget.MessageDialogBuilder;

public class StationReminder {

	/**
	 * Example: with currentStationId A, station ids B and C and remindedStationId B, the last test
	 * stops the call; with remindedStationId D it goes on to the confirmation dialog.
	 */
	public static void setReminder(final StationBean station, final Context context, final ReminderCallback callback) {

		// Goes ahead only when currentStationId is set, matches neither of the station's ids, and the
		// station's first id is not already the stored reminder (remindedStationId or remindedStationId2).
		// Otherwise nothing happens. getStationId() must not be null.
		if (MetroAppState.currentStationId != null && !MetroAppState.currentStationId.equals(station.getStationId()) && !MetroAppState.currentStationId.equals(station.getStationId2()) && !(station.getStationId().equals(MetroAppState.remindedStationId) | station.getStationId().equals(MetroAppState.remindedStationId2))) {
			// if new reminder
			if (!TextUtil.isBlank(MetroAppState.remindedStationId)) {
				// 已经设置过到站提醒
				TextView textView = new TextView(context);
				textView.setText("您已经设置了一个到站提醒，是否要取消之前的提醒，更改成新选择的站点?");

				textView.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_message));
				textView.setGravity(Gravity.CENTER);

				// The replacement happens only if the user presses yes; the old reminder's state
				// stays in MetroAppState until a new check succeeds.
				new MessageDialogBuilder(context).addContentView(textView).setTitle(context.getResources().getString(R.string.str_replace)).setOnYesClickListener(new ReplaceReminderListener(station, context, callback)).show();
			} else {
				setReminderNow(station, context, callback);
			}
		}
	}

	/**
	 * Skips the checks in setReminder; ReplaceReminderListener calls it directly after
	 * confirmation.
	 */
	static void setReminderNow(final StationBean station, final Context context, final ReminderCallback callback) {
		if (!MetroAppState.isMyWifi(MetroAppState.wifiName)) {
			// 显示设置失败对话框
			TextView textView = new TextView(context);
			textView.setText("到站提醒功能需要连接MyWiFi网络才能生效。");

			textView.setTextColor(context.getResources().getColor(R.color.dialog_text_color));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_message));
			textView.setGravity(Gravity.CENTER);

			MessageDialog dialog = new MessageDialogBuilder(context).addContentView(textView).setTitle("设置失败").setNoButtonHidden(true).setOnYesClickListener(new DismissListener()).getDialog();
			// TYPE_SYSTEM_ALERT, set before show(), makes the dialog a system window not tied to
			// an activity; on Android this needs the SYSTEM_ALERT_WINDOW permission.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();

		} else {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setMessage("正在获取信息...");
			dialog.show();

			// The progress dialog goes into the callback, which dismisses it on every outcome,
			// including after a fallback check on the second id.
			ApCheckCallback resultCallback = new StationSetCallback(station, callback, context, dialog);
			ApCheckRequest request = new ApCheckRequest(context, station.getStationId(), resultCallback);
			request.requestGet();
		}
	}
}
