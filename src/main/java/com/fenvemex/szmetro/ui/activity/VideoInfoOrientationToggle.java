/*
 * Toggles VideoInfoActivity's orientation: in landscape (configuration value 2) it requests
 * portrait (1), otherwise landscape (0), matching the platform's orientation constants.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.ui.view.ActionCallback;

class VideoInfoOrientationToggle implements ActionCallback {
   final VideoInfoActivity activity;

   VideoInfoOrientationToggle(VideoInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAction() {
      if(this.activity.activityContext.getResources().getConfiguration().orientation == 2) {
         this.activity.setRequestedOrientation(1);
      } else {
         this.activity.setRequestedOrientation(0);
      }

   }
}
