/*
 * Handles location results. On success it clears locating, hides the popup, loads the stations
 * once and posts a what=0 message with the index found at the current station's coordinates. On
 * failure it clears locating and shows the failure notice.
 */
package com.fenvemex.szmetro.widget;

import android.os.Message;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.network.NowLbsCallback;

class MapEventHandler implements NowLbsCallback {

	final MapView mapView;

	MapEventHandler(MapView view) {
		mapView = view;
	}

	/**
	 * 定位成功之后回调
	 */
	@Override
	public void onSuccess() {
		mapView.locating = false;
		mapView.hidePopup();
		// The initialized flag makes loadStations run only on the first successful fix.
		if (!mapView.initialized) {
			mapView.initialized = true;
			mapView.loadStations();
		}
		// The lookup key is MetroAppState.currentStationId. If no station is found, no selection is
		// sent.
		final StationBean station = mapView.stationsById
				.get(MetroAppState.currentStationId);
		if (station != null) {
			final int x = station.getX();
			final int y = station.getY();
			final Message message = new Message();
			message.what = 0; // 站点选中
			message.arg1 = mapView.findStationAt(x, y);
			mapView.handler.sendMessage(message);
		}
	}

	/**
	 * 定位失败后回调
	 */
	@Override
	public void onFailure() {
		mapView.locating = false;
		mapView.showLocateFailure();
	}

}
