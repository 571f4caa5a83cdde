/*
 * Receives the play URL and video bean when a matching grid cell is tapped outside edit mode.
 */
package com.fenvemex.szmetro.ui.adapter;

import com.fenvemex.szmetro.bean.VideoInfoBean;

public abstract interface VideoGridItemCallback
{
  public abstract void onItemClick(String paramString, VideoInfoBean paramVideoInfoBean);
}
