package com.fenvemex.szmetro.network;

public interface CrashReportCallback {

	/**
	 * 成功回调
	 */
	void onSuccess();

	/**
	 * @param code
	 * 错误码
	 * -100:网络异常
	 */
	void onError(int code);
}
