/*
 * List adapter for collected messages that picks one of two row layouts per item by media type and
 * binds title, description, images, view count and icons through a shared ViewHolder. The inflate
 * methods and getView communicate through the holder field, so holder must be assigned before its
 * views are filled. Text rows carry a CollectItemClickListener on their container whose animation
 * end reaches the callback given to setAnimationEndCallback. The value given to setMode decides
 * whether that container is shown.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.CollectMessageBean;
import com.fenvemex.szmetro.util.DisplayUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;

/**
 * 收藏的消息适配器
 */
public class CollectMessageAdapter extends DataAdapter<CollectMessageBean> {

	private LayoutInflater inflater;
	/**
	 * Only 1 makes a text row's clickable container visible; any other value, including the
	 * default 0, hides it.
	 */
	private int mode;

	/**
	 * Holder for the row being bound right now; getView and both inflate methods read and
	 * overwrite it.
	 */
	ViewHolder holder = null;

	/**
	 * Characters that fit on one description line, computed once on the first text row and reused
	 * afterwards; 0 means not yet computed.
	 */
	private int descLength;
	private int maxTextWidth;

	/**
	 * Read by AnimationEndListener when a row animation ends; while it is null, animation ends do
	 * nothing.
	 */
	OnItemAnimationEndCallback callback;

	/**
	 * The text-row width budget is MetroAppState.screenWidth minus 100dp in pixels. At density
	 * 2.0 that subtracts 200px. A result of 0 turns off the description split in getView.
	 */
	public CollectMessageAdapter(Context context,
			ArrayList<CollectMessageBean> items) {
		super(context, items);
		inflater = LayoutInflater.from(context);
		float density = DisplayUtil.getDensity(context);
		maxTextWidth = MetroAppState.screenWidth
				- DisplayUtil.dpToPx(100.0F, density);

	}

