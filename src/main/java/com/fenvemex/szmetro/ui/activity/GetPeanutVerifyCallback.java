/*
 * Receives the outcome of a code check for GetPeanutActivity and dismisses the progress dialog it
 * was given before acting on the result.
 */
package com.fenvemex.szmetro.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.fenvemex.szmetro.network.McodeCheckCallback;

class GetPeanutVerifyCallback implements McodeCheckCallback{
	private final ProgressDialog dialog;
	final GetPeanutActivity activity;
	
	GetPeanutVerifyCallback(GetPeanutActivity activity1, ProgressDialog dialog1){
		activity = activity1;
		dialog = dialog1;
	}
	
	@Override
	public void onSuccess() {//验证成功
		dialog.dismiss();
		// After a successful check the entered code is cleared, and only hiddenLayout stays
		// visible; the bound, unbound and params layouts are hidden.
		activity.codeInput.setText("");//验证成功后清空原数据
		activity.hiddenLayout.setVisibility(View.VISIBLE);
		activity.boundLayout.setVisibility(View.GONE);
		activity.unboundLayout.setVisibility(View.GONE);
		activity.paramsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onResult(int errorCode) {//验证失败
		dialog.dismiss();
		// Error -5 shows an invalid-code toast, -4 an already-used toast, and any other code a
		// generic failure toast.
		switch(errorCode){
		case -5:
			Toast.makeText(activity.context, "此码无效！积攒正能量秒抢花生码！下一秒幸运女神眷顾你！", Toast.LENGTH_SHORT).show();
			break;
		case -4:
			Toast.makeText(activity.context, "此码已被使用！积攒正能量秒抢花生码！下一秒幸运女神眷顾你！", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(activity.context, "不明原因导致验证失败，洗个手再验证一次！", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
