/*
 * Shows video episodes as a grid of numbered cells, each with a status icon. Like the list
 * adapters, it reads the DownloadBean rows once at construction and keeps per-video state in a
 * static downloadStates map keyed by VideoPlayerView.buildVideoKey. Unlike them, it updates an
 * existing entry in place and stores no icon view. A cell's number comes from the bean's num, and
 * a cell counts as matching only when the bean's videono equals that number string; both the title
 * colour and VideoGridClickListener depend on this check.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.ui.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

public class VideoGridAdapter extends DataAdapter<VideoInfoBean> {

	FinalDb database;
    private Resources resources;
    // 1 = already downloaded, 2/3 = selected/unselected while editing
    int state;
    /**
     * VideoGridClickListener reads this at tap time to choose between toggling and playing.
     */
    boolean editMode;
    private LayoutInflater inflater;
	private ArrayList<DownloadBean> downloads;
    /**
     * Static and shared by every grid adapter; entries persist across redraws, so selections
     * survive scrolling.
     */
    public static HashMap<String, VideoGridItemState> downloadStates = new HashMap();
    VideoGridItemCallback callback;
    VideoGridViewHolder holder;

	public VideoGridAdapter(Context context, ArrayList<VideoInfoBean> items,
			boolean editMode) {
		super(context, items);
		this.editMode = editMode;
        this.database = FinalDb.create(context);
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        // Read once, so downloads that finish later do not change the icons of this adapter.
        this.downloads = ((ArrayList<DownloadBean>) this.database.findAllByWhere(DownloadBean.class, ""));
    }

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	public void setCallback(VideoGridItemCallback paramVideoGridItemCallback) {
		this.callback = paramVideoGridItemCallback;
	}

	@Override
	public void setItems(ArrayList<VideoInfoBean> paramArrayList) {
		this.items = paramArrayList;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			holder = new VideoGridViewHolder(this);
            convertView = inflater.inflate(R.layout.video_info_gv_adapter1, null);
            // The inflated root is the cell's LinearLayout; it is kept so recycled cells can
            // return it and so the click listener can be attached to it.
            holder.layout = ((LinearLayout) convertView);
            holder.title = ((TextView) convertView.findViewById(R.id.tv_video_info_gv));
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_video_info_gv));
            convertView.setTag(holder);
		}else{
			holder = (VideoGridViewHolder) convertView.getTag();
            // The holder was tagged on the root, so this is the same object as convertView.
            convertView = holder.layout;
		}

		VideoInfoBean infoBean = this.items.get(position);
        // Example: a num of 5 gives "5"; a bean whose videono is "5" gets the highlight colour,
        // while one whose videono is null or "05" gets message_text.
        String nunber = infoBean.getNum()+"";
        String name = VideoPlayerView.buildVideoKey(infoBean);

        holder.title.setText(nunber);
        if ((infoBean.getVideono() != null) && (infoBean.getVideono().equals(nunber))) {
            holder.title.setTextColor(this.resources.getColor(R.drawable.video_title_text_color));
        }
        else {
            holder.title.setTextColor(this.resources.getColor(R.color.message_text));
        }
        holder.title.setBackgroundResource(R.drawable.video_title_bg);

        VideoGridItemState state = null;
        // In edit mode, when the stored entry is 2, this.state is set to 2 so the selection
        // is kept; otherwise it is set to 3.
        if (this.editMode)
        {
            // The entry may come from an earlier draw or from a tap in VideoGridClickListener,
            // which is how a selection of 2 survives a redraw.
            state = downloadStates.get(name);
            if (state == null)
            {
                this.state = 3;
            }
            else if (state.state != 2)
            {
                this.state = 3;
            }
            else
            {
                this.state = 2;
            }
        }
        else
        {
            this.state = 0;
        }
        // There is no break, but once a match sets 1 nothing resets it, so any downloaded match
        // wins over the edit-mode state.
        for (DownloadBean bean : this.downloads)
        {
            if ((!bean.getName().equals(name)) || (bean.getIsDownloaded() != 1))
                continue;
            this.state = 1;
        }

        // 1 and 2 share the selected drawable and 0 and 3 share the grey one, so a downloaded cell
        // looks the same as a selected one.
        switch (this.state) {
        case 0:
            holder.icon.setImageResource(R.drawable.btn_action_gray);
            break;
        case 1:
            holder.icon.setImageResource(R.drawable.video_grid_selected);
            break;
        case 2:
            holder.icon.setImageResource(R.drawable.video_grid_selected);
            break;
        case 3:
            holder.icon.setImageResource(R.drawable.btn_action_gray);
        }


        // Example: the first edit-mode draw creates an entry with state 3; a tap sets it to 2 and
        // the next draw writes 2 back; a draw outside edit mode overwrites it with 0.
        VideoGridItemState state2 = downloadStates.get(name);
        if (state2 == null) {
            state2 = new VideoGridItemState(this);
            state2.state = this.state;
            state2.path = infoBean.getPath();
            state2.name = name;
            state2.thumb = infoBean.getThumb();
            downloadStates.put(name, state2);
        }else {
            state2.state = this.state;
        }

        // The listener gets the number string and the key so it can recheck the match and find the
        // map entry.
        holder.layout.setOnClickListener(new VideoGridClickListener(this, infoBean, nunber, name));
        return convertView;
    }


}
