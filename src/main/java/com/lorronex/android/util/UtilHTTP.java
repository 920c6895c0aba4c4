package com.lorronex.android.util;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 통신 Class
 */
public class UtilHTTP {

	public Activity act;

	/**
	 * Makes a GET request and returns the response body. An unreachable server or an error status
	 * throws IOException.
	 */
	public String sendGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			int status = conn.getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
