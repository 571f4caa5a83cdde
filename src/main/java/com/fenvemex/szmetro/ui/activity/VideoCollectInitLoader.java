/*
 * Runnable that loads the first page of collected videos, the ten newest by time, and posts it to
 * VideoCollectActivity's handler.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoInfoBean;

class VideoCollectInitLoader implements Runnable {
   final VideoCollectActivity activity;

   VideoCollectInitLoader(VideoCollectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.videos = this.activity.db.findAllByWhere(VideoInfoBean.class, "1=1 order by time desc limit 0,10");
      if(this.activity.videos.size() > 0) {
         // The oldest time on the page becomes loadTimestamp, the boundary for load-more; an empty
         // result leaves it as it was.
         this.activity.loadTimestamp = this.activity.videos.get(this.activity.videos.size() - 1).getTime();
      }

      Message msg = new Message();
      msg.what = 1;
      // arg1 1: the handler clears collectList on its own thread before adding the page.
      msg.arg1 = 1;
      this.activity.handler.sendMessage(msg);
   }
}
