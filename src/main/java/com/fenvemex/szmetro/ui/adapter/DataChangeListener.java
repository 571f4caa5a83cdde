/*
 * Fired by the download delete handler after an entry is removed.
 */
package com.fenvemex.szmetro.ui.adapter;

public interface DataChangeListener {
	void onDataChanged();
}
