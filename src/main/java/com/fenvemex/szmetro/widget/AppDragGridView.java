/*
 * Shows a four-column grid whose items can be dragged to new slots while
 * MetroAppState.gridDragMode or dragEnabled is set. A down touch snapshots the item, hides it and
 * floats the snapshot in its own WindowManager window. Each move repositions that window. When the
 * window's centre leaves the current slot, moveItem shifts the item by a column or a row, and
 * animateSwap slides the displaced items in a second, untouchable window. The adapter must
 * implement MapListener. A release within 300 ms is a tap for itemClickListener; a later one goes
 * to dropListener.
 */
package com.fenvemex.szmetro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.log.Logger;

import java.util.HashMap;

/**
 * 实现桌面Icon拖拽的GridView
 */
public class AppDragGridView extends GridView {

	private ImageView dragView;
	/**
	 * Slot where the current gesture began, used for the tap callback on release.
	 */
	private int downPosition;
	com.fenvemex.szmetro.widget.OnItemClickListener itemClickListener;
	WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	/**
	 * Slot the dragged item occupies now; it changes after each shift and is the slot every swap
	 * check measures against.
	 */
	private int position;
	/**
	 * Touch point inside the item, which keeps the same grab point under the finger.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Difference between raw screen and grid-local coordinates. With local x 150, item left 100
	 * and raw x 170, offsetX is 50, rawOffsetX is 20, and the floating image's left lands at 150 -
	 * 50 + 20 = 120, the item's screen left.
	 */
	private int rawOffsetX;
	private int rawOffsetY;

	/**
	 * Slot a shift heads for; it is set to the down slot at first and checked against
	 * INVALID_POSITION before any move is handled.
	 */
	private int targetPosition;
	int itemWidth;
	int itemHeight;

	long upTime;
	long downTime;

	com.fenvemex.szmetro.widget.OnLayoutChangeListener dropListener;

	private Adapter adapter;
	Handler handler = new Handler();
	boolean dragEnabled = false;
	/**
	 * <相对位置, 图片对象>
	 */
	HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

	/**
	 * moveItem sets this before each shift and ignores new shifts while it is true.
	 */
	boolean isAnimating = false;
	boolean isReady = false;
	/**
	 * Height of the top and bottom screen bands in which a drag scrolls the enclosing ScrollView.
	 */
	private int edgeScrollThreshold;
	/**
	 * Snapshot of the item picked up on down; animateSwap stores it at the target slot after a
	 * shift.
	 */
	Bitmap dragBitmap;
	RelativeLayout animationLayer;

