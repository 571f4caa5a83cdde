/*
 * Maps the text-size option picked in SettingTextSizeActivity to a stored message text size: 0
 * gives 15, 1 gives 18, 2 gives 22.
 */
package com.fenvemex.szmetro.ui.activity;

import com.fenvemex.szmetro.store.database.UserPrefs;
import com.fenvemex.szmetro.ui.view.OnOptionSelectedListener;

class SettingTextSizeListener implements OnOptionSelectedListener {
   final SettingTextSizeActivity activity;

   SettingTextSizeListener(SettingTextSizeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onOptionSelected(int option) {
      // Any other option leaves the stored size unchanged.
      switch(option) {
      case 0:
         UserPrefs.setMessageTextsize(15);
         break;
      case 1:
         UserPrefs.setMessageTextsize(18);
         break;
      case 2:
         UserPrefs.setMessageTextsize(22);
      }

   }
}
