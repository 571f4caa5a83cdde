/*
 * Runnable for pull-up loading: fetches the next ten collected videos older than loadTimestamp and
 * posts them to the handler, which appends them.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Message;

import com.fenvemex.szmetro.bean.VideoInfoBean;

class VideoCollectLoadMoreTask implements Runnable {
   final VideoCollectRefreshListener refreshListener;

   VideoCollectLoadMoreTask(VideoCollectRefreshListener refreshListener) {
      this.refreshListener = refreshListener;
   }

   @Override
   public void run() {
      // If the last page ended at time T, this returns rows with time strictly below T and then
      // moves loadTimestamp to the new oldest.
      this.refreshListener.activity.videos = this.refreshListener.activity.db.findAllByWhere(VideoInfoBean.class, "time <" + this.refreshListener.activity.loadTimestamp + " order by time desc limit 0,10");
      if(this.refreshListener.activity.videos.size() > 0) {
         this.refreshListener.activity.loadTimestamp = this.refreshListener.activity.videos.get(this.refreshListener.activity.videos.size() - 1).getTime();
      }

      Message msg = new Message();
      msg.what = 1;
      this.refreshListener.activity.handler.sendMessage(msg);
   }
}
