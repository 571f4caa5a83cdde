package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * When a download completes, passes its local file to the player.
 */
class VideoInfoDownloadReceiver extends BroadcastReceiver {
   final VideoInfoActivity activity;

   VideoInfoDownloadReceiver(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
         Bundle bundle = intent.getExtras();
         // The "name" extra is the download key of the finished file; the player turns its
         // download button off when that key is its current video's.
         String localpath = bundle.getString("name");
         if(this.activity.playerView != null) {
            this.activity.playerView.onDownloadRemoved(localpath);
         }

         // The adapter is refreshed even when there is no player view.
         this.activity.refreshAdapter();
      }

   }
}
