package com.lorronex.android.karainfo;

import android.net.Uri;
import android.util.Log;

import com.lorronex.android.util.UtilHTTP;

/**
 * Sends a GCM registration to the app's own server on a thread of its own.
 */
public class GCM3rdPartyRequest extends Thread {

	private String url;
	private String query = "";

	/**
	 * Takes the values and starts the thread. Values that are null are left out of the request.
	 */
	public void Setting(String url, String phoneNo, String userId, String regId, String appName) {
		this.url = url;
		add("phoneNo", phoneNo);
		add("userId", userId);
		add("regId", regId);
		add("appName", appName);
		start();
	}

	private void add(String name, String value) {
		if (value != null) {
			query += (query.isEmpty() ? "?" : "&") + name + "=" + Uri.encode(value);
		}
	}

	@Override
	public void run() {
		try {
			new UtilHTTP().sendGet(url + query);
		} catch (Exception e) {
			Log.e("com.lorronex.android.karainfo", "GCM3rdPartyRequest " + e.toString());
		}
	}
}
