/*
 * Adapts FinalHttp download callbacks to a NetRequest. Progress goes to onProgress, and a finished
 * file goes to onDownloaded unless cancel() was called. Each end result is broadcast with its HTTP
 * code.
 */
package com.fenvemex.szmetro.network;

import java.io.File;

import com.fenvemex.szmetro.log.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.client.HttpResponseException;

class DownloadResponseHandler extends AjaxCallBack<File> {
	final NetRequest owner;

	DownloadResponseHandler(NetRequest request) {
		this.owner = request;
	}

	@Override
	public void onStart() {
		Logger.debug("response download start");
	}

	@Override
	public void onLoading(long progress, long total) {
		owner.onProgress(progress, total);
	}

	@Override
	public void onSuccess(File file) {
		NetRequest.broadcastResult(owner.context, owner.getUrl(), 200, true);
		// The success broadcast is sent even for a cancelled request; only the delivery of the
		// file is skipped.
		if (!owner.cancelled) {
			owner.onDownloaded(file);
		}
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		owner.onFailure(t, strMsg);
		Logger.debug("response fail= " + t + "str=" + strMsg);
		int httpCode = -1;
		if (HttpResponseException.class.isInstance(t)) {
			httpCode = ((HttpResponseException) t).getStatusCode();
		}
		NetRequest.broadcastResult(owner.context, owner.getUrl(), httpCode, false);
	}

}
