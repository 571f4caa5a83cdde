/*
 * Applies results of the collected-video loaders on the handler's thread: message what 1 carries a
 * page in activity.videos, which updates the list, empty state and pull-to-refresh widget.
 */
package com.fenvemex.szmetro.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvemex.szmetro.util.TimeUtil;

class VideoCollectMessageHandler extends Handler {
   final VideoCollectActivity activity;

   VideoCollectMessageHandler(VideoCollectActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // Appends to the list. The initial and refresh loads (arg1 1) clear collectList first, while
         // load-more does not, so pages accumulate.
         if(msg.arg1 == 1) {
            this.activity.collectList.clear();
         }
         this.activity.collectList.addAll(this.activity.videos);
         if(this.activity.adapter != null) {
            this.activity.adapter.setItems(this.activity.collectList);
            this.activity.adapter.notifyDataSetChanged();
         }

         // Both pull directions are completed because the same message ends pull-down and pull-up
         // loads.
         this.activity.updateEmptyState();
         this.activity.pullRefreshList.onPullDownRefreshComplete();
         this.activity.pullRefreshList.onPullUpRefreshComplete();
         // The label uses the previous lastLoadTime before it is overwritten, so it shows the time
         // since the last load.
         this.activity.pullRefreshList.setLastUpdatedLabel(TimeUtil.formatTimeAgo(this.activity.lastLoadTime));
         this.activity.lastLoadTime = System.currentTimeMillis();
      }

   }
}
