/*
 * Yes callback returning true, so YesClickListener always dismisses the dialog.
 */
package com.fenvemex.szmetro.widget;

class AlwaysYesCallback implements OnYesClickListener {

	final MapView mapView;

	AlwaysYesCallback(MapView mapView) {
		this.mapView = mapView;
	}

	public boolean doYes() {
		return true;
	}
}
