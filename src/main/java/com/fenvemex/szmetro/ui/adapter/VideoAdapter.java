/*
 * Binds a flat list of VideoBean entries to single-thumbnail rows, handing text, number label and
 * click handling to VideoTypeAdapter.bindVideoView. Every row passes the title given at
 * construction, which becomes the title extra of the screen a thumbnail tap opens.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoBean;

import java.util.ArrayList;

public class VideoAdapter extends DataAdapter<VideoBean> {
	
	Context context;
	
	private LayoutInflater inflater;
	String title;
	VideoViewHolder holder;
	
	public VideoAdapter(Context context, String title,
			ArrayList<VideoBean> items) {
		super(context, items);
		this.context=context;
		this.title=title;
		inflater=LayoutInflater.from(context);
	}

	@Override
	public void setItems(ArrayList<VideoBean> items) {
		// Only swaps the list; this override does not notify, so callers must call
		// notifyDataSetChanged for the change to show.
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new VideoViewHolder(this);
			convertView=inflater.inflate(R.layout.video_type_adapter, null);
			holder.thumb=(NetworkImageView) convertView.findViewById(R.id.video_item_thumb);
			holder.titleView=(TextView) convertView.findViewById(R.id.item_title);
			holder.subtitleView=(TextView) convertView.findViewById(R.id.item_description);
			holder.numberView=(TextView) convertView.findViewById(R.id.item_text_label);
			convertView.setTag(holder);
		}else{
			holder=(VideoViewHolder) convertView.getTag();
		}
		// Uses VideoTypeAdapter's static SPACING and itemHeight, which are 0 unless a
		// VideoTypeAdapter was constructed first. The width is screenWidth minus spacing on both
		// edges.
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(MetroAppState.screenWidth-VideoTypeAdapter.SPACING*2, VideoTypeAdapter.itemHeight);
        // Example: screenWidth 1080 and SPACING 20 give a thumbnail 1040 pixels wide.
        holder.thumb.setLayoutParams(imageParams);
        VideoBean video=items.get(position);
		// bindVideoView also reads the category from the video itself, so this value and the one
		// it uses agree.
		int cate=video.getCate();
        VideoTypeAdapter.bindVideoView(context, video, holder.numberView, holder.titleView, holder.subtitleView, holder.thumb, cate, title);
        return convertView;
	}

}