	/**
	 * Fills the image-layout fields of the current holder, so holder must already point at a fresh
	 * ViewHolder; unlike inflateTextItem, this method does not create one.
	 */
	public View inflateImageItem() {
		View convertView = inflater.inflate(
				R.layout.item_prepared_detail_image, null);
		holder.imageTitleView = (TextView) convertView
				.findViewById(R.id.txt_item_prepared_des);
		holder.subtitleView = (TextView) convertView
				.findViewById(R.id.txt_item_prepared_views);
		holder.image1 = (NetworkImageView) convertView
				.findViewById(R.id.item_prepared_bg1);
		holder.image2 = (NetworkImageView) convertView
				.findViewById(R.id.item_prepared_bg2);
		holder.image3 = (NetworkImageView) convertView
				.findViewById(R.id.item_prepared_bg3);
		holder.container = (RelativeLayout) convertView
				.findViewById(R.id.prepared_container);
		return convertView;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setAnimationEndCallback(OnItemAnimationEndCallback callback) {
		this.callback = callback;
	}

	public View inflateTextItem() {
		holder = new ViewHolder(this);
		View convertView = inflater.inflate(R.layout.item_prepared_detail_text,
				null);
		holder.countView = (TextView) convertView
				.findViewById(R.id.item_prepared_count);
		holder.titleView = (TextView) convertView
				.findViewById(R.id.txt_item_prepared_des);
		holder.descView = (TextView) convertView
				.findViewById(R.id.item_prepared_count_desc);
		holder.thumbnail = (NetworkImageView) convertView
				.findViewById(R.id.item_prepared_bg);
		holder.viewCountView = (TextView) convertView
				.findViewById(R.id.txt_item_prepared_views);
		holder.thumbnailContainer = (LinearLayout) convertView
				.findViewById(R.id.item_prepared_numbers);
		holder.container = (RelativeLayout) convertView
				.findViewById(R.id.prepared_container);

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Media type 3 selects the three-image layout; every other type, including null, uses the
		// text layout.
		CollectMessageBean messageBean = items.get(position);
		if ("3".equals(messageBean.getMediatype())) {
			if (convertView == null) {
				holder = new ViewHolder(CollectMessageAdapter.this);
				convertView = inflateImageItem();
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A recycled view is kept only when its tag holds a holder whose imageTitleView is
				// non-null; otherwise a new row is inflated. The text branch below applies the
				// same test.
				if (holder != null) {
					if (holder.imageTitleView == null) {
						holder = new ViewHolder(CollectMessageAdapter.this);
						convertView = inflateImageItem();
					}
				} else {
					holder = new ViewHolder(CollectMessageAdapter.this);
					convertView = inflateImageItem();
				}
			}
			holder.imageTitleView.setText(messageBean.getInformationtitle());
			holder.subtitleView.setText(messageBean.getClicknum() + "人看过");

			// getPics must have at least three rows with at least one element each, or the array
			// access throws; the first element of each row is loaded as that image's URL.
			holder.image1.setImageUrl(messageBean.getPics()[0][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
			holder.image2.setImageUrl(messageBean.getPics()[1][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
			holder.image3.setImageUrl(messageBean.getPics()[2][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
			holder.image1.setImageUrl(messageBean.getPics()[0][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
			holder.image2.setImageUrl(messageBean.getPics()[1][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
			holder.image3.setImageUrl(messageBean.getPics()[2][0],
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0, ImageView.ScaleType.CENTER_CROP,
					null);
		} else {
			if (convertView == null) {
				convertView = inflateTextItem();
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder != null) {
					if (holder.imageTitleView == null) {
						holder = new ViewHolder(CollectMessageAdapter.this);
						convertView = inflateTextItem();
					}
				} else {
					holder = new ViewHolder(CollectMessageAdapter.this);
					convertView = inflateTextItem();
				}
			}
			String desc = messageBean.getInformationdesc();
			holder.titleView.setText(messageBean.getInformationtitle());
			holder.countView.setText(desc);
			// The second line is cleared first, so a recycled row does not keep the previous
			// item's overflow text when no split happens.
			holder.descView.setText("");
			// 按一行宽度可容纳的字数把描述拆分到两个文本框
			if (maxTextWidth != 0) {
				if (descLength == 0) {
					// fontWidth is the text size in pixels plus the horizontal scale. With a 40px
					// size, scale 1.0 and an 880px budget: 880 / 41 = 21.46, truncated to 21, plus
					// 1, gives 22 characters per line.
					float fontWidth = holder.countView.getTextSize()
							+ holder.countView.getTextScaleX();
					descLength = (int) (maxTextWidth / fontWidth) + 1;
				}

				// Only descriptions longer than one line are split. A 30-character text becomes
				// its first 22 characters in countView and the rest in descView.
				if (!TextUtils.isEmpty(desc) && desc.length() > descLength) {
					String html1 = desc.substring(0, descLength);
					// replace removes every occurrence of the first part, not only the leading
					// one.
					String html2 = desc.replace(html1, "");
					holder.countView.setText(html1);
					holder.descView.setText(html2);
				}
			}
			// Icons are rebuilt for each bind, so a recycled row does not accumulate icons from
			// earlier items.
			holder.thumbnailContainer.removeAllViews();
			// Type 2 shows one play icon and hides the view count. Other text types show one flame
			// icon per firenum plus the count; a firenum of 0 or less adds no icons.
			if (!"2".equals(messageBean.getMediatype())) {
				for (int i = 0; i < messageBean.getFirenum(); i++) {
					ImageView icon = new ImageView(context);
					icon.setImageResource(R.drawable.flame_num_lowbg);
					holder.thumbnailContainer.addView(icon);
				}
				holder.viewCountView.setText(messageBean.getClicknum() + "人看过");
				holder.viewCountView.setVisibility(View.VISIBLE);
			} else {
				ImageView icon = new ImageView(context);
				icon.setImageResource(R.drawable.vedio_play_lowbg);
				holder.thumbnailContainer.addView(icon);
				holder.viewCountView.setVisibility(View.GONE);
			}
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.sz_text_gray));
			holder.thumbnail.setBackgroundResource(R.drawable.bg_img_stroke_gray);
			holder.thumbnail.setImageUrl(
					messageBean.getInformationthumb(),
					ImageCacheManager.getInstance().getImageLoader(),
					R.drawable.default_image_lowbg, 0);

			if (mode == 1) {
				holder.container.setVisibility(View.VISIBLE);
			} else {
				holder.container.setVisibility(View.GONE);
			}
			// The listener captures convertView and position as of this bind, and each bind
			// replaces the previous listener.
			holder.container.setOnClickListener(new CollectItemClickListener(
					this, convertView, position));
			// Only text rows get a tag; image rows are returned untagged.
			convertView.setTag(holder);
		}
		return convertView;
	}

}
