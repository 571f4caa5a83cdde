/*
 * Lets the caller of StationReminder.setReminder learn when a reminder has been stored.
 */
package com.fenvemex.szmetro.logic.reminder;

public interface ReminderCallback {

	void onReminderSet();
}