	public AppDragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(4);
		// screenHeight is compared against raw screen Y in onTouchEvent; with 1200 the edge bands
		// are the top 200 and the bottom 200 pixels.
		edgeScrollThreshold = MetroAppState.screenHeight / 6;
	}

	public AppDragGridView(Context context) {
		super(context);
		setNumColumns(4);
		edgeScrollThreshold = MetroAppState.screenHeight / 6;
	}

	/**
	 * 当dragView接近Item时调换两个Item的位置
	 */
	private void swapIfNeeded(int x, int y) {
		int paddingX = itemWidth / 2;
		int paddingY = itemHeight / 2;

		// Centre of the floating image: dragParams holds its top-left, and half the item size is
		// added.
		int x1 = dragParams.x + paddingX;
		int y1 = dragParams.y + paddingY;
		int[] pos = new int[2];
		View targetChild = getChildAt(position);
		if (targetChild != null) {
			targetChild.getLocationOnScreen(pos);
			int minY = pos[1];
			int maxX = pos[0] + itemWidth;
			int maxY = pos[1] + itemHeight;
			int minX = pos[0];

			// The literal 4 matches setNumColumns(4), so -4 is the slot above and +4 the slot
			// below. Moving up needs a row above, right needs a column and an item to the right,
			// and left needs a column to the left. Moving down needs more than 4 items after
			// position, so with 10 items slot 5 may move to 9 but slot 6 may not.
			if (position >= 4 && (y1 < minY))
				moveItem(-4);
			if (position % 4 < 3 && (x1 > maxX)
					&& position + 1 < getAdapter().getCount())
				moveItem(+1);
			if (position % 4 >= 1 && (x1 < minX))
				moveItem(-1);
			if (getAdapter().getCount() - position > 4 && (y1 > maxY))
				moveItem(+4);
		}
	}

	/**
	 * 为位移的Item添加平移动画。
	 */
	private void animateSwap() {
		Logger.debug("animation startAnimation");

		// Any previous animation window is removed from the screen before a new layer is built.
		if (animationLayer != null) {
			// Release all animations
			if (animationLayer.getParent() != null) {
				windowManager.removeView(animationLayer);
				animationLayer.removeAllViews();
			}
		}

		animationLayer = new RelativeLayout(getContext());
		final int fromPosition = position;
		final int toPosition = targetPosition;
		ViewGroup fromView;
		View toView;

		// Items between the two slots each move one step opposite to the dragged item. Moving from
		// 2 to 6 gives direction -1 and four steps: the views at 6, 5, 4 and 3 slide to 5, 4, 3
		// and 2.
		int direction = position < targetPosition ? -1 : 1;
		int moveIndex = 0;
		int moveCount = Math.abs(fromPosition - toPosition);

		// bitmap carries the image of the slot about to be overwritten from one step to the next,
		// so cache entries shift along with their items instead of all being captured again.
		Bitmap bitmap = bitmapCache.get(toPosition);

		while (true) {
			if (moveIndex >= moveCount) {
				break;
			}
			int[] fromLoc = new int[2];
			int[] toLoc = new int[2];

			int toPos = toPosition + moveIndex * direction;
			fromView = (ViewGroup) getChildAt(toPos);
			toView = getChildAt(toPos + direction);

			// A missing child skips that step without shifting its cache entry.
			if (fromView == null || toView == null) {
				++moveIndex;
				continue;
			}

			fromView.setVisibility(View.VISIBLE);
			fromView.getLocationOnScreen(fromLoc);
			toView.getLocationOnScreen(toLoc);

			Bitmap fromBitmap;

			if (bitmap == null) {
				fromView.setDrawingCacheEnabled(true);
				fromBitmap = Bitmap.createBitmap(fromView.getDrawingCache());
			} else {
				fromBitmap = bitmap;
			}
			bitmap = bitmapCache.get(toPos + direction);

			if (bitmap == null) {
				toView.setDrawingCacheEnabled(true);
				bitmap = Bitmap.createBitmap(toView.getDrawingCache());
			}

			// The slot the view slides into now holds the moving view's image.
			bitmapCache.put(toPos + direction, fromBitmap);

			fromView.setVisibility(View.INVISIBLE);
			ImageView img = new ImageView(getContext());
			img.setImageBitmap(fromBitmap);

			final TranslateAnimation animation = new TranslateAnimation(
					fromLoc[0], toLoc[0], fromLoc[1], toLoc[1]);
			animation.setDuration(300);
			animation.setAnimationListener(new DragGridAnimationListener(this,
					moveIndex, fromView, toView));

			if (moveIndex == 0) {
				fromView.setVisibility(View.INVISIBLE);
			}
			toView.setVisibility(View.INVISIBLE);

			img.startAnimation(animation);
			animationLayer.addView(img);

			((MapListener) adapter).onStationViewAdded(toPos, fromView);
			// On the last step, the target slot gets the dragged item's snapshot, since that is
			// where the item now sits.
			if (moveIndex == moveCount - 1) {
				bitmapCache.put(toPosition, dragBitmap);
				((MapListener) adapter).onStationViewAdded(toPos + direction,
						toView);
			}
			++moveIndex;
		}

		WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
		windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
		windowParams.height = WindowManager.LayoutParams.FILL_PARENT;
		// The overlay is not touchable and not focusable, so it draws the slides while touches
		// still reach the grid below.
		windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;

		windowManager.addView(animationLayer, windowParams);
	}

	/**
	 * Shows the item at position again, removes the floating image and calls the adapter's
	 * onMapReady; startDrag runs this first.
	 */
	public void cancelDrag() {
		restoreDraggedItem();
		removeDragView();
		refreshAdapter();
	}

	/**
	 * Proceeds only when the adapter accepts the new slot through onStationSelected, no shift is
	 * animating and both slots lie inside the adapter. position is updated after animateSwap
	 * because animateSwap reads the old value as the start slot.
	 */
	public void moveItem(int index) {
		Logger.debug("animation fromPosition = " + position);
		Logger.debug("animation index = " + index);
		if (((MapListener) getAdapter()).onStationSelected(position + index)) {
			if (!isAnimating) {
				targetPosition = position + index;
				if (targetPosition != position && targetPosition > -1
						&& targetPosition < getAdapter().getCount()) {
					if (position > -1 && position < getAdapter().getCount()) {
						isAnimating = true;
						((MapListener) adapter).onMapScrolled(position,
								targetPosition);
						animateSwap();
						position = targetPosition;
					}
				}
			}
		}
	}

	/**
	 * Moves the floating window to the new screen position, then checks whether the item should
	 * shift slots.
	 */
	public void onDragMove(int x, int y, MotionEvent event) {
		if (dragView != null) {
			dragParams.alpha = 1.0f;
			dragParams.x = x - offsetX + rawOffsetX;
			dragParams.y = y - offsetY + rawOffsetY;

			windowManager.updateViewLayout(dragView, dragParams);
		}

		swapIfNeeded(x, y);
	}

	/**
	 * Begins with cancelDrag, which makes the item at position visible again; that is why the down
	 * handler hides the item only after this returns.
	 */
	public void startDrag(Bitmap bm, int x, int y) {
		cancelDrag();
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.LEFT | Gravity.TOP;
		dragParams.x = x - offsetX + rawOffsetX;
		dragParams.y = y - offsetY + rawOffsetY;

		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dragParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;

		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bm);

		// The window manager is fetched here, so animateSwap and window removal work only after a
		// drag has started.
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		windowManager.addView(imageView, dragParams);
		dragView = imageView;
	}

	public void setItemClickListener(com.fenvemex.szmetro.widget.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setDropListener(com.fenvemex.szmetro.widget.OnLayoutChangeListener listener) {
		dropListener = listener;
	}

	public void setDragEnabled(boolean dragEnabled) {
		this.dragEnabled = dragEnabled;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a measure spec can hold,
		// lets the grid grow to lay out all its rows, which getChildAt(position) relies on, and
		// leaves scrolling to an enclosing view.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	public void refreshAdapter() {
		((MapListener) getAdapter()).onMapReady();
	}

	/**
	 * Does nothing until a down touch has stored the adapter.
	 */
	public void restoreDraggedItem() {
		if (adapter != null) {
			View view = getChildAt(position);
			if (view != null) {
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void removeDragView() {
		if (dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	public void clearBitmapCache() {
		bitmapCache.clear();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Drag handling runs only when gridDragMode or dragEnabled is set.
		if (!MetroAppState.gridDragMode && !dragEnabled) {
			return super.onInterceptTouchEvent(event);
		}

		// Only the down event is handled here; it fixes the slots, offsets and item size used for
		// the rest of the drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downTime = System.currentTimeMillis();
			int x = (int) event.getX();
			int y = (int) event.getY();
			int pos = pointToPosition(x, y);
			if (pos == GridView.INVALID_POSITION) {
				return super.onInterceptTouchEvent(event);
			}
			// If the adapter refuses the slot, no drag starts.
			if (!((MapListener) getAdapter()).onStationSelected(pos)) {
				return super.onInterceptTouchEvent(event);
			}
			targetPosition = downPosition = position = pos;

			ViewGroup item = (ViewGroup) getChildAt(position);
			offsetX = x - item.getLeft();
			offsetY = y - item.getTop();

			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();

			rawOffsetX = rawX - x;
			rawOffsetY = rawY - y;

			itemWidth = item.getWidth();
			itemHeight = item.getHeight();

			item.setDrawingCacheEnabled(true);
			// A cached snapshot for this slot is reused, and only on a miss is the item's drawing
			// cache captured and stored.
			dragBitmap = bitmapCache.get(position);

			if (dragBitmap == null) {
				item.setDrawingCacheEnabled(true);
				dragBitmap = Bitmap.createBitmap(item.getDrawingCache());
				bitmapCache.put(position, dragBitmap);
			}

			startDrag(dragBitmap, x, y);

			item.clearAnimation();
			item.setVisibility(INVISIBLE);

			adapter = getAdapter();

			// Returning false does not claim the gesture at this stage.
			return false;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!MetroAppState.gridDragMode && !dragEnabled) {
			return super.onTouchEvent(event);
		}
		// Without a floating image no drag is in progress, so the event gets normal GridView
		// handling.
		if (dragView == null || targetPosition == INVALID_POSITION) {
			return super.onTouchEvent(event);
		}

		int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			final int x = (int) event.getX();
			final int y = (int) event.getY();

			// The raw offset is recomputed on every move because scrolling the enclosing
			// ScrollView shifts the grid on screen.
			rawOffsetX = (int) (event.getRawX() - x);
			rawOffsetY = (int) (event.getRawY() - y);

			onDragMove(x, y, event);

			// Edge scrolling applies only in gridDragMode, not when drag was turned on with
			// setDragEnabled. It needs the grid's grandparent to be a ScrollView and scrolls 20
			// pixels per move event.
			if (!dragEnabled) {
				if (event.getRawY() > MetroAppState.screenHeight
						- edgeScrollThreshold) {
					((ScrollView) getParent().getParent()).scrollBy(0, 20);
				}

				if (event.getRawY() < edgeScrollThreshold) {
					((ScrollView) getParent().getParent()).scrollBy(0, -20);
				}
			}

			break;

		case MotionEvent.ACTION_CANCEL:
			cancelDrag();
			break;

		case MotionEvent.ACTION_UP:
			upTime = System.currentTimeMillis();
			// Under 300 ms from down to up counts as a tap on the down slot, even if the item was
			// shifted.
			if (upTime - downTime < 300) {
				if (downPosition >= 0 && downPosition < getAdapter().getCount()) {
					if (itemClickListener != null) {
						View view = getChildAt(downPosition);
						itemClickListener.onItemClicked(downPosition,
								view);
					}
				}
				cancelDrag();
			} else {
				// On this path the target item stays hidden and onMapReady is not called, unlike
				// cancelDrag. dropListener gets the floating image's screen top-left, the target
				// slot, its view and the raw touch point.
				if (dropListener != null) {
					final int xx = (int) event.getX();
					final int yy = (int) event.getY();

					rawOffsetX = (int) (event.getRawX() - xx);
					rawOffsetY = (int) (event.getRawY() - yy);

					if (targetPosition >= 0
							&& targetPosition < getAdapter().getCount()) {
						if (itemClickListener != null) {
							View view = getChildAt(targetPosition);
							view.setVisibility(View.INVISIBLE);
							dropListener.onLayoutChanged(xx - offsetX
									+ rawOffsetX, yy - offsetY + rawOffsetY,
									targetPosition, view,
									(int) event.getRawX(),
									(int) event.getRawY());
						}
					}

					removeDragView();
				} else {
					cancelDrag();
				}
			}
			break;
		}
		// Every event is consumed while a drag is in progress.
		return true;
	}
}
