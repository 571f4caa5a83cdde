// Stand-in for afinal's AjaxCallBack (afinal is not served), under the code's short name: the callbacks of a
// FinalHttp request, all run on the main looper; empty by default.
package net.tsz.afinal.f;

public abstract class a_2<T> {
	/** The request starts. */
	public void a() {
	}

	/** Progress: total length, bytes read so far. */
	public void a(long count, long current) {
	}

	/** The response body (a String), or the downloaded file. */
	public void a(T t) {
	}

	/** The request failed; an HTTP error status comes as org.apache.http.client.HttpResponseException. */
	public void a(Throwable t, String strMsg) {
	}
}
