/*
 * Broadcast receiver owned by a StationInfoActivity; onReceive tests the intent's action against
 * the LBS update action and changes no state.
 */
package com.fenvemex.szmetro.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LbsUpdateReceiver extends BroadcastReceiver {
   final StationInfoActivity activity;

   LbsUpdateReceiver(StationInfoActivity activity) {
      this.activity = activity;
   }

   /**
    * Calling equals on the literal makes a null action give false instead of throwing.
    */
   @Override
   public void onReceive(Context context, Intent intent) {
      // the result of the action check is not used
      boolean isLbsUpdate = "com.fenvemex.szmetro.lbs_update".equals(intent.getAction());
   }
}
