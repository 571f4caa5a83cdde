/*
 * Grid-item callback for VideoInfoActivity that passes the clicked episode's path and bean
 * straight to setPlayerSource.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.ui.adapter.VideoGridItemCallback;

class VideoPlayStartCallback implements VideoGridItemCallback {
   final VideoInfoActivity activity;

   VideoPlayStartCallback(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(String path, VideoInfoBean detail) {
      this.activity.setPlayerSource(path, detail);
   }
}
