/*
 * Once a station reminder is set, switches StationInfoActivity's remind button to its cancel
 * appearance, shows the cancel button and toasts the station's name.
 */
package com.fenvemex.szmetro.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.c.a.a_2;
import com.fenvemex.szmetro.R;
import com.fenvemex.szmetro.logic.reminder.ReminderCallback;

class StationReminderCallback implements ReminderCallback {
   final StationInfoActivity activity;

   StationReminderCallback(StationInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReminderSet() {
      // Called before any view change, with the activity context and a fixed event key.
      a_2.b(this.activity.context, "ditiexinxi-005");
      this.activity.remindButton.setBackgroundResource(R.drawable.bt_menu_selector);
      this.activity.remindButton.setTextColor(this.activity.context.getResources().getColor(R.color.transparent_red));
      this.activity.remindButton.setText("取消");
      this.activity.cancelButton.setVisibility(View.VISIBLE);
      // The duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.activity.context, "已设置到站提醒：" + this.activity.station.getName(), 0).show();
   }
}
