/*
 * Timer task for a slowing fling. Each of its 70 runs shifts offsetX/Y and lastOffsetX/Y by
 * flingDistance × remainingSteps / 70 in the swipe direction, then posts message 3. The first run
 * moves the full distance and the last run 1/70 of it. After the last run it cancels the map's
 * timer and task and clears both.
 */
package com.fenvemex.szmetro.widget;

import java.util.TimerTask;

class MapScrollTask extends TimerTask {
	final MapView mapView;
	public int remainingSteps = 70;

	MapScrollTask(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		mapView.offsetX += mapView.flingDistanceX / 70.0 * remainingSteps
				* mapView.swipeDirX;
		mapView.lastOffsetX += mapView.flingDistanceX / 70.0 * remainingSteps
				* mapView.swipeDirX;
		mapView.offsetY += mapView.flingDistanceY / 70.0 * remainingSteps
				* mapView.swipeDirY;
		mapView.lastOffsetY += mapView.flingDistanceY / 70.0 * remainingSteps
				* mapView.swipeDirY;
		mapView.handler.sendEmptyMessage(3);
		remainingSteps--;
		if (remainingSteps <= 0) {
			mapView.flingTimer.cancel();
			mapView.flingTask.cancel();
			mapView.flingTimer = null;
			mapView.flingTask = null;
		}
	}
}
