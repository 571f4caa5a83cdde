/*
 * Caches the title, subtitle and status icon views of one detail row; it is stored as the row's
 * tag so recycled rows skip findViewById.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoDetailViewHolder
{
  TextView title;
  TextView subtitle;
  ImageView icon;

  final VideoDetailAdapter adapter;
  public VideoDetailViewHolder(VideoDetailAdapter adapter)
  {
    this.adapter = adapter;
  }
}
