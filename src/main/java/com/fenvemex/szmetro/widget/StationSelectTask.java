/*
 * Timer task that, when run, posts a what=0 message carrying stationIndex to mapView.handler.
 * MapMessageHandler treats that code as a station selection, so the work moves off the timer
 * thread.
 */
package com.fenvemex.szmetro.widget;

import android.os.Message;

import java.util.TimerTask;

class StationSelectTask extends TimerTask {

	final MapView mapView;
	private final int stationIndex;

	/**
	 * 站点选中事件定时任务
	 * 
	 * @param mapView
	 *            视图的引用
	 * @param stationIndex
	 *            站点编号
	 */
	StationSelectTask(MapView mapView, int stationIndex) {
		this.mapView = mapView;
		this.stationIndex = stationIndex;
	}

	@Override
	public void run() {
		final Message message = new Message();
		message.what = 0; // 站点选中
		message.arg1 = stationIndex;
		mapView.handler.sendMessage(message);
	}
}
