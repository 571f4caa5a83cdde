/*
 * Declares a single no-argument callback, onFinished, for implementers.
 */
package com.fenvemex.szmetro.ui.view;

public interface OnLoadFinishedListener {

	void onFinished();
}
