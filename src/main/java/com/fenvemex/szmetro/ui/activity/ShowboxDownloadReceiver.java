/*
 * Keeps ShowboxActivity's download widgets and app bean in step with download broadcasts:
 * progress, completion and pause each update the status text and bean state, and an app
 * add-or-delete broadcast resets the view. Nothing runs while the activity has no app bean.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvemex.szmetro.MetroAppState;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.bean.AppBean;
import com.fenvemex.szmetro.ui.adapter.DownloadAdapter2;

class ShowboxDownloadReceiver extends BroadcastReceiver {
   final ShowboxActivity activity;

   ShowboxDownloadReceiver(ShowboxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(this.activity.appBean != null) {
         Bundle bundle;
         // Progress broadcasts for other packages are ignored; the percent is kept in
         // downloadState and shown on the bar and as "N%", with bean state 2.
         if("com.fenvemex.szmetro.DOWNLOAD_RECEIVER".equals(action)) {
            bundle = intent.getExtras();
            String app_bag = bundle.getString("package");
            if(!app_bag.equals(this.activity.appBean.getAppBag())) {
               return;
            }

            this.activity.downloadState = bundle.getInt("percent");
            if(this.activity.progressBar != null) {
               this.activity.progressBar.setProgress(this.activity.downloadState);
            }

            if(this.activity.statusText != null) {
               this.activity.statusText.setTextColor(this.activity.resources.getColor(R.color.module_textcolor_highlight));
               this.activity.statusText.setText(this.activity.downloadState + "%");
               this.activity.statusText.setBackgroundResource(R.drawable.com_circle_mask4);
            }

            this.activity.appBean.setState(2);
         } else if("com.fenvemex.szmetro.DOWNLOAD_COMPLETE".equals(action)) {
            bundle = intent.getExtras();
            String app_bag1 = bundle.getString("package");
            // A missing package extra is ignored here; on a match the bean gets state 3 and is
            // handed straight to DownloadAdapter2.handleItemAction.
            if(app_bag1 == null || !app_bag1.equals(this.activity.appBean.getAppBag())) {
               return;
            }

            if(this.activity.statusText != null) {
               this.activity.statusText.setTextColor(this.activity.resources.getColor(R.color.module_textcolor_highlight));
               this.activity.statusText.setText(this.activity.context.getResources().getString(R.string.install_title));
               this.activity.statusText.setBackgroundResource(R.drawable.com_home_button);
            }

            this.activity.appBean.setState(3);
            DownloadAdapter2.handleItemAction(this.activity.appBean, this.activity.context);
         } else if("com.fenvemex.szmetro.DOWNLOAD_PAUSE".equals(action)) {
            // This branch reads no extras, so any pause broadcast sets the continue label and
            // state 5.
            if(this.activity.statusText != null) {
               this.activity.statusText.setTextColor(this.activity.resources.getColor(R.color.module_textcolor_highlight));
               this.activity.statusText.setText(this.activity.context.getResources().getString(R.string.continuedowndown));
               this.activity.statusText.setBackgroundResource(R.drawable.com_circle_mask4);
            }

            this.activity.appBean.setState(5);
         }

         // A separate if, not part of the chain above, checked after it for every action.
         if(action.equals("com.fenvemex.szmetro.app_add_or_delete")) {
            // The bean's package is looked up in MetroAppState.appsByPackage; no entry means
            // nothing changes.
            AppBean appBean1 = MetroAppState.appsByPackage.get(this.activity.appBean.getAppBag());
            if(appBean1 != null) {
               // State 1 is set only when the installed entry's version equals the bean's; the
               // install label and zero progress are applied whatever the version.
               if(appBean1.getAppVer().equals(this.activity.appBean.getAppVer())) {
                  this.activity.appBean.setState(1);
               }

               this.activity.statusText.setText(this.activity.resources.getString(R.string.install_title));
               this.activity.progressBar.setProgress(0);
            }
         }

      }
   }
}
