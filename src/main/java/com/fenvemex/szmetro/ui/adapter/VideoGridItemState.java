/*
 * Per-video record in VideoGridAdapter.downloadStates, holding the cell's state code, path, key
 * and thumbnail.
 */
package com.fenvemex.szmetro.ui.adapter;

public class VideoGridItemState
{
  public int state;
  public String path;
  public String name;
  public String thumb;
  
  final VideoGridAdapter adapter;
  public VideoGridItemState(VideoGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
