package com.fenvemex.szmetro.network;

import java.io.File;

import com.fenvemex.szmetro.log.Logger;

import net.tsz.afinal.f.a_2;

import org.apache.http.client.HttpResponseException;

class DownloadResponseHandler extends a_2<File> {
	final NetRequest owner;

	DownloadResponseHandler(NetRequest request) {
		this.owner = request;
	}

	@Override
	public void a() {
		Logger.debug("response download start");
	}

	@Override
	public void a(long progress, long total) {
		owner.onProgress(progress, total);
	}

	@Override
	public void a(File file) {
		NetRequest.broadcastResult(owner.context, owner.getUrl(), 200, true);
		if (!owner.cancelled) {
			owner.onDownloaded(file);
		}
	}

	@Override
	public void a(Throwable t, String strMsg) {
		owner.onFailure(t, strMsg);
		Logger.debug("response fail= " + t + "str=" + strMsg);
		int httpCode = -1;
		if (HttpResponseException.class.isInstance(t)) {
			httpCode = ((HttpResponseException) t).getStatusCode();
		}
		NetRequest.broadcastResult(owner.context, owner.getUrl(), httpCode, false);
	}

}
