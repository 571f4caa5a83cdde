/*
 * Shows the images passed in the "imgs" extra in a swipeable pager and opens it on the entry whose
 * URL equals the "url" extra. The current page can be saved as a JPEG under DCIM/camera on
 * external storage. GalleryAdapter gets the list, the shared savablePositions set and a click
 * listener. Saving only proceeds when the current pager index is in that set. Any key press
 * returns the current index to the caller as "position".
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.log.Logger;
import com.fenvemex.szmetro.ui.adapter.GalleryAdapter;
import com.fenvemex.szmetro.util.FileUtil;
import com.fenvemex.szmetro.widget.DrawGroup;
import com.fenvemex.szmetro.widget.GalleryWidget.GalleryViewPager;
import com.stats.agent.Analytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

public class DetailPicActivity extends BaseActivity implements OnClickListener {

	GalleryViewPager galleryPager;
	/**
	 * Each entry is read as [0] = image URL and [1] = description; pager indices equal list
	 * indices, which onClick relies on to find the URL to save.
	 */
	ArrayList<String[]> imageList;
	TextView pageCounter;
	private TextView titleText;
	TextView descText;
	private DrawGroup drawGroup;
	private View headerView;
	/**
	 * Handed to GalleryAdapter by reference; onClick saves a page only when its index is in this
	 * set.
	 */
	private HashSet<Integer> savablePositions = new HashSet<Integer>();
	private GalleryAdapter galleryAdapter = null;
	private View saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_pic);

		galleryPager = (GalleryViewPager) findViewById(R.id.gallery);
		drawGroup = (DrawGroup) findViewById(R.id.draw_group);
		drawGroup.addLayoutResource(R.layout.view_detail_pic_content_text);

		pageCounter = (TextView) findViewById(R.id.page_counter);
		titleText = (TextView) findViewById(R.id.activity_title);
		descText = (TextView) findViewById(R.id.desc_content);
		saveButton = findViewById(R.id.save_icon);
		headerView = findViewById(R.id.gallery_header);

		saveButton.setOnClickListener(this);

		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		imageList = (ArrayList<String[]>) intent.getSerializableExtra("imgs");
		String url = intent.getStringExtra("url");
		intent.getStringExtra("content");
		galleryAdapter = new GalleryAdapter(this, imageList, savablePositions, pageListener);
		galleryPager.setAdapter(galleryAdapter);
		galleryPager.setOnPageChangeListener(new DetailPicPageChangeListener(this));
		titleText.setText(title);

		int totalImages = imageList.size();

		// Uses the first entry whose URL matches; with no match the pager keeps its default page
		// and the counter and description are not set.
		for (int i = 0; i < totalImages; i++) {
			String[] item = imageList.get(i);
			if (item[0].equals(url)) {
				galleryPager.setCurrentItem(i);
				// The counter is 1-based: a match at index 2 in a list of 5 shows "3/5".
				pageCounter.setText(new StringBuilder().append(i + 1).append("/").append(totalImages).toString());
				descText.setText(item[1]);
				break;
			}
		}

	}

	/**
	 * Field initializers run during construction, so this listener already exists when onCreate
	 * hands it to GalleryAdapter.
	 */
	private OnClickListener pageListener = new DetailPicDoneClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Runs for every key, not just back: it stores the current index as "position" with
		// RESULT_OK before default handling, so the result is set when back finishes the activity.
		Intent data = new Intent();
		data.putExtra("position", galleryPager.getCurrentItem());
		Logger.debug("rowan position =" + galleryPager.getCurrentItem());
		setResult(RESULT_OK, data);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(context, context.getResources().getString(R.string.time_message_pic));
	}

	@Override
	protected void onPause() {
		super.onPause();

		Analytics.onPause(context);
	}

	/**
	 * Writes to DCIM/camera/<strFileName> at JPEG quality 80; mkdir creates just the last folder
	 * level.
	 */
	public void saveBitmap(Bitmap b, String strFileName) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/camera/");
		if (!dir.exists()) {
			dir.mkdir();
		}

		dir = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/camera/" + strFileName);

		BufferedOutputStream bos;
		bos = new BufferedOutputStream(new FileOutputStream(dir));
		// With a null bitmap nothing is compressed and a failure toast is shown instead.
		if (b == null)
			Toast.makeText(context, "图片下载失败" + "/DCIM/camera/", Toast.LENGTH_LONG).show();
		else {
			b.compress(Bitmap.CompressFormat.JPEG, 80, bos);

			bos.flush();
			bos.close();
			Toast.makeText(context, "成功保存至：" + "/DCIM/camera/", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_icon:

			int pageIndex = galleryPager.getCurrentItem();
			if (savablePositions.contains(pageIndex)) {
				ImageView currentImageView = ((GalleryAdapter) galleryPager.getAdapter()).getCurrentImage();
				currentImageView.setDrawingCacheEnabled(true);
				// The bitmap is the ImageView's drawing cache, i.e. what the view currently
				// renders at its own size, not the downloaded file.
				Bitmap bitmap = currentImageView.getDrawingCache();

				try {

					String url = imageList.get(pageIndex)[0];
					// The file name is HashUtil.hash of the URL plus the URL's extension, with
					// "jpg" passed as the fallback.
					String subfix = FileUtil.getUrlExtension(url, "jpg");
					String filename = com.stats.agent.util.HashUtil.hash(url);
					saveBitmap(bitmap, filename+"."+subfix);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			break;

		}
	}
}
