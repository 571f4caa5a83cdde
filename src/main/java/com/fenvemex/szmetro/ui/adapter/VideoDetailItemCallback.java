/*
 * Receives the play URL and video bean when a detail row is tapped outside edit mode.
 */
package com.fenvemex.szmetro.ui.adapter;

import com.fenvemex.szmetro.bean.VideoInfoBean;

public abstract interface VideoDetailItemCallback
{
  public abstract void onItemClick(String paramString, VideoInfoBean paramVideoInfoBean);
}
