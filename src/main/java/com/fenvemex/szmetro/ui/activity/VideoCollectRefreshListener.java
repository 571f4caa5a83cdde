/*
 * Pull-to-refresh listener for VideoCollectActivity: pull-down calls loadCollects, pull-up runs
 * VideoCollectLoadMoreTask on a new thread so the database query stays off the calling thread.
 */
package com.fenvemex.szmetro.ui.activity;

import android.widget.ListView;

import com.fenvemex.szmetro.widget.pull.to.refresh.PullToRefreshBase;

class VideoCollectRefreshListener implements com.fenvemex.szmetro.widget.pull.to.refresh.OnRefreshListener<ListView> {
   final VideoCollectActivity activity;

   VideoCollectRefreshListener(VideoCollectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      this.activity.loadCollects();
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      new Thread(new VideoCollectLoadMoreTask(this)).start();
   }
}
