/*
 * Receives the result of the access-point check for a station's first id. Success stores the
 * station and both ids in MetroAppState, resets the adjacent list, notifies the ReminderCallback,
 * broadcasts lbs_start and dismisses the progress dialog. Failure dismisses the dialog and shows a
 * toast. An unknown code hands over to a second check on stationId2 through Station2QueryCallback,
 * which takes over the still-open dialog.
 */
package com.fenvemex.szmetro.logic.reminder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.network.ApCheckCallback;
import com.fenvemex.szmetro.network.ApCheckRequest;
import com.fenvemex.szmetro.bean.StationBean;

import java.util.ArrayList;

class StationSetCallback implements ApCheckCallback {

		private final StationBean station;

		private final ReminderCallback callback;

		private final Context context;
		
		private final ProgressDialog dialog;

		StationSetCallback(StationBean station, ReminderCallback callback, Context context,ProgressDialog dialog) {
			this.station = station;
			this.callback = callback;
			this.context = context;
			this.dialog =dialog;
		}

		@Override
		public void onAvailable() {
			
			MetroAppState.remindedStationId = station.getStationId();
			MetroAppState.remindedStationId2 = station.getStationId2();
			MetroAppState.remindedStationName = station.getName();
			MetroAppState.remindedStation = station;
			// Replaced rather than cleared, so the neighbours of a previous reminder are dropped
			// before the new ids are added.
			MetroAppState.adjacentStations = new ArrayList<String>();
			MetroAppState.addAdjacentStations(MetroAppState.remindedStationId);
			MetroAppState.addAdjacentStations(MetroAppState.remindedStationId2);
			callback.onReminderSet();
			
			Intent intent = new Intent();
			intent.setAction("com.fenvemex.szmetro.lbs_start");
			context.sendBroadcast(intent);
			
			dialog.dismiss();
		}

		@Override
		public void onUnavailable() {
			dialog.dismiss();
			Toast.makeText(context, "设置到站提醒失败", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onUnknownCode() {
			// Example: a station with ids B and null gets the toast at once; with ids B and C, a
			// second request for C runs while the dialog keeps showing.
			if (station.getStationId2() != null) {
				ApCheckCallback resultCallback = new Station2QueryCallback(this, station, callback, context,dialog);
				ApCheckRequest request = new ApCheckRequest(context, station.getStationId2(), resultCallback);
				request.requestGet();
			} else {
				dialog.dismiss();
				Toast.makeText(context, "该站点尚未开通到站提醒功能", Toast.LENGTH_LONG).show();
			}
		}
	}
