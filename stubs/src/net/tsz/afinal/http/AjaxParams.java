// Stand-in for afinal's AjaxParams (afinal is not served): the form fields and
// file parts a FinalHttp request carries, sent URL-encoded or as multipart/form-data.
package net.tsz.afinal.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			fields.put(key, value);
		}
	}

	/** A file part: its stream, file name and content type. */
	public void put(String key, InputStream stream, String fileName, String contentType) {
		if (key != null && stream != null) {
			files.put(key, new Object[] { stream, fileName, contentType });
		}
	}

	/** The fields as a query string. */
	public String getParamString() {
		StringBuilder s = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				s.append(s.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return s.toString();
	}

	/** Writes the body of a POST. */
	void write(HttpURLConnection c) throws IOException {
		c.setDoOutput(true);
		if (files.isEmpty()) {
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(getParamString().getBytes("UTF-8"));
			out.close();
			return;
		}
		String boundary = "----afinal" + System.nanoTime();
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(c.getOutputStream());
		for (Map.Entry<String, String> e : fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, Object[]> e : files.entrySet()) {
			Object[] f = e.getValue();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ (f[1] != null ? f[1] : "nofilename") + "\"\r\nContent-Type: "
					+ (f[2] != null ? f[2] : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = (InputStream) f[0];
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}
}
