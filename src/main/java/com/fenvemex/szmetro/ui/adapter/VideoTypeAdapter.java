/*
 * Builds the video home list: an optional advertise header, then one row per category, with the
 * category name on a rotating color and up to four videos. The constructor sets static thumbnail
 * sizes from the screen width, and VideoAdapter and bindVideoView also read them, so an instance
 * must exist before they are used. getView picks a header or category row by getItemViewType,
 * fills a recycled VideoTypeHolder and binds each video through bindVideoView. A row tap opens the
 * category screen, and a thumbnail tap opens the video through startVideoActivity.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoBean;
import com.fenvemex.szmetro.bean.VideoTypeBean;
import com.fenvemex.szmetro.ui.activity.VideoInfoActivity;
import com.fenvemex.szmetro.ui.view.advertise.VideoAdvertiseView;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;

public class VideoTypeAdapter extends DataAdapter<VideoTypeBean> {
	
	VideoTypeHolder holder;
	private LayoutInflater inflater;
	/**
	 * Shared by all instances; VideoClickListener sets it on the first thumbnail tap and ignores
	 * taps while it is true.
	 */
	public static boolean clicked=false;
	/**
	 * One header view for the adapter's lifetime, returned for every type 0 position.
	 */
	VideoAdvertiseView headChangeView;
	VideoBean selectedVideo=null;
	/**
	 * Category label backgrounds, chosen by category index modulo 3.
	 */
	int colors[]=new int[3];
	Drawable icons[]=new Drawable[3];
	/**
	 * Static sizes set by the constructor; they are 0 until one runs.
	 */
	public static int itemWidth;
	public static int itemHeight;
	public static int SPACING;
	public static int wideItemHeight;
	
	public VideoTypeAdapter(Context context,
			ArrayList<VideoTypeBean> items) {
		super(context, items);
		inflater=LayoutInflater.from(context);
		colors[0]=context.getResources().getColor(R.color.red);
		colors[1]=context.getResources().getColor(R.color.brown);
		colors[2]=context.getResources().getColor(R.color.holo_blue);
		icons[0]=context.getResources().getDrawable(R.drawable.ic_lantern);
		icons[1]=context.getResources().getDrawable(R.drawable.ic_book);
		icons[2]=context.getResources().getDrawable(R.drawable.ic_statue);
		headChangeView=new VideoAdvertiseView(context,"videoHeadChange",null);
		SPACING = context.getResources().getDimensionPixelOffset(R.dimen.spacing);
		// Example: screenWidth 1080 and SPACING 20 give itemWidth (1080-60)/2 = 510, itemHeight
		// 510*0.5625 = 286 after truncation, and wideItemHeight 1040*0.5625 = 585.
		itemWidth = (MetroAppState.screenWidth-SPACING*3)/2;
		itemHeight = (int) (itemWidth*0.5625F);
		wideItemHeight = (int) ((MetroAppState.screenWidth-SPACING*2)*0.5625F);
	}
	
	@Override
	public int getItemViewType(int position) {
		// a first item with vid -11 stands for the advertise header (type 0)
		if(position == 0){
			// An empty list makes position 0 a category row and keeps items.get(0) from being
			// reached.
			if(items.size() == 0){
				return 1;
			}else{
				if(items.get(position).getVid() == -11){
					return 0;
				}else{
					return 1;
				}
			}
		}else{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep header and category rows in separate recycling pools, so a category row
		// is never handed the header as convertView.
		return 2;
	}
	
	public int getHeadHeight(int screenWidth){
		// Height comes from the header view's loadAdvertises for the given width.
		return headChangeView.loadAdvertises(screenWidth);
	}
	public void refreshHead(){
		headChangeView.stopReceiver();
	}

	@Override
	public void setItems(ArrayList<VideoTypeBean> items) {
		// Swaps the list without notifying; callers refresh the list themselves.
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int itemViewType = getItemViewType(position);
		switch (itemViewType) {
		case 0:
			convertView=headChangeView;
			break;
		case 1:
			if(convertView==null){
				holder=new VideoTypeHolder(this);
				convertView=inflater.inflate(R.layout.video_item_row_new, null);
				
				holder.rowLayout=(RelativeLayout) convertView.findViewById(R.id.video_type_row);
				holder.categoryView=(TextView) convertView.findViewById(R.id.video_item_category);
				
				holder.wideLayout=(RelativeLayout) convertView.findViewById(R.id.video_item_type_2);
				holder.wideTitleView=(TextView) holder.wideLayout.findViewById(R.id.item_title);
				holder.wideSubtitleView=(TextView) holder.wideLayout.findViewById(R.id.item_description);
				holder.wideNumberView=(TextView) holder.wideLayout.findViewById(R.id.item_text_label);
				holder.wideThumb=(NetworkImageView) holder.wideLayout.findViewById(R.id.video_item_thumb);
				
				RelativeLayout firstLayout=(RelativeLayout) convertView.findViewById(R.id.video_item_type_3_1);
				holder.firstTitleView=(TextView) firstLayout.findViewById(R.id.item_title);
				holder.firstSubtitleView=(TextView) firstLayout.findViewById(R.id.item_description);
				holder.firstNumberView=(TextView) firstLayout.findViewById(R.id.item_text_label);
				holder.firstThumb=(NetworkImageView) firstLayout.findViewById(R.id.video_item_thumb);
				
				RelativeLayout secondLayout=(RelativeLayout) convertView.findViewById(R.id.video_item_type_3_2);
				holder.secondTitleView=(TextView) secondLayout.findViewById(R.id.item_title);
				holder.secondSubtitleView=(TextView) secondLayout.findViewById(R.id.item_description);
				holder.secondNumberView=(TextView) secondLayout.findViewById(R.id.item_text_label);
				holder.secondThumb=(NetworkImageView) secondLayout.findViewById(R.id.video_item_thumb);
				
				RelativeLayout thirdLayout=(RelativeLayout) convertView.findViewById(R.id.video_item_type_3_3);
				holder.thirdTitleView=(TextView) thirdLayout.findViewById(R.id.item_title);
				holder.thirdSubtitleView=(TextView) thirdLayout.findViewById(R.id.item_description);
				holder.thirdNumberView=(TextView) thirdLayout.findViewById(R.id.item_text_label);
				holder.thirdThumb=(NetworkImageView) thirdLayout.findViewById(R.id.video_item_thumb);
				
				convertView.setTag(holder);
			}else{
				holder=(VideoTypeHolder) convertView.getTag();
			}
	
			if(items.size()>position-1){
				VideoBean first=null,second=null,third=null,wide=null;
				VideoTypeBean videoType=items.get(position);
				int cate=videoType.getVid();
				String title=videoType.getLname();
				holder.categoryView.setText(title);
				// 视频分类背景颜色
				int k=position;
				// Skips the header when present so the first category always gets colors[0]. With
				// a header, position 1 gives k 0 (red), position 3 gives k 2 (holo_blue), and
				// position 4 wraps to 0.
				if(items.get(0).getVid() == -11){
					k = position-1;
				}
				holder.categoryView.setBackgroundColor(colors[k%3]);
				ArrayList<VideoBean> videos=videoType.getArrayList();
				if(videos.size()==0){
					// An empty category is hidden but still takes a list position.
					convertView.setVisibility(View.GONE);
				}else{
					convertView.setVisibility(View.VISIBLE);
					// Category 18 fills wide, first, second and third from videos 0 to 3, all at
					// the small size. Any other category hides the wide slot and fills first,
					// second and third from videos 0 to 2. first is full width (screenWidth minus
					// 2*SPACING by wideItemHeight), and the other two are small.
					if(videos.get(0).getCate()!=18){
						RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(MetroAppState.screenWidth-SPACING*2,wideItemHeight);
						holder.wideLayout.setVisibility(View.GONE);
						holder.firstThumb.setLayoutParams(imageParams);
						
						imageParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
						holder.secondThumb.setLayoutParams(imageParams);
						holder.thirdThumb.setLayoutParams(imageParams);
						
						if(videos.size()>0){
							first=videos.get(0);
						}
						if(videos.size()>1){
							second=videos.get(1);
						}
						if(videos.size()>2){
							third=videos.get(2);
						}
					}else{
						holder.wideLayout.setVisibility(View.VISIBLE);
							
						RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
						holder.wideThumb.setLayoutParams(imageParams);
						holder.secondThumb.setLayoutParams(imageParams);
						holder.firstThumb.setLayoutParams(imageParams);
						holder.thirdThumb.setLayoutParams(imageParams);
						if(videos.size()>0){
							wide=videos.get(0);
						}
						if(videos.size()>1){
							first=videos.get(1);
						}
						if(videos.size()>2){
							second=videos.get(2);
						}
						if(videos.size()>3){
							third=videos.get(3);
						}
					}
					if(wide!=null){
						bindVideoView(context,wide, holder.wideNumberView, holder.wideTitleView, holder.wideSubtitleView, holder.wideThumb, cate, title);
					}
					if(first!=null){
						bindVideoView(context,first, holder.firstNumberView, holder.firstTitleView, holder.firstSubtitleView, holder.firstThumb, cate, title);
					}
					if(second!=null){
						bindVideoView(context,second, holder.secondNumberView, holder.secondTitleView, holder.secondSubtitleView, holder.secondThumb, cate, title);
					}
					if(third!=null){
						bindVideoView(context,third, holder.thirdNumberView, holder.thirdTitleView, holder.thirdSubtitleView, holder.thirdThumb, cate, title);
					}
					// A new listener per bind carries this row's category id and name to the
					// category screen.
					holder.rowLayout.setOnClickListener(new VideoTypeClickListener(this,cate,title));
				}
			}
			break;
		}
		return convertView;
	}
	
	/**
	 * Static so VideoAdapter can reuse it. Shows the number label on a red background and loads
	 * the thumbnail through the shared image loader. It then sets text per category and attaches a
	 * VideoClickListener carrying title.
	 */
	public static void bindVideoView(Context context, VideoBean video, TextView numberView, TextView titleView, TextView subtitleView, NetworkImageView thumbNail, int cate, String title) {
		numberView.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		numberView.setText(video.getNewnumber());
		numberView.setBackgroundResource(R.drawable.pure_red_label);
		thumbNail.setImageUrl(video.getThumb(), ImageCacheManager.getInstance()
				.getImageLoader(), R.drawable.default_cartoon, 0);
		// The cate argument is replaced by the video's own category, which drives both the switch
		// and the click listener.
		cate=video.getCate();
		switch (cate) {
		case 18:
			titleView.setTextColor(context.getResources().getColor(R.color.text_gray_light));
			String summary=video.getSummarys();
			titleView.setText(summary);
			subtitleView.setText("");
			// itemWidth is 0 until a VideoTypeAdapter is constructed; the summary then stays whole
			// in the title.
			if (itemWidth!= 0) {
				// split the summary after as many characters as fit on the first line
				int fontSize = (int)titleView.getTextSize();
				int widthSize = (int)titleView.getTextScaleX();
				// Characters per first line are itemWidth over text size plus truncated scaleX.
				// Example: itemWidth 510, size 30 and scaleX 1.0 give 510/31 = 16, so a
				// 40-character summary shows 16 characters in the title and the rest in the
				// subtitle.
				int lineNum = itemWidth/(fontSize+widthSize);
				if (summary.length() > lineNum) {
					String str=summary.substring(0,lineNum);
					titleView.setText(str);
					String end=summary.replace(str, "");
					subtitleView.setText(end);
				}
			}
            break;
		// Category 13 hides the title and number and shows only the summary.
		case 13:
			titleView.setVisibility(View.GONE);
			subtitleView.setText(video.getSummarys());
			numberView.setVisibility(View.GONE);
			break;
		// Title and summary are both shown, with the title in the darker gray.
		case 14:
		case 16:
		case 35:
			titleView.setTextColor(context.getResources().getColor(R.color.text_gray_selected));
			titleView.setText(video.getTitle());
			subtitleView.setText(video.getSummarys());
			break;
		case 36:
		case 34:
		case 37:
			titleView.setTextColor(context.getResources().getColor(R.color.text_gray_selected));
			titleView.setVisibility(View.GONE);
			subtitleView.setText(video.getSummarys());
			break;
		default:
			break;
		}
		
		int vid=video.getVid();
		
		thumbNail.setOnClickListener(new VideoClickListener(context,vid,title,cate));
			
	}
	
	/**
	 * Opens VideoInfoActivity for result with request code 20 and custom enter and exit
	 * animations. Categories 18 and 34 to 37 also pass cate; all others pass only vid. The title
	 * extra is added only when it is non-null. context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public static void startVideoActivity(Context context, String title, int cate, int vid){
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		
		switch (cate) {
		case 34:
		case 35:
		case 36:
		case 37:
		case 18:
			intent.setClass(context, VideoInfoActivity.class);
			bundle.putInt("cate", cate);
			bundle.putInt("vid", vid);
			if(title!=null){
				bundle.putString("title", title);	
			}
			intent.putExtras(bundle);
			((Activity) context).startActivityForResult(intent, 20);
			((Activity) context).overridePendingTransition(R.anim.page_right_in, R.anim.page_left_out);
			break;
		default:
			intent.setClass(context, VideoInfoActivity.class);
			bundle.putInt("vid", vid);
			if(title!=null){
				bundle.putString("title", title);	
			}
			intent.putExtras(bundle);
			((Activity) context).startActivityForResult(intent, 20);
			((Activity) context).overridePendingTransition(R.anim.page_right_in, R.anim.page_left_out);
			break;
		}
		
	}
	

}
