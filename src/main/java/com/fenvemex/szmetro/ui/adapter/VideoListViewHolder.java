/*
 * Caches a list row's title and status icon views; it is stored as the row's tag for recycled
 * rows.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoListViewHolder
{
  TextView title;
  ImageView icon;

  final VideoListAdapter adapter;
  public VideoListViewHolder(VideoListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
