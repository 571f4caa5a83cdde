/*
 * Shows a weekly publication: a header image with its date, up to ten message rows, and a footer
 * with a read counter and a radial menu built from each row's read flag. onCreate reads mode and
 * pid from the intent, shows messages cached in FinalDb at once when pid is 0, then always starts
 * a PublicationRequest whose callback gets this activity. markRead keeps read state in step in
 * three places: the bean, its db row, and readCount with the footer text. Mode 1 skips the
 * first-run guide and consumes key presses.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.PublicationBean;
import com.fenvemex.szmetro.bean.PublicationMessageBean;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.network.PublicationRequest;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.MessageItemView;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.widget.OverScrollView;
import com.fenvemex.szmetro.widget.RadialMenuView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class PublishActivity extends BaseActivity implements View.OnClickListener {

	private static final String LOG_TAG = PublishActivity.class.getName();

	/**
	 * Static, so it is shared across instances; cleared to false in every onResume.
	 */
	public static boolean resumed = false;

	/********************* about the view *******************************/
	OverScrollView scrollView;
	RadialMenuView radialMenuView;
	FinalDb db;
	
	/**
	 * Number of shown messages with isread set; rebuilt in showMessages and raised by markRead.
	 */
	private int readCount;


	View footerView;
	private TextView readCountView;

	private LinearLayout itemContainer;
	private LinearLayout.LayoutParams params;
	NetworkImageView picImage;
	View cardOverlay;
	RelativeLayout topLayout;
	LinearLayout listContainer;
	LinearLayout scrollContent;
	private TextView dayView;
	private TextView monthView;
	private TextView weekView;
	/******************* about the view  end ***************************/
	
	int mode=0;//the mode this page starts.

	/**
	 * markRead indexes this list with the row position, the same index showMessages uses for
	 * itemViews.
	 */
	ArrayList<PublicationMessageBean> messages = new ArrayList<PublicationMessageBean>();

	private LayoutInflater inflater;
	/**
	 * Fixed number of row views: messages after the tenth are not shown, and the footer counter
	 * divides by this count.
	 */
	private final int maxVisibleItems = 10;
	ArrayList<MessageItemView> itemViews = new ArrayList<MessageItemView>();
	Intent intent;
	boolean guideShown = false;

	/******************* about publication ***************************/
	int pid = 0;
	PublicationBean currentPublication;
	/******************* about publication ***************************/

	/**
	 * Fills the item views and the footer, then shows the header of the
	 * publication that has no title yet.
	 * */
	void showMessages(ArrayList<PublicationMessageBean> arrayList) {
		// An empty list changes nothing, leaving earlier rows and footer in place.
		if (arrayList.size() > 0) {
			Logger.debugWithTag(LOG_TAG, "[for publishActivity][" + LOG_TAG
					+ "]before add view,arrayList.size:" + arrayList.size());
			boolean[] read = new boolean[arrayList.size()];
			readCount = 0;

			// Row views are created once and reused, so later calls only rebind them.
			if (itemViews.size() <= 0) {
				for (int i = 0; i < maxVisibleItems; i++) {
					MessageItemView v = new MessageItemView(context, null, i);
					v.setVisibility(View.GONE);
					itemViews.add(v);
					itemContainer.addView(v, params);
				}
			}
			int i = 0;
			for (; i < arrayList.size();) {
				if (i >= maxVisibleItems) {
					break;
				}

				Logger.debugWithTag(LOG_TAG, "[for publishActivity]["
						+ LOG_TAG + "]adding view,arrayList.size:"
						+ arrayList.size());
				PublicationMessageBean message = arrayList.get(i);

				// isread is summed, so it is counted as 0 or 1.
				readCount += message.getIsread();
				read[i] = message.getIsread() == 1;

				MessageItemView mv = itemViews.get(i);

				mv.setMessage(message);
				mv.setVisibility(View.VISIBLE);

				Logger.debugWithTag(LOG_TAG, "[for publishActivity]["
						+ LOG_TAG + "]adding view,title:" + message.getTitle());
				i++;
			}
			// Rows past the last message are hidden, e.g. four messages leave rows 4 to 9 GONE.
			for (; i < maxVisibleItems; i++) {
				itemViews.get(i).setVisibility(View.GONE);
			}

			itemContainer.invalidate();

			Logger.debugWithTag(LOG_TAG, "[for publishActivity][" + LOG_TAG
					+ "]after view,arrayList.size:" + arrayList.size());
			// The footer is inflated anew on each call; listContainer is cleared before adding it
			// so footers do not pile up.
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.weekly_footer, null);
			readCountView = (TextView) layout.findViewById(R.id.readCount);

			footerView = layout.findViewById(R.id.footerContainer);

			// The denominator is the row-view count, always 10 once created, e.g. 3 read of 7
			// messages shows "3/10".
			readCountView.setText(readCount + "/" + itemViews.size());

			layout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelOffset(R.dimen.radial_menu_height)));
			
			// read has one flag per list entry, but only the first ten are filled; the rest stay
			// false.
			radialMenuView = new RadialMenuView(PublishActivity.this, read,
					new PublishItemCallback(this));
			
			layout.addView(radialMenuView);

			listContainer.removeAllViews();
			listContainer.addView(layout);

			scrollView.setListener(new PublishToolbarCallback(this));

			// The header uses the first stored publication whose title is null and records its id
			// as the read publication; if none exists the header is left as it was.
			@SuppressWarnings("unchecked")
			List<PublicationBean> publicationArrayList = db
					.findAllByWhere(PublicationBean.class, "title is null");
			if (publicationArrayList.size() > 0) {
				currentPublication = publicationArrayList.get(0);
				UserPrefs.setReadPublicationId(currentPublication.getId()
						+ "");//setting to read current publication

				String date = currentPublication.getDate();
				String week = weekdayOf(date);

				weekView.setText(week);
				// The date must be in yyyy-MM-dd form: characters 5-6 are the month and 8-9 the
				// day.
				String month = date.substring(5, 7);
				monthView.setText(month + "月");

				String day = date.substring(8, 10);
				dayView.setText(day + "日");

				picImage.setLayoutParams(new FrameLayout.LayoutParams(
						MetroAppState.screenWidth, getResources()
								.getDimensionPixelOffset(R.dimen.weekly_image_height)));
				picImage.setImageUrl(currentPublication.getPic(),
						ImageCacheManager.getInstance().getImageLoader(),
						R.drawable.weekly_loading, 0, ImageView.ScaleType.FIT_XY, true,
						new PublishImageCallback(this));
				picImage
						.setOnClickListener(new PublishMessageClickListener(
								this, arrayList));

			}

		}
	}

	private String weekdayOf(String date) {
		// Builds "星期" plus a weekday character, with "天" for Sunday; if parsing fails the calendar
		// keeps the current time, so today's weekday is returned.
		String week = "星期";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(format.parse(date));
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (cal.get(Calendar.DAY_OF_WEEK)) {

		case Calendar.MONDAY:
			week += "一";
			break;
		case Calendar.TUESDAY:
			week += "二";
			break;
		case Calendar.WEDNESDAY:
			week += "三";
			break;
		case Calendar.THURSDAY:
			week += "四";
			break;
		case Calendar.FRIDAY:
			week += "五";
			break;
		case Calendar.SATURDAY:
			week += "六";

			break;
		case Calendar.SUNDAY:
			week += "天";
			break;
		}
		return week;
	}

	public void initViews() {
		scrollView = (OverScrollView) findViewById(R.id.listScrollView);
		picImage = (NetworkImageView) findViewById(R.id.weeklist_head_img);

		itemContainer = (LinearLayout) findViewById(R.id.itemContainer);
		cardOverlay = findViewById(R.id.cardOverlay);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		listContainer = (LinearLayout) findViewById(R.id.listContainer);
		scrollContent = (LinearLayout) findViewById(R.id.scrollContent);

		// The over-scroll view is told which child it scrolls.
		scrollView.setContentView(scrollContent);

		dayView = (TextView) findViewById(R.id.lunchTime);
		monthView = (TextView) findViewById(R.id.lunchMonth);
		weekView = (TextView) findViewById(R.id.lunchDate);

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		itemContainer.setBackgroundColor(context.getResources().getColor(
				R.color.title_bar_shadow));

	}

	void markRead(int position) {
		PublicationMessageBean message = messages.get(position);
		// Only an unread message changes state, so repeated calls for one position count once;
		// readCountView must already exist from showMessages.
		if (message.getIsread() == 0) {
			readCount++;
			readCountView
					.setText(readCount + "/" + itemViews.size());
			message.setIsread(1);
			db.update(message);
		}
	}

	public void setListeners() {
		cardOverlay.setOnClickListener(this);

	}

	public void loadPublications() {

		PublicationRequest publicationRequest = new PublicationRequest(context,
				pid, new PublishLoadCallback(this));
		publicationRequest.start();
	}

	/********************* functional code start **********************/
	/**
	 * 用于显示导览
	 * */
	void showGuideOnce() {
		// The flag is set before the hint runs, so the guide is scheduled only on the first entry,
		// even if the activity closes within the 3000 ms delay.
		if (!UserPrefs.getReadPublication()) {
			UserPrefs.setReadPublication(true);
			Handler handler = new Handler();
			handler.postDelayed(new PublishHintRunnable(this), 3000);
		}
	}

	/** 右滑返回 */
	void handleSwipeBack() {
		finishWithAnimation();
	}

	/*****************override method start*****************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Result code 10 with an "index" extra marks that row read; the default -1 means no row,
		// and index must be below 10, the row-view count.
		case 10:
			if (data != null) {
				int index = data.getIntExtra("index", -1);
				if (index >= 0) {
					markRead(index);
					MessageItemView view = itemViews.get(index);
					view.updateIcon();

					Handler handler = new Handler();
					// The row's icon is updated at once; the dismiss runnable follows 300 ms
					// later.
					handler.postDelayed(new PublishDismissRunnable(this, index), 300);
				}
			}
			break;
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cardOverlay:

			MessageItemView v0;

			// Tapping the overlay opens the first row's detail when rows exist.
			if (itemViews != null && itemViews.size() > 0) {
				v0 = itemViews.get(0);
				v0.openDetail();
			}

			break;
		}

	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weeklist);
		animationType = 0;
		context = this;

		intent = getIntent();
		mode=intent.getIntExtra("mode", 0);
		pid=intent.getIntExtra("pid", 0);


		initViews();
		setListeners();

		inflater = LayoutInflater.from(context);
		
		db = FinalDb.create(context);
		
		// With pid 0, cached messages are shown at once; the network load below runs in every
		// case.
		if(pid==0){
			@SuppressWarnings("unchecked")
			ArrayList<PublicationMessageBean> arrayList = (ArrayList<PublicationMessageBean>) db
					.findAllByWhere(PublicationMessageBean.class, null);

			messages = arrayList;
			showMessages(messages);
		}

		loadPublications();
		
		if(mode!=1){
			//show hint
			showGuideOnce();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = false;
		com.stats.agent.Analytics.onResume(context, context.getResources().getString(R.string.weekly_activity));
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.stats.agent.Analytics.onPause(context);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the scroll view before the base class tears down.
		scrollView.setStopped(true);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In mode 1 every key, back included, is consumed.
		if (mode==1) {
			return true;//the back key is disabled in mode 1.
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
