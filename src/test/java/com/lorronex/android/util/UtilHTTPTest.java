/*
 * Checks UtilHTTP.sendGet against NotifyServer, reached through the proxy settings it installs.
 * reg_id.php answers 200 with the stored line as the body, and any other path answers 404, which
 * sendGet turns into an IOException.
 */
package com.lorronex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import notify.NotifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilHTTPTest {

	@Test
	public void sendGetReturnsTheBodyAndThrowsOnAnErrorStatus() throws Exception {
		NotifyServer server = new NotifyServer();
		try {
			UtilHTTP http = new UtilHTTP();
			assertEquals("stored /reg_id.php?regId=a%20b\n", http.sendGet("http://notify-server.example/reg_id.php?regId=a%20b"));
			assertThrows(IOException.class, () -> http.sendGet("http://notify-server.example/missing.php"));
		} finally {
			server.stop();
		}
	}
}
