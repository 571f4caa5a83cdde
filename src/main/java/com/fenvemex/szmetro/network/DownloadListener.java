/*
 * Receives download progress tagged with a task id, an error, or the finished file path.
 */
package com.fenvemex.szmetro.network;

public interface DownloadListener {
	void onProgress(long count, long current, int taskId);
	void onError(String document);
	void onFinished(String path);
}
