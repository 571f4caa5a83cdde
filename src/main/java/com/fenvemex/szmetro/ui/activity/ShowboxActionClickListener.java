/*
 * Click listener that forwards every click, whatever the view, to ShowboxActivity.onActionClick.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;

class ShowboxActionClickListener implements View.OnClickListener {
   final ShowboxActivity activity;

   ShowboxActionClickListener(ShowboxActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onActionClick();
   }
}
