/*
 * Links the map view to StationReminderView. validate reports the shared static active flag, and a
 * confirmed station name is shown in the reminder row.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.widget.OnTextValidateListener;

class ReminderMapCallback implements OnTextValidateListener {
    final StationReminderView owner;

    ReminderMapCallback(StationReminderView owner) {
        this.owner= owner;
    }

    @Override
    public boolean validate() {
        return StationReminderView.active;
    }

    @Override
    public void onTextConfirmed(String text) {
        owner.showReminder(text);
    }
}
