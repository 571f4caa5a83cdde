/*
 * Callbacks for map readiness, scroll offsets, added station views and station selection.
 */
package com.fenvemex.szmetro.widget;

import android.view.View;

public abstract interface MapListener {
	void onMapReady();

	void onMapScrolled(int offsetX, int offsetY);

	void onStationViewAdded(int type, View view);

	boolean onStationSelected(int stationId);
}
