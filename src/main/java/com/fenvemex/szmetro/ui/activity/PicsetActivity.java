/*
 * Shows a picture set from the MessageBean passed in the intent under "bean" as a swipeable
 * gallery, with a caption, page counter, favorite toggle and save-to-storage action. onCreate
 * builds the views and adapter, copies the bean's picture array into pics through fillPics, then
 * starts a NewsDetailLoader whose callback receives this activity. parsePics can rebuild the
 * picture array from a loaded bean's JSON content. checkedPositions is shared with GalleryAdapter
 * and gates saving. Favorite state lives in a FinalDb table keyed by informationid, which both
 * updateCollectIcon and the collect click read.
 */
package com.fenvemex.szmetro.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.bean.MessageBean;
import com.fenvemex.szmetro.network.NewsDetailLoader;
import com.fenvemex.szmetro.ui.adapter.GalleryAdapter;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.TimeUtil;
import com.stats.agent.Analytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicsetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One entry per picture as {url, caption}, copied from message.getPics(); index 0 is the URL
	 * and index 1 the caption, the same layout parsePics writes.
	 */
	ArrayList<String[]> pics;
	/**
	 * Bean from the intent; parsePics writes parsed pictures back into it, and the collect action
	 * stamps collect time and thumbnail on it before saving.
	 */
	MessageBean message;

	TextView pageIndicator;
	TextView titleView;
	TextView descView;
	private ViewPager viewPager;
	private View shareButton;
	private ImageView collectIcon;
	private View saveButton;
	private FinalDb db;
	View loadingView;
	View bottomBar;
	View topBar;
	
	private com.fenvemex.szmetro.widget.helper.FavoriteHelper collectHelper;

	private void requestDetail() {
		// The loading view is shown before the load starts; the PicsetLoadCallback holds this
		// activity and handles the outcome.
		loadingView.setVisibility(View.VISIBLE);
		NewsDetailLoader newsDetailLoader = new NewsDetailLoader(context, message, false, new PicsetLoadCallback(this));
		newsDetailLoader.start();
	}

	private void updateCollectIcon() {
		// The favorite state is whether any CollectMessageBean row has this informationid, which
		// is concatenated straight into the where clause.
		boolean collected = db.findAllByWhere(CollectMessageBean.class,
				"informationid = " + message.getInformationid()).size() > 0;
		if (collected) {
			collectIcon.setImageResource(R.drawable.heart_picset_on);
		} else {
			collectIcon.setImageResource(R.drawable.heart_picset);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		db = FinalDb.create(this);

		collectHelper = new com.fenvemex.szmetro.widget.helper.FavoriteHelper(context);

		setContentView(R.layout.activity_gallery);

		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (TextView) findViewById(R.id.pageIndicator);
		titleView = (TextView) findViewById(R.id.title);
		descView = (TextView) findViewById(R.id.description);
		collectIcon = (ImageView) findViewById(R.id.collect);
		saveButton = findViewById(R.id.toMap);
		shareButton = findViewById(R.id.share);
		loadingView = findViewById(R.id.loadingView);
		bottomBar = findViewById(R.id.bottomBar);
		topBar = findViewById(R.id.topBar);
		collectIcon.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new PicsetPageChangeListener(this));

		message = (MessageBean) getIntent().getSerializableExtra("bean");
		// The first caption is shown only when pictures exist, but fillPics dereferences message
		// unconditionally, so the intent must carry the bean.
		if (message != null && message.getPics() != null) {
			titleView.setText(message.getInformationtitle());
			descView.setText(message.getPics()[0][1]);
		}
		
		// pics is still null here. The adapter must exist before fillPics, because fillPics hands
		// it the filled list through setUrls.
		adapter = new GalleryAdapter(context, pics, checkedPositions, itemClickListener);
		viewPager.setAdapter(adapter);

		fillPics();

		requestDetail();

		updateCollectIcon();
	}

	/**
	 * Passed to GalleryAdapter by reference; onClick saves a page only when its position is in
	 * this set.
	 */
	private HashSet<Integer> checkedPositions = new HashSet<Integer>();
	private int currentPosition = 0;
	private GalleryAdapter adapter = null;
	private View.OnClickListener itemClickListener = new PicsetClickListener(this);

	void fillPics() {

		// A fresh list on each call; when the bean has no pictures it stays empty and the adapter
		// and counter are left unchanged.
		pics = new ArrayList<String[]>();
		String[][] picArray=message.getPics();
		if (picArray != null) {
			
			for (int i = 0; i < picArray.length; i++) {
				pics.add(picArray[i]);
			}
			adapter.setUrls(pics);
			// The counter starts on page one, e.g. "1/5" for five pictures.
			pageIndicator.setText("1/" + pics.size());

		}

	}

	public void saveBitmap(Bitmap bitmap, String path) throws IOException {
		// mkdir creates only the last directory level; the image is written under DCIM/camera/ as
		// JPEG at quality 80, and a failing open or write throws before the toast, so the toast
		// appears only after a full write.
		File file = new File(Environment.getExternalStorageDirectory()
				.toString() + "/DCIM/camera/");
		if (!file.exists()) {
			file.mkdir();
		}

		File savefile = new File(Environment.getExternalStorageDirectory()
				.toString() + "/DCIM/camera/" + path);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savefile));

		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

		Toast.makeText(context, "成功保存至：/DCIM/camera/", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toMap://to save pic in SD card.
			// Saves the page now shown, only if its position is in checkedPositions.
			int position=viewPager.getCurrentItem();
			if(checkedPositions.contains(position)){
				GalleryAdapter galleryAdapter=(GalleryAdapter) viewPager.getAdapter();
				ImageView mImageView=galleryAdapter.getCurrentImage();
	
				mImageView.setDrawingCacheEnabled(true);
				mImageView.getDrawingCache();
				// The bitmap is read from the view's drawable, which must be a BitmapDrawable for
				// this cast to hold.
				BitmapDrawable mDrawable = (BitmapDrawable) mImageView.getDrawable();
				Bitmap bitmap=mDrawable.getBitmap();
				try {
					String url=message.getPics()[position][0];
					// The file name is the URL's hash plus the text after its last dot, e.g.
					// ".../a/b.jpg" gives "jpg", so saving the same picture twice reuses one name.
					String[] url_split=url.split("\\.");
					String extension=url_split[url_split.length-1];
					String filename=com.stats.agent.util.HashUtil.hash(url);
					saveBitmap(bitmap, filename+"."+extension);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.share:
			// The share button only closes the gallery with the exit animation.
			finishWithAnimation();
			break;
		case R.id.collect://toggle favorite
			// The stored state decides the new icon and helper message, then the row is deleted or
			// inserted to match.
			boolean collected = db.findAllByWhere(CollectMessageBean.class,
					"informationid = " + message.getInformationid()).size() != 0;
			if (!collected) {
				collectIcon.setImageResource(R.drawable.heart_picset_on);
				collectHelper.showCollected();
			} else {
				collectIcon.setImageResource(R.drawable.heart_picset);
				collectHelper.showUncollected();
			}

			String date = TimeUtil.getNowDateTime();
			message.setCollecttime(date);

			// A favorite without a thumbnail takes the first picture's URL.
			if (TextUtils.isEmpty(message.getInformationthumb())) {
				message.setInformationthumb(message.getPics()[0][0]);
			}
			if (collected) {
				db.deleteByWhere(CollectMessageBean.class, "informationid = "
						+ message.getInformationid());
			} else {
				// Counted again before inserting so one informationid is never saved twice.
				int c = db.findAllByWhere(CollectMessageBean.class,
						"informationid = " + message.getInformationid()).size();
				if (c == 0) {
					CollectMessageBean collectMessageBean = CollectMessageBean
							.convertCollect(message);
					db.save(collectMessageBean);
				}
			}
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(R.string.picset));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(context);
	}

	// Parses the picture list of the given bean into the current message.
	protected void parsePics(MessageBean message) {

		// Expects a JSON array whose first object has a "cvalue" array of {src, alt} objects, each
		// becoming {src, alt}. The result goes into this activity's message, not the argument.
		// Blank content changes nothing, and a JSON error aborts before setPics, so a partial
		// array is never stored.
		String content = message.getContent();
		if (!TextUtil.isBlank(content)) {
			JSONArray contents;
			try {
				contents = new JSONArray(content);
				JSONObject co = contents.getJSONObject(0);
				JSONArray cvalue = co.getJSONArray("cvalue");

				String[][] pics_string = new String[cvalue.length()][2];
				for (int i = 0; i < cvalue.length(); i++) {
					JSONObject pic = cvalue.getJSONObject(i);

					pics_string[i][0] = pic.getString("src");
					pics_string[i][1] = pic.getString("alt");
				}
				this.message.setPics(pics_string);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void toggleBars() {
		
		// Running animations are cleared first so a quick second tap starts from a clean state.
		topBar.clearAnimation();
		bottomBar.clearAnimation();
		
		// The top bar's visibility picks the direction; on hide the bars stay VISIBLE here and the
		// listener on the top animation receives its end event.
		if(topBar.getVisibility()==View.VISIBLE){
			Animation upOut = AnimationUtils.loadAnimation(this, R.anim.bottom_down_out);
			Animation downOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
			bottomBar.setAnimation(upOut);
			topBar.setAnimation(downOut);
			downOut.setAnimationListener(new PicsetAnimationListener(this));
		}else{
			Animation upIn = AnimationUtils.loadAnimation(this, R.anim.bottom_down_in);
			Animation downIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			downIn.setAnimationListener(new ShowAnimationListener(this));
			// Bars are made visible before their enter animations are set so they are drawn while
			// the animations play.
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.setAnimation(upIn);
			topBar.setVisibility(View.VISIBLE);
			topBar.setAnimation(downIn);
			
		}

		
	}
}
