/*
 * Adapter callback for VideoInfoActivity that passes a clicked detail item's path and bean
 * straight to setPlayerSource.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.ui.adapter.VideoDetailItemCallback;

class VideoPlayRequestCallback implements VideoDetailItemCallback {
   final VideoInfoActivity activity;

   VideoPlayRequestCallback(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(String path, VideoInfoBean detail) {
      this.activity.setPlayerSource(path, detail);
   }
}
