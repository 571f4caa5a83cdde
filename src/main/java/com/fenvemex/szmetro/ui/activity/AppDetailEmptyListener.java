/*
 * Gives AppDetailActivity a StateListener whose onStateChanged does nothing, so reported state
 * changes cause no action.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.ui.view.StateListener;

class AppDetailEmptyListener implements StateListener {
   final AppDetailActivity activity;

   AppDetailEmptyListener(AppDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStateChanged() {
   }
}
