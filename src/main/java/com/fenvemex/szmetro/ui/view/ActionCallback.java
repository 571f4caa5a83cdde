/*
 * Callback with one no-argument method, run when an action happens.
 */
package com.fenvemex.szmetro.ui.view;

public abstract interface ActionCallback {
	public abstract void onAction();
}
