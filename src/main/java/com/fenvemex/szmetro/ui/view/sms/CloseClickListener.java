/*
 * Close button of SmsCodeDialog. It returns result code 2 with the phone under the "code" extra,
 * dismisses the dialog and stops its timers, then finishes the host with a close animation. The
 * context must be an Activity.
 */
package com.fenvemex.szmetro.ui.view.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvemex.szmetro.R;

class CloseClickListener implements View.OnClickListener {
	
	final SmsCodeDialog owner;
	
	CloseClickListener(SmsCodeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("code", owner.phone);
		intent.putExtras(bundle);
		((Activity) owner.context).setResult(2, intent);
		
		owner.dismissDialog();
		((Activity) owner.context).finish();
		((Activity) owner.context).overridePendingTransition(
				R.anim.new_activity_static, R.anim.new_activity_close);
	}

}
