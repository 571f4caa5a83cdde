/*
 * Shows recommended videos as rows with a thumbnail, text and a formatted position time. Each
 * thumbnail is sized to VideoTypeAdapter.itemWidth by itemHeight, with VideoTypeAdapter.SPACING on
 * every side, so those static values must be set before rows are drawn. How the text is laid out
 * depends on the bean's parent category: one group shows a single-line title and summary, while
 * another shows the summary across two title lines and hides the subtitle. Views are recycled
 * through VideoRecommendViewHolder tags.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.util.TimeUtil;
import com.fenvemex.szmetro.util.cache.ImageCacheManager;

import java.util.ArrayList;

public class VideoRecommendAdapter extends DataAdapter<VideoInfoBean> {

	VideoRecommendViewHolder holder = null;
	private LayoutInflater inflater;

	public VideoRecommendAdapter(Context context,
			ArrayList<VideoInfoBean> items) {
		super(context, items);
        this.inflater = LayoutInflater.from(context);
    }

	@Override
	public void setItems(ArrayList<VideoInfoBean> items) {
		this.items = items;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new VideoRecommendViewHolder(this);
            convertView = inflater.inflate(R.layout.video_collect_adapter, null);
            holder.image = ((NetworkImageView) convertView
                    .findViewById(R.id.iv_video_collect_img));
            holder.title = ((TextView) convertView.findViewById(R.id.tv_video_collect_title));
            holder.subtitle = ((TextView) convertView
                    .findViewById(R.id.tv_video_collect_desc));
            holder.position = ((TextView) convertView.findViewById(R.id.tv_video_collect_time));
			convertView.setTag(holder);
        } else {
            holder = (VideoRecommendViewHolder) convertView.getTag();
        }

        VideoInfoBean infoBean = this.items.get(position);
        // A new params object is built for every row, and the WRAP_CONTENT sizes are replaced by
        // the fixed width and height just below.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams.bottomMargin = VideoTypeAdapter.SPACING;
        localLayoutParams.rightMargin = VideoTypeAdapter.SPACING;
        localLayoutParams.topMargin = VideoTypeAdapter.SPACING;
        localLayoutParams.leftMargin = VideoTypeAdapter.SPACING;

        int category = infoBean.getParentCate();
        localLayoutParams.width = VideoTypeAdapter.itemWidth;
        localLayoutParams.height = VideoTypeAdapter.itemHeight;
        // Any other category sets no text, so a recycled row keeps the text and line settings from
        // the bean it showed before.
        switch (category) {
        case 13:
        case 14:
        case 16:
          holder.title.setSingleLine();
          holder.subtitle.setSingleLine();
          // Shown again explicitly because a recycled row from the other group may have hidden it.
          holder.subtitle.setVisibility(View.VISIBLE);
          holder.title.setText(infoBean.getTitle());
          holder.subtitle.setText(infoBean.getSummarys());
          break;
        case 18:
        case 34:
        case 35:
        case 36:
        case 37:
          holder.title.setLines(2);
          holder.title.setText(infoBean.getSummarys());
          // 8 is View.GONE, so the hidden subtitle takes up no space.
          holder.subtitle.setVisibility(8);
        }

        holder.image.setLayoutParams(localLayoutParams);
        // The position field is a text view for the formatted time, not the list index.
        holder.position.setText(TimeUtil.formatWaitTime(infoBean.getPosition()));
        holder.image.setImageUrl(infoBean.getThumb(), ImageCacheManager.getInstance().getImageLoader(), R.drawable.default_image, 0, ImageView.ScaleType.CENTER_CROP, null);

		return convertView;
	}

}
