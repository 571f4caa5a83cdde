/*
 * List adapter for a message detail page that turns each MessageDetailBean into a row according to
 * its ctype: text, image with caption, audio or video, message links (types 3 and 6), system
 * notice or fast-news notice. Position 0 is always the title header. When showFooter is 0, the
 * last item with a non-null value becomes an advertisement line styled from the newsBottom row in
 * the local FinalDb store. The constructor and setItems both index type 1 items into relatedKeys
 * and key_position, which findPositionByKey uses to map an image's rank among images back to its
 * adapter position. A MediaPlayer shared through a static field and the AudioPlayerView map keyed
 * by audio URL outlive single getView calls, and releaseMedia resets and frees them.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AdvertiseBean;
import com.fenvemex.szmetro.bean.MessageDetailBean;
import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.AudioPlayerView;
import com.fenvemex.szmetro.util.StatHelper;
import com.fenvemex.szmetro.util.TextUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;
import com.fenvemex.szmetro.widget.GestureImagePopup;
import com.fenvemex.szmetro.widget.WrapTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MessageDetailAdapter extends DataAdapter<MessageDetailBean> {

	/**
	 * Image width, 90% of the list width. It is taken on the first getView where the parent has a
	 * non-zero width and stays 0 until then.
	 */
	private int imageWidth;

	LayoutInflater inflater;

	ImageView placeholderImage;

	int maxLength;

	int showFooter;

	private GestureImagePopup popupWindow;

	FinalDb database;

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	Resources resources;
	/**
	 * Holder for the row being bound. Non-header rows reassign it, and it is stored as
	 * convertView's tag only when the switch ends by break.
	 */
	private AdViewHolder holder;
	private AbsoluteLayout popupLayout;

	/**
	 * Static, so one player is shared by all adapter instances; the first mp3 row creates it and
	 * releaseMedia releases it.
	 */
	public static MediaPlayer player;
	/**
	 * Id of the footer advertisement last bound, set by bindNewsBottom.
	 */
	String currentAdId = null;
	/**
	 * Audio views keyed by the audio URL in value2, so rebinding the same URL returns the same
	 * view along with its playback state.
	 */
	public Map<String, AudioPlayerView> audioViews = new HashMap<String, AudioPlayerView>();

	/**
	 * Maps a type 1 item's value1, its image URL, to its adapter position; a duplicate URL keeps
	 * the last position.
	 */
	private HashMap<String, Integer> key_position = new HashMap<String, Integer>();

	/**
	 * One {value1, value} pair per type 1 item, in list order; a pair's index is that item's rank
	 * among type 1 items.
	 */
	ArrayList<String[]> relatedKeys;
	String sourceId;

	/**
	 * @param showFooter
	 *            0:显示尾部的广告，其他情况：不显示尾部广告
	 * */
	public MessageDetailAdapter(Context context,
			ArrayList<MessageDetailBean> items, String sourceId,
			int showFooter, int maxLength) {
		super(context, items);
		this.showFooter = showFooter;
		this.sourceId = sourceId;
		this.maxLength = maxLength;
		this.placeholderImage = new ImageView(context);
		initPopupWindow();
		this.popupWindow = new GestureImagePopup(context);
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(context);
		this.database = FinalDb.create(context);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));

		relatedKeys = new ArrayList<String[]>();
		// items may be null here; the loop then leaves both indexes empty.
		for (int i = 0; items != null && i < items.size(); i++) {
			MessageDetailBean detailBean = items.get(i);
			if (detailBean.getCtype() == 1) {
				String[] keyArray = { detailBean.getValue1(),
						detailBean.getValue() };
				relatedKeys.add(keyArray);
				key_position.put(keyArray[0], i);
			}
		}

	}

	protected void onReset() {
	}

	/**
	 * 根据链接内容进行点击后的跳转
	 * */
	private void bindNewsBottom(final MessageDetailBean bean,
			final String url, final TextView textView) {
		String des = bean.getValue1();
		// The two leading spaces are kept out of the style spans, which start at index 2.
		des = "  " + des;
		// Only the first newsBottom advertisement is used. With none, the text is shown unstyled
		// but still gets the click listener.
		List<AdvertiseBean> list = database.findAllByWhere(
				AdvertiseBean.class, "adltkey = 'newsBottom'");
		SpannableString style = new SpannableString(des);
		if (list.size() != 0) {
			int start = 2;
			AdvertiseBean adver = list.get(0);
			currentAdId = adver.getAdid();
			// Records a database event for this ad id with argument 1 on every bind, so scrolling
			// the footer back into view records it again.
			StatHelper.recordDbEvent(database, currentAdId, 1);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The height is the ad font size plus the padding dimension, e.g. "16" and 20px give
			// 36px. A non-blank fontsize must be an integer string here, or Integer.valueOf throws
			// NumberFormatException. A blank fontsize keeps the wrapped height.
			if (!TextUtil.isBlank(adver.getFontsize())) {
				params.height = Integer.valueOf(adver.getFontsize())
						+ context.getResources().getDimensionPixelOffset(
								R.dimen.msg_detail_lastAD_padding_topbottom);
			}
			textView.setLayoutParams(params);

			// 广告的颜色无法解析时使用默认的黑色
			if (!TextUtil.isBlank(adver.getFontcolor())) {
				int bgColor = Color.BLACK;
				try {
					bgColor = Color.parseColor(adver.getFontcolor());
				} catch (Exception e) {
					e.printStackTrace();
				}
				textView.setTextColor(bgColor);
			}
			// 设置广告文字的大小
			if (!TextUtil.isBlank(adver.getFontsize())) {
				textView.setTextSize(Integer.valueOf(adver.getFontsize()));
			}
			// 根据广告的字体样式进行加粗、下划线等的渲染
			if (!TextUtil.isBlank(adver.getFontstyle())) {
				// Styles are comma separated and matched exactly, so "bold,underline" applies both
				// spans from index 2 to the end, while " bold" with a space matches nothing.
				String fontStyles[] = adver.getFontstyle().split(",");
				int stlen = des.length();
				for (String fff : fontStyles) {
					if (fff.equals("underline")) {
						style.setSpan(new UnderlineSpan(), start, stlen,
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (fff.equals("bold")) {
						style.setSpan(new StyleSpan(Typeface.BOLD), start,
								stlen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (fff.equals("italic")) {
						style.setSpan(new StyleSpan(Typeface.ITALIC), start,
								stlen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		textView.setText(style);
		// The click target is the item's value, which getView passes in as url.
		textView.setOnClickListener(new WebAdvertiseClickListener(this, url));
	}

	/**
	 * 从给的位置处，在relatedKeys取出他的key值，在key_position中查出给定位置处的位置
	 * */
	public int findPositionByKey(int frompos) {
		// frompos indexes relatedKeys, not the adapter list, and an index outside it makes
		// ArrayList.get throw IndexOutOfBoundsException. With images at positions 3 and 7, frompos
		// 1 returns 7.
		String key = relatedKeys.get(frompos)[0];
		if (key_position.get(key) != null) {
			return key_position.get(key);
		} else {
			return -1;
		}
	}

	@Override
	public void setItems(ArrayList<MessageDetailBean> data) {
		super.setItems(data);
		// Both indexes are rebuilt only for a non-null list; a null list leaves the previous
		// entries in place.
		if (items != null) {
			relatedKeys.clear();
			key_position.clear();
			for (int i = 0; i < items.size(); i++) {
				MessageDetailBean detailBean = items.get(i);
				if (detailBean.getCtype() == 1) {
					String[] keyArray = { detailBean.getValue1(),
							detailBean.getValue() };
					relatedKeys.add(keyArray);
					key_position.put(keyArray[0], i);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Prepares a non-focusable, translucent window layout anchored top-left, the window manager
	 * and an empty absolute layout. The constructor runs it before the GestureImagePopup is
	 * created.
	 */
	void initPopupWindow() {
		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.LEFT | Gravity.TOP;
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		popupLayout = new AbsoluteLayout(context);
	}

	/**
	 * Resets every registered audio view, then stops and releases the shared player and empties
	 * the map. The static player is nulled so the next mp3 row creates a new one.
	 */
	public void releaseMedia() {
		Iterator<String> iterator = audioViews.keySet().iterator();
		while (iterator.hasNext()) {
			AudioPlayerView tempView = audioViews.get(iterator.next());
			if (tempView != null) {
				tempView.reset();
			}
		}
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (audioViews != null) {
			audioViews.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View outerView = null;

		// Computed lazily because the parent has no width before layout; a 1000px list gives
		// 900px.
		if (imageWidth == 0) {
			imageWidth = (int) (parent.getWidth() * 0.9);
		}

		MessageDetailBean detailBean = items.get(position);
		final String value = detailBean.getValue();
		String value2 = detailBean.getValue2();
		// The header is inflated fresh on every call and ignores convertView. It shows value as
		// the title, value1 as the source and value2 as the date.
		if (position == 0) {

			outerView = inflater.inflate(R.layout.include_detail_title, null);
			TextView title = (TextView) outerView.findViewById(R.id.title);
			TextView fromTxt = (TextView) outerView.findViewById(R.id.detail_from);
			TextView dateTxt = (TextView) outerView.findViewById(R.id.detail_date);
			title.setText(value);
			fromTxt.setText(detailBean.getValue1());
			dateTxt.setText(value2);
		} else {
			// The footer needs showFooter 0 and a non-null value, which becomes the ad click
			// target. Without a value1 it stays an empty TextView.
			if ((position == items.size() - 1) && showFooter == 0) {
				if (value != null) {
					outerView = new TextView(context);
					if (detailBean.getValue1() != null) {
						this.bindNewsBottom(detailBean, value,
								(TextView) outerView);
					}
					return outerView;
				}
			} else if (convertView == null) {
				holder = new AdViewHolder(this);
			} else {
				holder = (AdViewHolder) convertView.getTag();
				if (holder == null) {
					holder = new AdViewHolder(this);
				}
			}

			// Row spacing scales with list width: a 1000px list gives 40px at the side and 60px
			// vertically.
			int padding_left_right = (int) (parent.getWidth() * 0.04);
			int padding_lTop_rBottom = (int) (parent.getWidth() * 0.06);
			switch (detailBean.getCtype()) {
			case 0: {// 文本
				// Text rows are built as new views on every call and ignore convertView. Only the
				// item just before the last position gets a bottom margin.
				LinearLayout linearLayout = new LinearLayout(context);
				outerView = linearLayout;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				holder.titleView = new WrapTextView(context, (int) (parent
						.getWidth() * 0.95));
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.msg_detail_text_content));
				String valuestr = (value == null) ? "" : value;
				holder.titleView.setTextSize(UserPrefs.getMessageTextsize());
				holder.titleView.setSourceText(TextUtil.addBlankLines(valuestr));
				if (position == items.size() - 2) {
					params.setMargins(padding_left_right, padding_lTop_rBottom,
							0, padding_lTop_rBottom);
				} else {
					params.setMargins(padding_left_right, padding_lTop_rBottom,
							0, 0);
				}
				linearLayout.addView(holder.titleView, params);
				return outerView;
			}
			case 1: // 图文

				// The image-and-caption container is built once per holder. Later binds of a
				// recycled holder only rebind click, image and caption, so the margins and height
				// chosen at the first build stay.
				if (holder.container == null) {
					holder.container = new LinearLayout(context);

					if (holder.picture == null) {
						holder.picture = new NetworkImageView(context);
					}
					holder.container.setOrientation(LinearLayout.VERTICAL);

					if (holder.subtitleView == null) {
						holder.subtitleView = new WrapTextView(context,
								imageWidth);
					}
					holder.subtitleView
							.setBackgroundResource(R.drawable.title_bg);
					holder.subtitleView.setTextColor(context.getResources()
							.getColor(R.color.msg_detail_text_title));

					// value2 is the width-to-height ratio, and unparsable or null text falls back
					// to 1.0, a square. With a 900px width and "1.5", the height is 600px.
					float fff = 1.0f;
					try {
						fff = Float.parseFloat(value2);
					} catch (Exception e) {
						e.printStackTrace();
					}

					int imageHeight = (int) (imageWidth / fff);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							imageWidth, imageHeight);
					holder.picture.setLayoutParams(params);

					int sidemargint = (int) (parent.getWidth() * 0.05);
					// Position 1 gets a top margin and the item before the last position a bottom
					// margin, so the image block is padded at the page's edges.
					if (position == 1) {
						params.setMargins(sidemargint, sidemargint,
								sidemargint, 0);
					} else if (position == items.size() - 2) {
						params.setMargins(sidemargint, 0, sidemargint,
								sidemargint);
					} else {
						params.setMargins(sidemargint, 0, sidemargint, 0);
					}
					holder.container.addView(holder.picture, params);

					holder.picture.setPadding(15, 15, 15, 0);

					holder.picture
							.setBackgroundResource(R.drawable.bg_img_stroke_gray);

					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					params2.setMargins(sidemargint, 0, sidemargint, 0);
					holder.container.addView(holder.subtitleView, params2);
				}

				holder.picture
						.setOnClickListener(new DetailPicClickListener(this,
								detailBean));

				// An empty image URL shows the centered default picture instead of a network load.
				if (TextUtils.isEmpty(detailBean.getValue1())) {
					holder.picture.setImageResource(R.drawable.default_iamge);
					holder.picture.setScaleType(ImageView.ScaleType.CENTER);
				} else {
					holder.picture
							.setImageUrl(
									detailBean.getValue1(),
									ImageCacheManager.getInstance()
											.getImageLoader(),
									R.drawable.default_image_lowbg,
									R.drawable.default_iamge, true);
				}
				// A blank caption hides the caption view; otherwise it is shown at the user's text
				// size minus 2.
				if (TextUtil.isBlank(detailBean.getValue())) {
					holder.subtitleView.setVisibility(View.GONE);
				} else {
					holder.subtitleView.setVisibility(View.VISIBLE);
					holder.subtitleView.setTextSize(UserPrefs
							.getMessageTextsize() - 2);
					holder.subtitleView.setSourceText(value);
				}
				// For this case the returned view is the holder's container, which is tagged with
				// the holder after the switch.
				convertView = holder.container;

				break;
			case 2: // 音频 、视频
				// value2 is lowercased before the suffix test, so it must be non-null here; a name
				// ending in .MP3 also counts as audio.
				if (value2.toLowerCase().endsWith(".mp3")) {
					if (player == null) {
						player = new MediaPlayer();
						player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					}

					// The same URL yields the same AudioPlayerView, and its callback is replaced
					// on every bind.
					AudioPlayerView arv = audioViews.get(value2);
					outerView = arv;
					if (outerView == null) {
						arv = new AudioPlayerView(context, value2);
						outerView = arv;
						if (!audioViews.containsKey(value2)) {
							audioViews.put(value2, arv);
						}
					}
					arv.setCallback(new PanelEventListener(this));
					return outerView;
				}

				// Non-mp3 media shows a thumbnail from value1 with a centered play icon and a
				// caption strip at the bottom. Tapping the icon passes value2 to
				// VideoPlayerClickListener.
				NetworkImageView iamgeview = new NetworkImageView(context);
				ImageView iconview = new ImageView(context);
				iconview.setImageResource(R.drawable.vedio_play_custom);
				FrameLayout frameLayout = new FrameLayout(context);
				outerView = frameLayout;
				FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
						imageWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
				iamgeview.setLayoutParams(frameLayoutParams);
				// A 1000px list gives a 50px side margin and 25px above and below.
				int margin = (int) (parent.getWidth() * 0.05);
				frameLayoutParams.setMargins(margin, margin / 2, margin,
						margin / 2);
				frameLayoutParams.gravity = Gravity.RIGHT;
				frameLayout.addView(iamgeview, frameLayoutParams);
				FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				iconParams.gravity = Gravity.CENTER;
				frameLayout.addView(iconview, iconParams);

				WrapTextView wrapTextView_small = new WrapTextView(context,
						(int) (parent.getWidth() * 0.9));
				wrapTextView_small.setTextColor(context.getResources()
						.getColor(R.color.msg_detail_text_video));
				FrameLayout.LayoutParams params_small = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				params_small.gravity = Gravity.BOTTOM;
				params_small.setMargins(margin, 0, margin, 0);
				wrapTextView_small.setBackgroundColor(resources
						.getColor(R.color.msg_detail_video_title_bg));
				frameLayout.addView(wrapTextView_small, params_small);

				// A blank caption is INVISIBLE rather than GONE, so the strip keeps its place in
				// the layout.
				if (TextUtil.isBlank(detailBean.getValue())) {
					wrapTextView_small.setVisibility(View.INVISIBLE);
				} else {
					wrapTextView_small.setVisibility(View.VISIBLE);
					wrapTextView_small.setPadding(10, 10, 10, 10);
					wrapTextView_small.setSourceText(detailBean.getValue());
				}
				iamgeview.setBackgroundResource(R.drawable.bg_img_stroke_gray);
				iamgeview.setImageUrl(detailBean.getValue1(),
						ImageCacheManager.getInstance().getImageLoader(),
						R.drawable.default_image_lowbg,
						R.drawable.default_iamge, true);

				iconview
						.setOnClickListener(new VideoPlayerClickListener(this,
								value2));
				return outerView;

			case 3:
				LinearLayout linearLayout4 = new LinearLayout(context);
				outerView = linearLayout4;
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				WrapTextView wrapTextView = new WrapTextView(context,
						(int) (parent.getWidth() * 0.95));
				wrapTextView.setTextColor(resources
						.getColor(R.color.msg_detail_newslief_textcolor));
				wrapTextView.setTextSize(UserPrefs.getMessageTextsize());

				// value must be an integer string here, or parseInt throws NumberFormatException;
				// the parsed id goes to the click listener.
				int messageId2 = Integer.parseInt(value);
				wrapTextView.setOnClickListener(new MessageDetailClickListener(
						this, messageId2));
				String content2 = detailBean.getValue1();

				content2 = "  " + TextUtil.addBlankLines(content2);
				wrapTextView.setSourceText(content2);
				params6.setMargins(padding_left_right, padding_lTop_rBottom, 0,
						0);
				linearLayout4.addView(wrapTextView, params6);
				return outerView;

			case 4:
				LinearLayout linearLayout2 = new LinearLayout(context);
				outerView = linearLayout2;
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView systemView = new TextView(context);
				systemView.setTextColor(context.getResources().getColor(
						R.color.msg_detail_text_content));
				// A null value shows only the system title string.
				String value_system = (value == null) ? "" : value;
				value_system = context.getResources().getString(
						R.string.message_detail_title_system)
						+ value_system;
				systemView.setText(value_system);
				systemView.setTextSize(UserPrefs.getMessageTextsize());
				systemView.setBackgroundColor(context.getResources().getColor(
						R.color.msg_detail_text_title_bg));
				systemView.setPadding(padding_lTop_rBottom,
						padding_lTop_rBottom, padding_lTop_rBottom,
						padding_lTop_rBottom);
				linearLayout2.addView(systemView, params2);
				return outerView;

			case 5:
				LinearLayout linearLayout3 = new LinearLayout(context);
				outerView = linearLayout3;
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView fastNewsView = new TextView(context);
				fastNewsView.setTextColor(context.getResources().getColor(
						R.color.msg_detail_text_content));
				String value_fast = (value == null) ? "" : value;
				fastNewsView.setTextSize(UserPrefs.getMessageTextsize());
				fastNewsView.setBackgroundColor(context.getResources()
						.getColor(R.color.msg_detail_text_title_bg));
				// Fast-news rows prepend their title string and then pass the whole text through
				// addBlankLines, unlike system rows.
				value_fast = context.getResources().getString(
						R.string.message_detail_title_fastnews)
						+ value_fast;
				fastNewsView.setText(TextUtil.addBlankLines(value_fast));
				fastNewsView.setPadding(padding_lTop_rBottom,
						padding_lTop_rBottom, padding_lTop_rBottom,
						padding_lTop_rBottom);
				linearLayout3.addView(fastNewsView, params3);
				return outerView;

			case 6:
				final LinearLayout linearLayout5 = new LinearLayout(context);
				outerView = linearLayout5;

				final TextView textview_direction = new TextView(context);
				textview_direction.setTextSize(UserPrefs.getMessageTextsize());
				textview_direction.setSingleLine();
				textview_direction.setEllipsize(TextUtils.TruncateAt.END);
				textview_direction
						.setBackgroundResource(R.drawable.list_selector_bg);

				// value must parse as an integer for the click listener. A non-null value2 adds a
				// bold heading above the entry.
				final int messageId = Integer.parseInt(value);
				textview_direction
						.setOnClickListener(new SpecialMessageClickListener(
								this, messageId));
				if (value2 != null) {
					TextView tView = new TextView(context);
					tView.getPaint().setFakeBoldText(true);
					tView.setText("相关新闻");
					linearLayout5.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					params5.setMargins(0, 15, 0, 15);

					tView.setPadding(padding_lTop_rBottom, 5, 0, 5);
					tView.setGravity(Gravity.CENTER_VERTICAL);
					tView.setBackgroundColor(resources
							.getColor(R.color.msg_detail_bg_information));
					linearLayout5.addView(tView, params5);
				}

				// 内容前面有"  "
				String content = detailBean.getValue1();
				content = "  " + content;
				textview_direction.setText(content);

				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params4.setMargins(padding_left_right, 15, 0, 15);
				linearLayout5.addView(textview_direction, params4);
				return outerView;

			default:
				break;
			}

			// Reached only when the switch breaks, which happens for type 1 and unknown types; the
			// holder is then stored as the tag for reuse.
			convertView.setTag(holder);
			outerView = convertView;
		}
		return outerView;
	}

}
