/*
 * Host callbacks for the reminder view's confirm and dismiss buttons.
 */
package com.fenvemex.szmetro.ui.view;

public interface ReminderListener {
    public void onConfirm();
    public void onDismiss();
}
