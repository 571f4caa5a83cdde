/*
 * Runs map updates on the handler's thread, dispatching on msg.what: 0 moves to the station at
 * index arg1, 1 centers on (arg1, arg2), 2 shows that station's popup and 3 clamps and lays out
 * again. Any other code is ignored.
 */
package com.fenvemex.szmetro.widget;

import android.os.Handler;
import android.os.Message;

import com.c.a.a_2;
import com.fenvemex.szmetro.bean.StationBean;

class MapMessageHandler extends Handler {
	final MapView mapView;

	MapMessageHandler(MapView view) {
		mapView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			a_2.b(this.mapView.context, "ditiexinxi-002"); // 统计站点事件
			final StationBean station = MapView.stations.get(msg.arg1);
			mapView.moveToStation(station, msg.arg1);
			break;
		case 1:
			mapView.centerOn(msg.arg1, msg.arg2);
			break;
		case 2:
			final StationBean selected = MapView.stations.get(msg.arg1);
			mapView.showStationPopup(selected);
			break;
		case 3:
			mapView.clampAndLayout();
			break;
		default:
			break;
		}
	}
}
