/*
 * Lets the user arrange the menu channels in two drag-enabled four-column grids backed by MenuBean
 * rows in FinalDb. The top grid holds fset 0 and 1 items, and the bottom grid holds fset 2 items.
 * beginDrag animates a tapped item to the next free cell of the other grid, and handleDrop places
 * a dragged item at the cell under the drop point or animates it back. Both methods write the new
 * fset to the database. Leaving through back saves both adapters' order, broadcasts "menu_update"
 * and finishes.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.MenuBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.ui.adapter.MenuAdapter;
import com.fenvemex.szmetro.ui.view.DynamicGuideView;
import com.fenvemex.szmetro.util.DisplayUtil;
import com.fenvemex.szmetro.widget.AppDragGridView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 
 * @description: 栏目设置
 */

public class ChannelActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The top grid, showing mainMenus.
	 */
	AppDragGridView mainGrid;
	/**
	 * The bottom grid, showing subMenus.
	 */
	AppDragGridView subGrid;
	MenuAdapter mainAdapter;
	MenuAdapter subAdapter;
	FinalDb database;
	/**
	 * The screen top of deleteArea is the lower bound for drops into the top grid in handleDrop.
	 */
	private RelativeLayout mainContainer, subContainer, deleteArea;
	TextView editButton;
	TextView cancelButton;
	TextView titleView;
	ImageView backButton;
	LinearLayout dragLabelLayout;
	TextView dragLabel;
	DynamicGuideView guideView;
	/**
	 * itemWidth is recomputed from mainGrid's width by updateItemSize, while itemHeight is fixed
	 * in initViews.
	 */
	private int itemWidth, itemHeight;
	/**
	 * The gaps are 0 dp and the padding is 10 dp, converted with the display density in initViews;
	 * the drag fields hold the screen coordinates of the last beginDrag.
	 */
	private int dragStartX, dragStartY, dragTargetX, dragTargetY,
			horizontalGap, verticalGap, gridPadding;

	/**
	 * The fset 0 rows followed by the fset 1 rows, each ordered by morder.
	 */
	ArrayList<MenuBean> mainMenus = new ArrayList<MenuBean>();
	ArrayList<MenuBean> subMenus = new ArrayList<MenuBean>();

	/**
	 * Set to this in onCreate, before initViews reads it.
	 */
	Context context6;

	/**
	 * Re-adds the grid and draws one 1px divider per row boundary, spaced by channel_title_height.
	 * With 9 items, rows is (9 - 1) / 4 = 2, giving dividers at 1x and 2x that height. With 0
	 * items, (0 - 1) / 4 truncates to 0, so no dividers are drawn.
	 */
	private void attachGrid(RelativeLayout container, AppDragGridView newAdapter) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		container.removeAllViews();
		container.addView(newAdapter, params);
		int rows = ((newAdapter.getAdapter().getCount() - 1) / 4);
		int height = context6.getResources().getDimensionPixelOffset(
				R.dimen.channel_title_height);
		for (int i = 1; i <= rows; i++) {
			ImageView hGap = new ImageView(context6);
			hGap.setBackgroundColor(context6.getResources().getColor(
					R.color.line));
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			dividerParams.height = 1;
			dividerParams.topMargin = height * i;
			dividerParams.leftMargin = 5;
			dividerParams.rightMargin = 5;
			container.addView(hGap, dividerParams);

		}
		

	}

	/**
	 * Rebuilds both containers so the dividers match the current item counts.
	 */
	final void refreshGrids() {
		attachGrid(mainContainer, mainGrid);
		attachGrid(subContainer, subGrid);
	}

	/**
	 * Replaces subMenus with a fresh list and creates a new adapter around it.
	 */
	private void loadSubMenus() {
		subMenus = new ArrayList<MenuBean>();
		List<MenuBean> tempList = database.findAllByWhere(MenuBean.class,
				"fset==2 order by morder asc");
		subMenus.addAll(tempList);
		subAdapter = new MenuAdapter(this.context6, subMenus);
		subGrid.setAdapter(subAdapter);
	}

	/**
	 * Appends the fset 0 rows before the fset 1 rows, so fset 0 items always come first in the top
	 * grid.
	 */
	private void loadMainMenus() {
		mainMenus = new ArrayList<MenuBean>();
		List<MenuBean> tempList = database.findAllByWhere(MenuBean.class,
				"fset==0 order by morder asc");
		mainMenus.addAll(tempList);
		List<MenuBean> tempList2 = database.findAllByWhere(MenuBean.class,
				"fset==1 order by morder asc");
		mainMenus.addAll(tempList2);
		mainAdapter = new MenuAdapter(this.context6, mainMenus);
		mainGrid.setAdapter(mainAdapter);
	}

	public void initViews() {
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		editButton = (TextView) findViewById(R.id.edit_button);
		backButton = (ImageView) findViewById(R.id.view_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setText(getResources().getString(R.string.add_column));

		subGrid = (AppDragGridView) findViewById(R.id.bottom_grid);
		mainGrid = (AppDragGridView) findViewById(R.id.top_grid);
		mainContainer = (RelativeLayout) findViewById(R.id.top_grid_container);
		subContainer = (RelativeLayout) findViewById(R.id.bottom_grid_container);
		deleteArea = (RelativeLayout) findViewById(R.id.no_op_label);
		dragLabel = (TextView) findViewById(R.id.float_drag_text);
		dragLabelLayout = (LinearLayout) findViewById(R.id.float_drag_container);

		guideView = (DynamicGuideView) findViewById(R.id.guide_container);

		subGrid.setDragEnabled(true);
		mainGrid.setDragEnabled(true);

		// The database must be created before the load methods below query it.
		database = FinalDb.create(this);

		loadMainMenus();
		loadSubMenus();
		float scale = this.context6.getResources().getDisplayMetrics().density;

		horizontalGap = DisplayUtil.dpToPx(0, scale);
		verticalGap = DisplayUtil.dpToPx(0, scale);
		gridPadding = DisplayUtil.dpToPx(10, scale);
		itemHeight = this.context6.getResources().getDimensionPixelOffset(
				R.dimen.activity_title_height);
		// Runs after both adapters are set, because attachGrid reads each adapter's count.
		refreshGrids();
	}

	/**
	 * A drop within the source grid's vertical span puts the item back where it was. Otherwise the
	 * drop point is converted to a cell in the target grid, and the item is either inserted there
	 * or, if the drop is rejected, animated back to the view it came from.
	 */
	public void handleDrop(int x, int y, int moveTargetIndex, View target,
			int dropX, int dropY,
			AppDragGridView targetAdapter, AppDragGridView dragAdapter,
			ArrayList<MenuBean> dragMenus, ArrayList<MenuBean> targetMenus,
			int category) {
		int[] currentDragLocation = new int[2];
		dragAdapter.getLocationOnScreen(currentDragLocation);
		int currentDragY = currentDragLocation[1];

		// dropped back inside the grid it was dragged from
		if (dropY > currentDragY && dropY < (currentDragY + dragAdapter.getHeight())) {
			dragAdapter.restoreDraggedItem();
			dragAdapter.clearBitmapCache();
			targetAdapter.clearBitmapCache();
			dragAdapter.refreshAdapter();
			targetAdapter.refreshAdapter();
			mainAdapter.notifyDataSetChanged();
			subAdapter.notifyDataSetChanged();

		} else {
			int[] noop = new int[2];
			deleteArea.getLocationOnScreen(noop);
			int maxTop = noop[1];
			int[] location = new int[2];
			targetAdapter.getLocationOnScreen(location);
			int minTop = location[1];
			updateItemSize();
			// Column and row of the drop point. With itemWidth 170, gap 0 and dropX 400, i is 2;
			// with itemHeight 90 and 200 px below the grid top, j is 2. That gives a topo of 2 * 4
			// + 2 = 10.
			int i = (dropX - horizontalGap) / (itemWidth + horizontalGap);
			int j = (dropY - minTop) / (itemHeight + verticalGap);

			int topo = j * 4 + i;
			Logger.debug("i=" + i + " j=" + j + " topo=" + topo + " size="
					+ targetMenus.size());

			int isv = ((targetMenus.size() - 1) / 4) * 4 + 4;
			boolean ondrop = false;
			// Drops into the bottom grid (category 2) only need to land below its top. Drops into
			// the top grid must also land above deleteArea.
			if (category == 2) {
				if (dropY > minTop) {
					ondrop = true;
				}
			} else {
				if (topo >= 0 && dropY < maxTop && dropY > minTop) {
					ondrop = true;
				}
			}

			if (ondrop) {
				dragAdapter.restoreDraggedItem();
				// A cell past the last item appends the bean to the end.
				if (topo > targetMenus.size() - 1) {
					MenuBean sourceObject = dragMenus.get(moveTargetIndex);
					sourceObject.setFset(category);
					targetMenus.add(sourceObject);
					dragMenus.remove(sourceObject);
					database.update(sourceObject);
				} else {
					MenuBean targetObject = dragMenus.get(moveTargetIndex);
					MenuBean endObject = targetMenus.get(topo);
					// If the item at the target cell has fset 0, it is not displaced and the bean
					// is appended; otherwise the bean is inserted at that cell.
					if (endObject.getFset() == 0) {
						targetObject.setFset(category);
						targetMenus.add(targetObject);
						dragMenus.remove(targetObject);
						database.update(targetObject);
					} else {
						targetObject.setFset(category);
						targetMenus.add(topo, targetObject);
						dragMenus.remove(moveTargetIndex);
						database.update(targetObject);
					}
				}
				dragAdapter.refreshAdapter();
				targetAdapter.refreshAdapter();
				dragAdapter.clearBitmapCache();
				targetAdapter.clearBitmapCache();
				mainAdapter.notifyDataSetChanged();
				subAdapter.notifyDataSetChanged();
				refreshGrids();
			} else {
				int[] offset = new int[2];
				target.getLocationOnScreen(offset);
				dragLabelLayout.setVisibility(View.VISIBLE);
				String lname = dragMenus.get(moveTargetIndex).getLname();
				dragLabel.setText(lname);
				// Names longer than three characters use the channel_adapter_text4 size.
				if (lname.length() > 3) {
					dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context6
							.getResources().getDimensionPixelSize(
									R.dimen.channel_adapter_text4));
				} else {
					dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context6
							.getResources().getDimensionPixelSize(
									R.dimen.channel_adapter_text));
				}
				// The same MetroAppState.statusBarHeight offset is subtracted from both y values, as
				// in beginDrag.
				TranslateAnimation anim = new TranslateAnimation(x,
						offset[0], y - MetroAppState.statusBarHeight,
						offset[1] - MetroAppState.statusBarHeight);
				anim.setFillAfter(false);
				anim.setDuration(500);
				dragLabelLayout.setAnimation(anim);
				// ChannelCollapseAnimationListener receives the original view and both grids, so
				// it can act on them when the return animation ends.
				anim.setAnimationListener(new ChannelCollapseAnimationListener(
						this, target, dragAdapter, targetAdapter));
				dragLabelLayout.startAnimation(anim);
			}
		}
	}

	/**
	 * Computes the start point from the tapped view and the destination as the next free cell of
	 * the target grid. It then updates the bean's fset in the database, moves it between the lists
	 * and plays a 500 ms animation of the floating label.
	 */
	public void beginDrag(View target, AppDragGridView dragAdapter,
			AppDragGridView targetAdapter, ArrayList<MenuBean> dragMenus,
			ArrayList<MenuBean> targetMenus, int index, int category) {

		int[] location = new int[2];
		target.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1] - MetroAppState.statusBarHeight;
		dragStartX = x;
		dragStartY = y;

		updateItemSize();

		int targetCount = targetMenus.size();
		int[] startLocation = new int[2];
		targetAdapter.getLocationOnScreen(startLocation);
		// The next free cell comes from the target's count. With 6 items, the column is 6 % 4 = 2
		// and the row is 6 / 4 = 1.
		x = gridPadding + (targetCount % 4) * (itemWidth + horizontalGap);
		y = startLocation[1] + (targetCount / 4) * (itemHeight + verticalGap)
				- MetroAppState.statusBarHeight;
		dragTargetX = x;
		dragTargetY = y;
		MenuBean sourceObject = dragMenus.get(index);
		sourceObject.setFset(category);
		database.update(sourceObject);

		String lname = sourceObject.getLname();
		dragLabel.setText(lname);
		if (lname.length() > 2) {
			dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context6
					.getResources().getDimensionPixelSize(
							R.dimen.channel_adapter_text4));
		} else {
			dragLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context6
					.getResources().getDimensionPixelSize(
							R.dimen.channel_adapter_text));
		}

		// The lists are updated before the animation starts; ChannelExpandAnimationListener
		// receives the view and both grids.
		targetMenus.add(sourceObject);
		dragMenus.remove(sourceObject);

		TranslateAnimation anim = new TranslateAnimation(dragStartX, dragTargetX,
				dragStartY, dragTargetY);
		anim.setFillAfter(false);
		anim.setDuration(500);
		dragLabelLayout.setAnimation(anim);
		anim.setAnimationListener(new ChannelExpandAnimationListener(this,
				target, dragAdapter, targetAdapter));
		dragLabelLayout.startAnimation(anim);
	}

	/**
	 * Ignores position and returns the screen location of top_grid_label for any argument.
	 */
	public int[] getViewLocation(int position) {
		View view = findViewById(R.id.top_grid_label);
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

	/**
	 * Splits mainGrid's width into four columns; with a width of 680 and gap 0, each column is
	 * 170. The width is 0 before layout has run. The floating drag label is also resized to one
	 * cell.
	 */
	private void updateItemSize() {

		itemWidth = (mainGrid.getWidth() - horizontalGap * 3) / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.width = itemWidth;
		params.height = itemHeight;
		dragLabelLayout.setLayoutParams(params);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);

		// Taps on either grid and drops onto either grid are forwarded to listener objects that
		// hold this activity.
		mainGrid.setItemClickListener(new ChannelTopItemClickListener(ChannelActivity.this));

		subGrid.setItemClickListener(new ChannelBottomItemClickListener(ChannelActivity.this));

		subGrid.setDropListener(new ChannelDragMoveListener(
				ChannelActivity.this));
		mainGrid.setDropListener(new ChannelDragDropListener(
				ChannelActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context6 = this;
		this.animationType = 0;
		setContentView(R.layout.activity_channel);
		initViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context6);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context6, context6.getResources().getString(
				R.string.add_column));
	}

	/**
	 * Both the back button and the back key end here. The order is saved before the "menu_update"
	 * broadcast, so listeners see the saved state.
	 */
	private void saveAndExit() {
		mainAdapter.saveOrder();
		subAdapter.saveOrder();
		Intent intent = new Intent();
		intent.setAction("menu_update");
		this.context6.sendBroadcast(intent);
		((BaseActivity) context6).finishWithAnimation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			saveAndExit();
			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed without calling BaseActivity.onKeyDown, so the activity
		// finishes only once, through saveAndExit.
		boolean isComsumption = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			saveAndExit();
			break;

		default:
			isComsumption = super.onKeyDown(keyCode, event);
		}
		return isComsumption;

	}

}
