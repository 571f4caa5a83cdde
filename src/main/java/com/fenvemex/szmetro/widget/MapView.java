/*
 * A zoomable, draggable metro map built as a view group. Child 0 is the map ImageView, scaled
 * through a shared Matrix, and a RelativeLayout child holds one pin per entry in stationPoints.
 * Station data is parsed from a JSON asset into the static stations list and two lookup maps.
 * onTouch turns drags and pinches into offsetX, offsetY and scale, then clampAndLayout bounds them
 * and moves this whole view inside its parent, and startFling carries the motion on after release
 * on a Timer. A tap on ACTION_UP is hit-tested with findStationAt and selects the station 300 ms
 * later unless a second tap cancels it first.
 */
package com.fenvemex.szmetro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.StationBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.NowLbsLoader;
import com.fenvemex.szmetro.ui.activity.StationInfoActivity;
import com.fenvemex.szmetro.ui.view.StationReminderView;
import com.fenvemex.szmetro.ui.view.station.StationRemindPopup;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapView extends ViewGroup implements View.OnTouchListener {
	/**
	 * Unscaled intrinsic size of the map drawable, set by layoutChildren from child 0;
	 * clampAndLayout multiplies it by scale.
	 */
	int imageWidth;
	int imageHeight;
	int lastWidthSpec;
	int lastHeightSpec;
	boolean initialized = false;
	/**
	 * Static and volatile, so one flag covers every MapView and is seen across threads; animateTo
	 * clears it before starting its own thread, and while it is false onTouch swallows every event
	 * without acting.
	 */
	volatile static boolean touchEnabled = true;
	
	Timer flingTimer;
	TimerTask flingTask;
	/**
	 * Unsigned speeds in pixels per 10 ms from startFling; the direction is kept separately in
	 * swipeDirX and swipeDirY.
	 */
	int velocityX;
	int velocityY;
	/**
	 * Current left and top of this view inside its parent, in pixels; they go negative once the
	 * scaled map is larger than the parent.
	 */
	double offsetX;
	double offsetY;
	float pinchOffsetX;
	float pinchOffsetY;
	float pinchCenterX;
	float pinchCenterY;
	float dragOffsetX;
	float dragOffsetY;
	
	/**
	 * Per-tick fling step: the velocity capped at 40 pixels.
	 */
	double flingDistanceX;
	double flingDistanceY;
	
	/**
	 * Offsets saved at the end of a gesture or by centerOn; drag and pinch both work out new
	 * offsets relative to these.
	 */
	int lastOffsetX;
	int lastOffsetY;

	Context context;

	/**
	 * ACTION_POINTER_2_DOWN switches to pinchMode, ACTION_UP goes back to dragMode (also the
	 * default of 0), and a pointer lifting sets idleMode, where ACTION_MOVE does nothing.
	 */
	final int idleMode = 2;
	final int dragMode = 0;
	final int pinchMode = 1;
	final float scaleFactor = 0.9F;
	int touchMode;
	
	/**
	 * Static bounds that setBaseScale replaces; pinching keeps scale between them.
	 */
	static float minScale = 0.3F;
	static float maxScale = 1F;
	
	/**
	 * Map coordinates of the pins; measureMapChildren creates one pin per point and layoutChildren
	 * places the pins by matching index.
	 */
	private ArrayList<Point> stationPoints;

	float scale;
	
	private OnTextValidateListener showCondition; 
	
	private float downRawX;
	private float downRawY;

	/**
	 * Keyed by the "x<x>y<y>" string, so a station listed once per line in the data merges into a
	 * single bean.
	 */
	private HashMap<String, StationBean> stationsByCoord;
	/**
	 * Both ids of a merged station point to the same bean.
	 */
	HashMap<String, StationBean> stationsById;
	private StationRemindPopup stationPopup;
	
	//地铁站全局标示
	public static ArrayList<StationBean> stations = new ArrayList<StationBean>();
	
	/**
	 * Time of the last single tap in ms. It is reset to 0 after a double tap or after moving past
	 * the tap slop, so the next tap cannot pair with it.
	 */
	private long lastTapTime;
	/**
	 * Holds the pending StationSelectTask. A cancelled Timer cannot schedule again, so a new one
	 * is created whenever a station is hit.
	 */
	Timer tapTimer = new Timer();
	Handler handler = new MapMessageHandler(this);
	
	boolean ready = false;
	/**
	 * True from a one-finger down until a second finger arrives or the finger moves too far; only
	 * then does ACTION_UP look for a station.
	 */
	boolean tapPending = true;
	boolean doubleTapped = false;
	boolean needsRelayout = false;
	
	private Matrix matrix;
	/**
	 * Finger spacing at the start of a pinch; the new scale is the current spacing divided by
	 * this, times startScale.
	 */
	private float pinchSpacing;
	
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		stationPoints = new ArrayList<Point>();
		stationsByCoord = new HashMap<String, StationBean>();
		stationsById = new HashMap<String, StationBean>();
		matrix = new Matrix();
		// The view starts at the smallest zoom; setBaseScale later resets both the bounds and
		// scale.
		this.scale = minScale;
		this.setOnTouchListener(this);
		this.context = context;
		// Created once and reused for every station shown.
		stationPopup = new StationRemindPopup(context);
		if (!this.initialized) {
			this.initialized = true;
			// Because initialized is set here, the matching guard in ACTION_DOWN finds it already
			// true for this instance.
			loadStations();
		}
	}
	
	//两点之间的距离
	private int distance(int x1, int y1, int x2, int y2) {
		// Euclidean distance truncated to an int, for example (0,0) to (3,4) gives 5.
		int distX = x1-x2;
		int distY = y1-y2;
	        return (int) Math.sqrt(distX * distX + distY * distY);
	}
	
	private VelocityTracker velocityTracker;
	private void trackMovement(MotionEvent event) {
		if(this.velocityTracker == null) {
			// Obtained lazily and then fed every event while touch is enabled; startFling reads
			// velocities from it.
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(event);
	}
	
	private float pinchSpacing(MotionEvent event) {
		float x = 0.0f;
		float y = 0.0f;
		// If the event has no pointer index 1 the access throws, and x and y stay 0, so the
		// spacing comes back as 0.
		try {
			x = event.getX(0) - event.getX(1);
			y = event.getY(0) - event.getY(1);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return FloatMath.sqrt(x * x + y * y);
	}

	private void layoutChildren(int width, int height) {

		int childCount = getChildCount();

		for (int count = 0; count < childCount; count++) {
			View child = getChildAt(count);

			// The map ImageView is sized to its drawable times scale at the origin. Any other
			// ImageView is a single pin whose bottom-centre sits on (pinX, pinY) scaled.
			if (ImageView.class.isInstance(child)) {
				int drawableWidth = ((ImageView) child).getDrawable()
						.getIntrinsicWidth();
				int drawableHeight = ((ImageView) child).getDrawable()
						.getIntrinsicHeight();
				if (count == 0) {// Map的ImageView对象
					this.imageWidth = drawableWidth;
					this.imageHeight = drawableHeight;
					matrix.setScale(scale, scale);
					((ImageView) child).setImageMatrix(matrix);
					child.layout(0, 0, (int) (imageWidth * scale),
							(int) (imageHeight * scale));
				} else {// 站点的ImageView对象
					// Bottom-centre anchoring puts the pin tip on the point, for example pinX 200,
					// scale 0.5 and a 20-pixel-wide drawable give left 100 - 10 = 90.
					int locationLeft = (int) (this.pinX * scale
							- drawableWidth / 2);
					int locationTop = (int) (this.pinY * scale
							- drawableHeight);
					child.layout(locationLeft, locationTop, locationLeft
							+ drawableWidth, locationTop + drawableHeight);
				}

			} else if (RelativeLayout.class.isInstance(child)) {
				// 地铁站点图层。
				child.layout(0, 0, width, height);
				// Pins are matched to stationPoints by index, as measureMapChildren builds them.
				// imageScale is applied on top of scale.
				for (int index = 0; index < stationPoints.size(); index++) {
					Point point = this.stationPoints.get(index);
					ImageView subChild = (ImageView) ((RelativeLayout) child)
							.getChildAt(index);
					int drawableWidth = subChild.getDrawable()
							.getIntrinsicWidth();
					int drawableHeight = subChild.getDrawable()
							.getIntrinsicHeight();
					// Same anchoring with imageScale on top, for example point (200,100), scale
					// 0.5, imageScale 1 and a 20x30 pin give left 90, top 50 - 30 = 20.
					int locationLeft =  (int) (point.x * scale * imageScale
							- drawableWidth / 2);
					int locationTop =  (int) (point.y * scale * imageScale
							- drawableHeight);
					subChild.layout(locationLeft, locationTop, locationLeft
							+ drawableWidth, locationTop + drawableHeight);
				}
			}
		}
	}
	
	private void measureMapChildren(int parentWidthMeasureSpec, int parentHightMeasureSpec){
		
		int childCount = getChildCount();
		int childWidth = parentWidthMeasureSpec;
    	int childHeight = parentHightMeasureSpec;
		for(int count =0;count<childCount;count++){
			View child = getChildAt(count);
			// The view's measured size is the map drawable's unscaled size from child 0; scaling
			// is applied later in onLayout and layoutChildren.
			if(ImageView.class.isInstance(child)){
				if(((ImageView)child).getDrawable() == null){
					return;
				}
				int w = ((ImageView)child).getDrawable().getIntrinsicWidth();
				int h = ((ImageView)child).getDrawable().getIntrinsicHeight();
				if(count == 0){
					childHeight = h;
					childWidth = w;
				}
				child.measure(w, h);
				
			}else if(RelativeLayout.class.isInstance(child)){
				//地铁站点图层。
				child.measure(parentWidthMeasureSpec, parentHightMeasureSpec);
				//先清除
				((RelativeLayout)child).removeAllViews();
				// Pins are removed and rebuilt on each measure, so their count always matches
				// stationPoints, which layoutChildren indexes into.
				for(int index = 0;index<stationPoints.size();index++){
					ImageView station = new ImageView(this.context);
					station.setImageResource(R.drawable.location);
					((RelativeLayout) child).addView(station);
					station.measure(parentWidthMeasureSpec, parentHightMeasureSpec);
				}
			}
		
		}
		
		
		this.setMeasuredDimension(childWidth, childHeight);
		
	}
	
	
	

	
	
	/**
	 * 根据Image的宽高和缩放比限制偏移并布局
	 */
	final void clampAndLayout() {
		// If the scaled map is smaller than the parent, it is kept fully inside; if larger, it is
		// kept covering the parent. For example, parent width 1080 and scaled width 2000 bound
		// offsetX to -920..0.
		int parentWidth = ((View)this.getParent()).getWidth();
		int parentHeight = ((View)this.getParent()).getHeight();
		int imageWidth = (int) (this.imageWidth * scale);
		int imageHeight = (int) (this.imageHeight * scale);

		if (imageWidth < parentWidth) {
			if (offsetX < 0)
				offsetX = 0;
			if (offsetX + imageWidth > parentWidth)
				offsetX = parentWidth - imageWidth;
		} else {
			if (offsetX > 0){ 
				//不允许向右一直拖
				this.getParent().requestDisallowInterceptTouchEvent(false);	
				offsetX = 0;
			}
			if (offsetX + imageWidth < parentWidth)
				offsetX = parentWidth - imageWidth;
		}
		if (imageHeight < parentHeight) {
			if (offsetY < 0)
				offsetY = 0;
			if (offsetY + imageHeight > parentHeight)
				offsetY = parentHeight - imageHeight;
		} else {
			if (offsetY > 0)
				offsetY = 0;
			if (offsetY + imageHeight < parentHeight)
				offsetY = parentHeight - imageHeight;
		}
		// Moves this view itself within the parent rather than scrolling its content.
		this.layout((int) offsetX, (int) offsetY, imageWidth + (int) offsetX,
				imageHeight + (int) offsetY);
	}

	
	private void startFling() {
		
		if (this.velocityTracker != null) {
			// Velocity is taken per 10 ms to match the 10 ms timer period, for example 2.5 px/ms
			// becomes 25 px per tick.
			this.velocityTracker.computeCurrentVelocity(10);
			this.velocityX = Math.abs((int) this.velocityTracker.getXVelocity());
			this.velocityY = Math.abs((int) this.velocityTracker.getYVelocity());
			// Any running fling is stopped first, so only one timer moves the map.
			this.cancelFling();
	
			this.flingTimer = new Timer();
			this.flingDistanceX = this.velocityX;
			this.flingDistanceY = this.velocityY;
			
			 if (flingDistanceX > 40)
				 flingDistanceX = 40;
			 if (flingDistanceY > 40)
				 flingDistanceY = 40;
			 Logger.debug("colin mDisX   = "+flingDistanceX);
			 Logger.debug("colin mDisY   = "+flingDistanceY);
			 // The task is scheduled with no delay and repeats every 10 ms.
			 flingTask = new MapScrollTask(this);
			 
			 //delay为停留延迟，period为循环间隔周期 ms
			 flingTimer.scheduleAtFixedRate(flingTask, 0, 10);
		}
	}

	private void cancelFling() {
		if (this.flingTimer != null)
			this.flingTimer.cancel();
		if(this.flingTask != null)
			this.flingTask.cancel();
	}

	/**
	 * Lines are joined with no separator, which suits the one JSON document read by loadStations.
	 * On any failure it returns null, and loadStations catches the resulting parse error.
	 */
	public String readAssetText(String fileName) {
	    String res = "";
	    try {
	       InputStream in = getResources().getAssets().open(fileName);
	        BufferedReader bufRead = new BufferedReader(new InputStreamReader(in));
	        String str = "";
	        while ((str = bufRead.readLine()) != null) {
	            res += str;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        res = null;
	    }
	    return res;
	}
	
	public void animateTo(boolean gotoMyLocation, int minDistance, int x, int y) {
		// Touch stays disabled from here, before the animation thread starts; x and y are map
		// coordinates, not screen pixels.
		touchEnabled = false;
		MapAnimationThread mapAniThread = new MapAnimationThread(this, x, y,gotoMyLocation, minDistance);
		mapAniThread.start();
	}
	
	/**
	 * minScale = (MetroAppState.screenHeight - map_left_margin) / parentWidth, and maxScale is
	 * three times that. For example, (1000 - 40) / 1200 = 0.8, with max 2.4. The current scale is
	 * reset to minScale.
	 */
	public void setBaseScale(int parentWidth){
		MapView.minScale =  (float)((MetroAppState.screenHeight-context.getResources().getDimensionPixelOffset(R.dimen.map_left_margin)))/ (float)parentWidth;
		MapView.maxScale = MapView.minScale * 3f;
		this.scale = MapView.minScale;
	}
	
	public void centerOn(int x, int y) {
		// Puts map point (x, y) at the centre, using the display width and the parent's height,
		// for example width 1080, x 2000 and scale 0.5 give offsetX 540 - 1000 = -460. Unlike
		// clampAndLayout, no bounds are applied.
		int parentWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		int parentHeight = ((View)this.getParent()).getHeight();
		int imageWidth = this.getMeasuredWidth();
		int imageHeight = this.getMeasuredHeight();
		imageWidth = (int) (imageWidth * scale);
		imageHeight = (int) (imageHeight * scale);
		this.offsetX = (int) ((parentWidth / 2) - x * scale);
		this.offsetY = (int) ((parentHeight / 2) - y * scale);
		this.layout(
				(int) (this.offsetX),
				(int) (this.offsetY),
				imageWidth + (int) (this.offsetX),
				imageHeight
						+ (int) (this.offsetY));

		// Saved so that the next drag continues from the centred position.
		lastOffsetX = (int) this.offsetX;
		lastOffsetY = (int) this.offsetY;
	}

	public void clearPopupStation() {
		if (stationPopup != null) {
			stationPopup.showStation(null);
		}
	}

	public void showStationPopup(StationBean station) {
		// The popup content is always updated, but it is only shown when showCondition validates;
		// setShowCondition must have been called first.
		stationPopup.showStation(station);
		int popupHeight = context.getResources().getDimensionPixelOffset(R.dimen.map_viewpost_popup_height);
		if (showCondition.validate()) {
			int[] xyPos = computePopupOffset(station.getX(), station.getY());
			// Centred on this view, shifted by computePopupOffset and raised by the popup's own
			// height.
			stationPopup.showAtLocation(this, Gravity.CENTER, xyPos[0], -popupHeight + xyPos[1]);	
		}
	}

	//地铁站选中动画
	public void moveToStation(StationBean station, int minDistance) {
		animateTo(true, minDistance, station.getX(),station.getY());
	}
	
	public void openStationInfo(StationBean station) {
		// context must be an Activity; the station travels as a Serializable under "bean" inside
		// the "bundle" extra.
		Intent intent = new Intent(context, StationInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", station);
		intent.putExtra("bundle", bundle);
		((Activity) context).startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_enter,
				R.anim.no_anim);

	}
	
	public void hidePopup() {
		if (stationPopup.isShowing()) {
			stationPopup.dismiss();
		}
	}

	/**
	 * Keeps x at least screenWidth/2/maxScale from each side, and keeps y the same way using
	 * screenHeight. It returns how far the point lies past that margin, times maxScale. For
	 * example, screenWidth 1080 and maxScale 2 give a margin of 270, so x = 100 returns deltaX =
	 * (100 - 270) * 2 = -340. Both checks test the raw coordinate, so the far-edge check wins if
	 * both fire.
	 */
	int[] computePopupOffset(int x, int y) {
		
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		
		//横坐标如果小于一半的屏幕宽度
		int clampedX = x < MetroAppState.screenWidth / 2 / maxScale
				? (int) (MetroAppState.screenWidth / 2 / maxScale) : x;
		
		//如果横坐标已经越过一半的屏幕宽度
		clampedX = x > width - MetroAppState.screenWidth / 2 / maxScale
				? width - (int) (MetroAppState.screenWidth / 2 / maxScale) : clampedX;
		
		//如果纵坐标小于一半的屏幕高度
		int clampedY = y < MetroAppState.screenHeight / 2 / maxScale
				? (int) (MetroAppState.screenHeight / 2 / maxScale) : y;
		
		//如果纵坐标已经越过一半的可见高度
		clampedY = y > height - MetroAppState.screenHeight / 2 / maxScale
				? height - (int) (MetroAppState.screenHeight / 2 / maxScale) : clampedY;
	
		int deltaX = (int) ((x - clampedX) * maxScale);
		int deltaY = (int) ((y - clampedY) * maxScale);

		return new int[] { deltaX, deltaY };
	}

	// 返回热区范围内距离最近的站点索引，否则返回-1
	public int findStationAt(int x, int y) {
		
		// x and y are unscaled map coordinates. The hot radius is strictly under 80, and on a tie
		// the earlier index wins; the result indexes the static stations list.
		int minDistStation = -1;
		if(stations == null){
			return minDistStation;
		}else{
			int minDistance = -1;
			int currentDistance = -1;
			for(int index = 0;index <stations.size();index ++){
				StationBean testStation = stations.get(index);
				currentDistance = distance(x, y, testStation.getX(), testStation.getY());
				if((minDistance == -1 || currentDistance<minDistance) && currentDistance<80){
					minDistance = currentDistance;
					minDistStation = index;
				}
			
			}			
		}
		return minDistStation;
	}

	boolean locating = false;

	public void locate() {
	
		// While a lookup is in flight, repeated calls only show a toast instead of starting
		// another loader.
		if (locating) {
			Toast.makeText(context, "正在定位中…", Toast.LENGTH_SHORT).show();
		} else {
			locating = true;
			NowLbsLoader loader = new NowLbsLoader(context, new MapEventHandler(this));
			loader.load();
		}
	}

	
	public void showLocateFailure() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = context.getResources().getDimensionPixelOffset(
				R.dimen.dialog_edit_layout_margin);
		params.gravity = Gravity.CENTER;

		TextView message = new TextView(context);
		message.setText("不能获取您当前位置信息");
		message.setTextColor(context.getResources().getColor(R.color.text_black));
		
		float size = context.getResources().getDimensionPixelSize(R.dimen.font_size_l);
		
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		message.setGravity(Gravity.CENTER);
		// A single-button dialog; the No button is hidden.
		new MessageDialogBuilder(context)
				.addContentViewWithParams(message, params).setTitle("定位失败")
				.setNoButtonHidden(true)
				.setOnYesClickListener(new AlwaysYesCallback(this)).getDialog()
				.show();
	}
	
	/**
	 * Maps the view centre back to map coordinates. For example, screenWidth 1080, offsetX -460
	 * and scale 0.5 give x = (540 + 460) / 0.5 = 2000.
	 */
	int[] computeCenterStation() {
		int x = (int) ((MetroAppState.screenWidth/2 - offsetX) / scale);
		// Unlike x, the height comes from the parent rather than the screen.
		int y = (int) ((((View)this.getParent()).getHeight() / 2 - offsetY) / scale);
		return new int[] { x, y };
	}

	/**
	 * Each JSON entry is one station on one line, and entries sharing x and y merge. The first
	 * entry supplies the line-1 fields and exits and is added to stations; a later one supplies
	 * stationId2 and the line-2 fields. Any exception stops parsing and keeps the stations read so
	 * far.
	 */
	public void loadStations() {
		try {
			String jsonArrayString = readAssetText("szmetrodata.txt");
			JSONObject data = new JSONObject(jsonArrayString);
			JSONArray stationArray = data.getJSONArray("MetroData");
			JSONObject jsonStation = null;
			JSONArray jsonLine = null;
			JSONArray jsonExit = null;
			JSONObject jsonStartLine = null;
			JSONObject jsonEndLine = null;
			// The static list is shared by every MapView and refilled on each call, but the two
			// lookup maps are not cleared.
			stations.clear();
			for (int i = 0; i < stationArray.length(); i++) {
				jsonStation = stationArray.getJSONObject(i);

				// 站点坐标
				String currentCood = "x" + jsonStation.getString("x") + "y"
						+ jsonStation.getString("y");

				// 旧站点信息
				StationBean oldStation = this.stationsByCoord.get(currentCood);

				// 如果无站点信息，则新增站点
				if (stationsByCoord.get(currentCood) == null) {
					oldStation = new StationBean();
					oldStation.setX(jsonStation.getInt("x"));
					oldStation.setY(jsonStation.getInt("y"));

					stationsByCoord.put(currentCood, oldStation);
					String stationId = jsonStation.getString("stationId");

					this.stationsById.put(stationId, oldStation);
					oldStation.setStationId(stationId);
					oldStation.setName(jsonStation.getString("name"));

					jsonLine = jsonStation.getJSONArray("line");
					jsonExit = jsonStation.getJSONArray("exit");

					// Only the first element of the entry's line array is read.
					JSONObject jsonLine1 = jsonLine.getJSONObject(0);

					// 第一条线路
					oldStation.setLineName1(jsonLine1.getString("name"));

					// 起始站 ---第一条线路
					jsonStartLine = jsonLine1.getJSONObject("start");
					oldStation.setLineStartName1(jsonStartLine
							.getString("name"));
					oldStation.setLineStartStartTime1(jsonStartLine
							.getString("startTime"));
					oldStation.setLineStartEndTime1(jsonStartLine
							.getString("endTime"));
					// 终点站---第一条线路
					jsonEndLine = jsonLine1.getJSONObject("end");
					oldStation.setLineEndName1(jsonEndLine.getString("name"));
					oldStation.setLineEndStartTime1(jsonEndLine
							.getString("startTime"));
					oldStation.setLineEndEndTime1(jsonEndLine
							.getString("endTime"));

					// 出口
					String[] exitName = new String[jsonExit.length()];
					String[] exitContent = new String[jsonExit.length()];

					for (int j = 0; j < jsonExit.length(); j++) {
						JSONObject exit = jsonExit.getJSONObject(j);
						exitName[j] = exit.getString("name");
						exitContent[j] = exit.getString("content");
					}

					oldStation.setExitName(exitName);
					oldStation.setExitContent(exitContent);

					stations.add(oldStation);
				} else {
					// 站点已存在，只获取ID，线路
					String stationId = jsonStation.getString("stationId");
					oldStation.setStationId2(stationId);
					this.stationsById.put(stationId, oldStation);

					jsonLine = jsonStation.getJSONArray("line");
					JSONObject jsonLine2 = jsonLine.getJSONObject(0);
					// 第二条线路
					oldStation.setLineName2(jsonLine2.getString("name"));
					// 起始站 ---第二条线路
					jsonStartLine = jsonLine2.getJSONObject("start");
					oldStation.setLineStartName2(jsonStartLine
							.getString("name"));
					oldStation.setLineStartStartTime2(jsonStartLine
							.getString("startTime"));
					oldStation.setLineStartEndTime2(jsonStartLine
							.getString("endTime"));
					// 终点站---第二条线路
					jsonEndLine = jsonLine2.getJSONObject("end");
					oldStation.setLineEndName2(jsonEndLine.getString("name"));
					oldStation.setLineEndStartTime2(jsonEndLine
							.getString("startTime"));
					oldStation.setLineEndEndTime2(jsonEndLine
							.getString("endTime"));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void hideStationPopup() {
		if (this.stationPopup.isShowing()) {
			stationPopup.dismiss();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) {
		// The measured size is the map picture's own; imageWidth is only set once layoutChildren ran.
		int imageWidth = (int) (getMeasuredWidth() * scale);
		int imageHeight = (int) (getMeasuredHeight() * scale);
		
		// After a measure pass the view is first repositioned at the current offsets; otherwise
		// the children are laid out.
		if(needsRelayout){
			needsRelayout = false;
			this.layout((int) offsetX, (int) offsetY, imageWidth + (int) offsetX,imageHeight + (int) offsetY);
		}else{
			layoutChildren(right - left, bottom - top);
		}
		needsRelayout = false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int  parentWidthMeasureSpec = widthMeasureSpec;
    	int  parentHightMeasureSpec = heightMeasureSpec;
    	// Specs kept for later use; the view's size comes from the map drawable, not from these.
    	lastWidthSpec =  widthMeasureSpec;
    	lastHeightSpec = heightMeasureSpec;
    	measureMapChildren(parentWidthMeasureSpec, parentHightMeasureSpec);
		needsRelayout = true;
	}

	/**
	 * Map coordinates for a standalone pin ImageView laid out by layoutChildren.
	 */
	int pinX, pinY;
	
	/**
	 * Scale at the start of the current gesture, updated on ACTION_UP so the next pinch multiplies
	 * from the current zoom.
	 */
	float startScale = 1.0F;
	float imageScale = 1;
	
	/**
	 * ±1, set on ACTION_UP by comparing raw up and down positions; gives the direction to the
	 * unsigned fling velocity.
	 */
	int swipeDirX = 1;
	int swipeDirY = 1;

	//短时间（<300ms）内连续点击视为双击
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns true in every path, so this view always consumes the gesture, even while touch
		// is disabled.
		if(touchEnabled){
			this.trackMovement(event);
			// Compared unmasked, so ACTION_POINTER_2_DOWN matches only when the new pointer has
			// index 1.
			int action = event.getAction();
			int pointerCount = event.getPointerCount();
			int foundIndex = -1;
			int offsetX;
			int offsetY;
			try {
				switch (action) {
				
				case MotionEvent.ACTION_DOWN:
					// A new touch stops any fling still running.
					cancelFling();
					//请求父控件不拦截touch事件
					this.getParent().requestDisallowInterceptTouchEvent(true);
					if (pointerCount == 1) {
						hidePopup();
						if (!this.initialized) {
							this.initialized = true;
							loadStations();
						}
						
						this.doubleTapped = false;
						this.tapPending = true;
						long currentTime = System.currentTimeMillis();
						//用于swipe手势判断
						downRawX = event.getRawX();
						downRawY = event.getRawY();
						// Divided by scale to turn view pixels into map coordinates.
						offsetX = (int) (event.getX() / scale);
						offsetY = (int) (event.getY() / scale);
						
						//连续快速点击处理
						if ((currentTime - lastTapTime) < 300) {
							//取消一次点击的计时
							doubleTapped = true;
							// Cancels the selection the first tap scheduled; this timer is
							// replaced the next time a station is hit.
							tapTimer.cancel();
							animateTo(false,0,offsetX, offsetY);
							//清空时间
							lastTapTime = 0;
							com.c.a.a_2.b(this.context, "ditiexinxi-001");
						} else {
							lastTapTime = currentTime;
							
						}
						
						//拖地图需要
						dragOffsetX = event.getRawX() - this.lastOffsetX;
						dragOffsetY = event.getRawY() - this.lastOffsetY;
					}
					
					break;
				case MotionEvent.ACTION_POINTER_2_DOWN:
					if (pointerCount > 1) {
						//两个手指放在屏幕上，进入缩放模式
						this.tapPending = false;
						this.touchMode = pinchMode;
						
						//计算两点之间的距离
						this.pinchSpacing = pinchSpacing(event);

						// Midpoint of the two fingers in view coordinates; the pinch keeps this
						// point fixed.
						this.pinchCenterX = event.getX(0)
								+ (event.getX(1) - event.getX(0)) / 2;

						this.pinchCenterY = event.getY(0)
								+ (event.getY(1) - event.getY(0)) / 2;
					}
					break;
				case MotionEvent.ACTION_UP:
					int returnPopupImageHeight = 0;
					//点击状态且非双击，检查是否落在地铁站点热区上
					if (this.tapPending && this.doubleTapped != true) {
						offsetX = (int) (event.getX() / scale);
						offsetY = (int) (event.getY() / scale);
						foundIndex = findStationAt(offsetX, offsetY);
						StationReminderView.active = true;
						if (foundIndex != -1) {
							//有选中站点，则取消计时，重新计时
							this.tapTimer.cancel();
							this.tapTimer = new Timer();
							// Delayed by 300 ms so that a second tap inside the double-tap window
							// can cancel it.
							this.tapTimer.schedule(new StationSelectTask(this,foundIndex), 300);
							// A station hit suppresses the fling below.
							returnPopupImageHeight = 1;
						}
					}

					//记录手势滑动方向。
					if(downRawX > event.getRawX()){
						swipeDirX = -1;
					}else{
						swipeDirX = 1;
					}
					if(downRawY > event.getRawY()){
						swipeDirY = -1;
					}else{
						swipeDirY = 1;
					}
					
					//如果点中某个站点热区则不fling
					if (returnPopupImageHeight == 0){
						startFling();
					}
					
					// Snapshot of scale and offsets that the next drag or pinch starts from.
					this.startScale = this.scale;
					this.lastOffsetX = (int) this.offsetX;
					this.lastOffsetY = (int) this.offsetY;
					touchMode = dragMode;
					return true;

				case MotionEvent.ACTION_MOVE:
					// 移动超出范围则不再视为点击
					float  moveX =  event.getRawX() - downRawX;
					float moveY = event.getRawY() - downRawY;
					// Tap slop: more than 50 px horizontally or 100 px vertically makes this a
					// drag, not a tap.
					if((Math.abs(moveY)>100.f) || (Math.abs(moveX)>50.f)){
						this.lastTapTime = 0;
						this.tapPending = false;
					}

					if (this.touchMode == pinchMode) {
						// For example, spacing growing from 200 to 300 at startScale 0.5 gives
						// 0.75, then clamped to minScale..maxScale.
						scale = (pinchSpacing(event) / pinchSpacing) * startScale;
						if (scale < minScale)
							scale = minScale;
						if (scale > maxScale)
							scale = maxScale;
						// Keeps the pinch centre still, for example ratio 1.5, centre 400 and
						// lastOffsetX 0 give -200, so the point that was 400 px in is now 600 px
						// in and stays under the fingers.
						pinchOffsetX = lastOffsetX
								- ((scale / startScale) - 1) * pinchCenterX;
						pinchOffsetY = lastOffsetY
								- ((scale / startScale) - 1) * pinchCenterY;
						this.offsetX = (int) (pinchOffsetX);
						this.offsetY = (int) (pinchOffsetY);
					} else if (this.touchMode == this.dragMode) {
						this.offsetX = (int) (event.getRawX() - dragOffsetX);
						this.offsetY = (int) (event.getRawY() - dragOffsetY);
					} else {
						break;
					}
					
					// Both modes end here, so drags and pinches alike stay inside the bounds.
					clampAndLayout();
					return true;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_POINTER_2_UP: //当有手指离开屏幕时触发
					// With one finger left the map stays still until the next ACTION_UP restores
					// dragMode.
					touchMode = idleMode;
					return true;
				default:
					return true;
				}
			} catch (IllegalArgumentException e) {
				// Thrown by pointer access on an unexpected index; the event is still consumed.
				e.printStackTrace();
			}
		}
		return true;
	}
	


	public void setShowCondition(OnTextValidateListener conditon){
		// The same listener also gates the popup itself.
		this.showCondition = conditon;
		this.stationPopup.setListener(conditon);
	}
	
}
