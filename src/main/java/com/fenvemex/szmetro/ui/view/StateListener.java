/*
 * Callback with one no-argument method, run when a state changes.
 */
package com.fenvemex.szmetro.ui.view;

public abstract interface StateListener {
	public abstract void onStateChanged();
}
