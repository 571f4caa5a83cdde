/*
 * Runs on its own thread to animate the map over 20 steps spaced 20 ms apart. It changes
 * mapView.scale directly and posts each intermediate center as a what=1 message (arg1, arg2) to
 * mapView.handler. When notifyOnFinish is set or the scale is not already maxScale, it zooms
 * toward maxScale and pans to a clamped target; otherwise it zooms out to minScale while panning.
 * A what=2 message carrying stationId follows when notifyOnFinish is true, and touch is re-enabled
 * however run ends.
 */
package com.fenvemex.szmetro.widget;

import android.os.Message;

import com.fenvemex.szmetro.MetroAppState;

/**
 * 地图动画线程
 *
 */
class MapAnimationThread extends Thread {

	final MapView mapView; // 持有地图视图的引用
	private final int targetX;
	private final int targetY;
	private final boolean notifyOnFinish;
	private final int stationId;

	/**
	 * 执行动画进程
	 * 
	 * @param mapView
	 *            视图的引用
	 * @param targetX
	 *            目标x坐标
	 * @param targetY
	 *            目标y坐标
	 * @param notifyOnFinish
	 *            动画结束后是否提示
	 * @param stationId
	 *            站点编号
	 */
	MapAnimationThread(MapView mapView, int targetX, int targetY,
			boolean notifyOnFinish, int stationId) {
		super();
		this.mapView = mapView;
		this.targetX = targetX;
		this.targetY = targetY;
		this.notifyOnFinish = notifyOnFinish;
		this.stationId = stationId;
	}

	@Override
	public void run() {
		try {
			int step = 0;
			int measuredWidth = mapView.getMeasuredWidth();
			int measuredHeight = mapView.getMeasuredHeight();
			int[] center = mapView.computeCenterStation(); // 计算视图中心的站点的位置
			int destX = targetX;
			int destY = targetY;
			if (notifyOnFinish || mapView.scale != MapView.maxScale) {
				// Keeps the destination at least screenWidth / 2 / maxScale from the left and
				// right edges, and screenHeight / 2 / maxScale from the top and bottom.
				if (targetX < MetroAppState.screenWidth / 2 / MapView.maxScale) {
					destX = (int) (MetroAppState.screenWidth / 2 / MapView.maxScale);
				}
				if (targetX > measuredWidth - MetroAppState.screenWidth / 2 / MapView.maxScale) {
					destX = measuredWidth
							- (int) (MetroAppState.screenWidth / 2 / MapView.maxScale);
				}
				if (targetY < MetroAppState.screenHeight / 2 / MapView.maxScale) {
					destY = (int) (MetroAppState.screenHeight / 2 / MapView.maxScale);
				}
				if (targetY > measuredHeight - MetroAppState.screenHeight / 2 / MapView.maxScale) {
					destY = measuredHeight
							- (int) (MetroAppState.screenHeight / 2 / MapView.maxScale);
				}
				// Spreads the remaining zoom evenly over 20 steps; for example, scale 1.0 with
				// maxScale 3.0 adds 0.1 per step.
				float deltaScale = (MapView.maxScale - mapView.scale) / 20.0f;
				while (step < 20) {
					mapView.scale += deltaScale;
					final Message message = new Message();
					message.what = 1; // 滚动消息
					message.arg1 = targetX;
					message.arg2 = targetY;
					int deltaX = destX - center[0];
					int deltaY = destY - center[1];
					// Integer division drops the remainder. With center 100 and destination 305,
					// deltaX is 205 and stepX is 10, so step 18 reaches only 280, and the step-19
					// branch below snaps to the exact destination and scale.
					int stepX = deltaX / 20;
					int stepY = deltaY / 20;
					message.arg1 = center[0] + stepX * step;
					message.arg2 = center[1] + stepY * step;
					if (step == 19) {
						mapView.scale = MapView.maxScale;
						message.arg1 = destX;
						message.arg2 = destY;
					}
					mapView.handler.sendMessage(message);
					// An interrupt here lands in the catch below and ends the animation early, and
					// the finally block still re-enables touch.
					sleep(20L);
					step++;
				}
			} else {
				// Zooming out always uses the full maxScale-to-minScale span split into 20 steps,
				// whatever the current scale, and the scale is set exactly to minScale after the
				// loop.
				float deltaScale = (MapView.maxScale - MapView.minScale) / 20.0f;
				while (step < 20) {
					mapView.scale -= deltaScale;
					final Message message = new Message();
					message.what = 1; // 滚动消息
					message.arg1 = targetX;

					// Only the horizontal target is clamped in this branch, using a margin based
					// on minScale.
					if (targetX < (int) (MetroAppState.screenWidth
							/ 2 / MapView.minScale)) {
						message.arg1 = (int) (MetroAppState.screenWidth
								/ 2 / MapView.minScale);
					}

					if (targetX >= measuredWidth - MetroAppState.screenWidth
							/ 2 / MapView.minScale) {
						message.arg1 = (measuredWidth - (int) (MetroAppState.screenWidth
								/ 2 / MapView.minScale));
					}

					int deltaX = message.arg1 - center[0];
					int deltaY = message.arg2 - center[1];
					int stepX = deltaX / 20;
					int stepY = deltaY / 20;
					message.arg1 = center[0] + stepX * step;
					message.arg2 = center[1] + stepY * step;

					// In this branch the vertical position sent is always half the measured
					// height, replacing the interpolated value above.
					message.arg2 = measuredHeight / 2;
					mapView.handler.sendMessage(message);
					sleep(20L);
					step++;
				}
				mapView.scale = MapView.minScale;
			}
			if (notifyOnFinish) {
				final Message message = new Message();
				message.what = 2; // 移动完成标记
				message.arg1 = stationId;
				mapView.handler.sendMessage(message);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			MapView.touchEnabled = true;
		}
	}
}
