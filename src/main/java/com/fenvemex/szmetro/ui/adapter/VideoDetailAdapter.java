/*
 * Lists video episodes with a status icon per row. At construction the adapter reads the
 * DownloadBean rows from FinalDb once. For each row, getView derives the state from the edit mode,
 * any earlier entry in the static downloadStates map and that download list, then draws the icon
 * and replaces the map entry keyed by VideoPlayerView.buildVideoKey. Icon taps in
 * VideoDetailToggleListener flip the stored state between 2 and 3, and a row tap in
 * VideoDetailClickListener plays the video through the callback when not editing. downloadStates
 * is static, so it is shared by every instance and outlives any one adapter.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.DownloadBean;
import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.ui.view.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;

public class VideoDetailAdapter
  extends DataAdapter<VideoInfoBean>
{
  /**
   * VideoDetailClickListener also uses this to look up play info.
   */
  FinalDb database;
  // 1 = already downloaded, 2/3 = selected/unselected while editing
  int state;
  /**
   * setEditMode only stores this flag, so rows already drawn keep their icons until getView runs
   * for them again; VideoDetailClickListener reads it at tap time.
   */
  boolean editMode;
  private LayoutInflater inflater;
  private ArrayList<DownloadBean> downloads;
  /**
   * Holds one entry per video key; each draw replaces it, so the entry always carries the icon
   * view most recently bound to that video.
   */
  public static HashMap<String, VideoDetailItemState> downloadStates = new HashMap<String, VideoDetailItemState>();
  VideoDetailItemCallback callback;
  VideoDetailViewHolder holder;

  public VideoDetailAdapter(Context paramContext, ArrayList<VideoInfoBean> items, boolean editMode)
  {
    super(paramContext, items);
    this.editMode = editMode;
    this.database = FinalDb.create(paramContext);
    this.inflater = LayoutInflater.from(paramContext);
    // The download list is read only here, so later database changes never reach getView for this
    // adapter.
    this.downloads = ((ArrayList<DownloadBean>) this.database.findAllByWhere(DownloadBean.class, ""));
  }

  public void setEditMode(boolean editMode)
  {
    this.editMode = editMode;
  }

  public void setCallback(VideoDetailItemCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void setItems(ArrayList<VideoInfoBean> items)
  {
    // Only swaps the list reference; the caller is responsible for getting rows redrawn.
    this.items = items;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    VideoInfoBean bean = this.items.get(position);
    if (convertView == null)
    {
      // The holder field is overwritten on every call, so it only ever refers to the row currently
      // being drawn.
      holder = new VideoDetailViewHolder(this);
      convertView = inflater.inflate(R.layout.video_info_lv_adapter, null);
      holder.title = ((TextView)convertView.findViewById(R.id.tv_video_info_lv));
      holder.subtitle = ((TextView)convertView.findViewById(R.id.tv_video_info_lv_title));
      holder.icon = ((ImageView)convertView.findViewById(R.id.iv_video_right));
      convertView.setTag(holder);
    }
    else
    {
      holder = (VideoDetailViewHolder)convertView.getTag();
    }
      // The starting state is 3 (unselected) in edit mode, or 2 if the row is already selected,
      // and 0 otherwise. A matching finished download overrides either with 1.
      if (this.editMode)
      {
        VideoDetailItemState previous = downloadStates.get(VideoPlayerView.buildVideoKey(bean));
        state = (previous != null && previous.state == 2) ? 2 : 3;
      }
      else
      {
        state = 0;
      }

    String name = VideoPlayerView.buildVideoKey(bean);
    for (DownloadBean bean2 : downloads) {
      // Example: in edit mode with a stored state of 2, a bean whose key matches a download marked
      // 1 still ends as 1, and the toggle listener ignores state 1, so downloaded rows cannot be
      // selected.
      if ((bean2.getName().equals(name)) && (bean2.getIsDownloaded() == 1))
      {
        state = 1;
        break;
      }
    }
        holder.title.setText(bean.getVideono());
        holder.subtitle.setText(bean.getSummarys());
        convertView.setOnClickListener(new VideoDetailClickListener(this, bean));

        // States 2 and 3 use the same drawable and differ only in the icon's selected flag, which
        // the toggle listener flips later.
        switch (this.state)
        {
          case 0:
            holder.icon.setImageResource(R.drawable.btn_action_gray);
            break;
          case 1:
            holder.icon.setImageResource(R.drawable.video_list_selected);
            break;
          case 2:
            holder.icon.setImageResource(R.drawable.video_episode_playing);
            holder.icon.setSelected(true);
            break;
          case 3:
            holder.icon.setImageResource(R.drawable.video_episode_playing);
            holder.icon.setSelected(false);
        }
        if (downloadStates.get(name) != null) {
          downloadStates.remove(name);
        }

        // A fresh state object is stored rather than the old one updated, so the icon reference
        // always points at this row's current view.
        VideoDetailItemState localVideoItemState = new VideoDetailItemState(this);
        localVideoItemState.icon = holder.icon;
        localVideoItemState.state = this.state;
        localVideoItemState.path = bean.getPath();
        localVideoItemState.name = name;
        localVideoItemState.thumb = bean.getThumb();

        downloadStates.put(name, localVideoItemState);
        // The listener captures only the key and reads the map when tapped, so it sees later state
        // changes.
        holder.icon.setOnClickListener(new VideoDetailToggleListener(this, name));
            return convertView;
    }
}
