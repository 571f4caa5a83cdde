/*
 * Runnable that reloads every collected video at or newer than loadTimestamp, newest first, with
 * no row limit, and posts it for the handler to replace the list.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoInfoBean;

class VideoCollectRefreshTask implements Runnable {
   final VideoCollectActivity activity;

   VideoCollectRefreshTask(VideoCollectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // With three full pages loaded, this re-reads those 30 rows plus any newer ones;
      // loadTimestamp becomes their oldest time again.
      this.activity.videos = this.activity.db.findAllByWhere(VideoInfoBean.class, "time >=" + this.activity.loadTimestamp + " order by time desc");
      if(this.activity.videos.size() > 0) {
         this.activity.loadTimestamp = this.activity.videos.get(this.activity.videos.size() - 1).getTime();
      }

      Message msg = new Message();
      msg.what = 1;
      // arg1 1: the handler clears collectList on its own thread before adding the page.
      msg.arg1 = 1;
      this.activity.handler.sendMessage(msg);
   }
}
