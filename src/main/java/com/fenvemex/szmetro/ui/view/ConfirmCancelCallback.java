/*
 * Dialog confirm handler that cancels the reminder on its StationReminderView and returns true.
 */
package com.fenvemex.szmetro.ui.view;

import com.fenvemex.szmetro.widget.OnYesClickListener;

class ConfirmCancelCallback implements OnYesClickListener {
    final StationReminderView owner;

    ConfirmCancelCallback(StationReminderView owner) {
        this.owner= owner;
    }

    @Override
    public boolean doYes() {
        owner.cancelReminder();
        return true;
    }
}
