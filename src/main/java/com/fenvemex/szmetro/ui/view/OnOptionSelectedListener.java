/*
 * Receives the index that RadioOptionView reports when its selection changes.
 */
package com.fenvemex.szmetro.ui.view;

public interface OnOptionSelectedListener {
    public void onOptionSelected(int index);
}
