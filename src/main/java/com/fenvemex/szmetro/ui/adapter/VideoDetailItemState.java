/*
 * Per-video record kept in VideoDetailAdapter.downloadStates: the row's state code, path, key,
 * thumbnail and the icon view last bound to it.
 */
package com.fenvemex.szmetro.ui.adapter;

import android.widget.ImageView;

public class VideoDetailItemState
{

  public int state;
  public String path;
  public String name;
  public String thumb;
  public ImageView icon;

  final VideoDetailAdapter adapter;
  public VideoDetailItemState(VideoDetailAdapter adapter)
  {
    this.adapter = adapter;
  }
}
