/*
 * Confirms replacing an existing reminder: when the yes button is pressed it runs
 * StationReminder.setReminderNow with the station, context and callback captured at construction,
 * then returns true.
 */
package com.fenvemex.szmetro.logic.reminder;

import android.content.Context;

import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.widget.OnYesClickListener;

class ReplaceReminderListener implements OnYesClickListener {

		private final StationBean station;

		private final Context context;

		private final ReminderCallback callback;

		ReplaceReminderListener(StationBean station, Context context, ReminderCallback callback) {
			this.station = station;
			this.context = context;
			this.callback = callback;
		}

		@Override
		public boolean doYes() {
			StationReminder.setReminderNow(station, context, callback);
			return true;
		}
	}
