/*
 * List-item callback for VideoInfoActivity that passes the clicked item's source and bean straight
 * to setPlayerSource.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.bean.VideoInfoBean;
import com.fenvemex.szmetro.ui.adapter.VideoListItemCallback;

class VideoSourceCallback implements VideoListItemCallback {
   final VideoInfoActivity activity;

   VideoSourceCallback(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(String source, VideoInfoBean detail) {
      this.activity.setPlayerSource(source, detail);
   }
}
