// Stand-in for afinal's AjaxCallBack (afinal is not served): the callbacks of a
// FinalHttp request, all run on the main looper; empty by default.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** The request starts. */
	public void onStart() {
	}

	/** Progress: total length, bytes read so far. */
	public void onLoading(long count, long current) {
	}

	/** The response body (a String), or the downloaded file. */
	public void onSuccess(T t) {
	}

	/** The request failed; an HTTP error status comes as org.apache.http.client.HttpResponseException. */
	public void onFailure(Throwable t, String strMsg) {
	}
}
