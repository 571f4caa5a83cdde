/*
 * Per-video record in VideoListAdapter.downloadStates: state code, path, key, parent category,
 * thumbnail and the icon view last bound to the row.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;

public class VideoItemState
{
  public int state;
  public String path;
  public String name;
  public int category;
  public String thumb;
  public ImageView icon;

  final VideoListAdapter adapter;
  public VideoItemState(VideoListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
