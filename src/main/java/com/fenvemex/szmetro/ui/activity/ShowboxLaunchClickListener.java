/*
 * On a click that TimeUtil does not flag as rapid, either opens the bean's app or hands the bean
 * to DownloadAdapter2.handleItemAction.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter2;
import com.fenvemex.szmetro.util.TimeUtil;

class ShowboxLaunchClickListener implements View.OnClickListener {
   final ShowboxActivity activity;

   ShowboxLaunchClickListener(ShowboxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(!TimeUtil.isRapidClick()) {
         // Presence is tested for the fixed package key in appsByPackage, while the launch intent
         // is built from the bean's own package.
         if(MetroAppState.appsByPackage.get("com.go.showbox") != null) {
            String packageReference = this.activity.appBean.getAppBag();
            Intent mainIntent = this.activity.context.getPackageManager().getLaunchIntentForPackage(packageReference);
            // A package with no launcher activity yields null and the click does nothing; the cast
            // requires the context to be an Activity.
            if (mainIntent != null) {
               this.activity.context.startActivity(mainIntent);
               ((Activity)this.activity.context).overridePendingTransition(R.anim.in_right, R.anim.out_left);
            }
         } else {
            DownloadAdapter2.handleItemAction(this.activity.appBean, this.activity.context);
         }
      }

   }
}
