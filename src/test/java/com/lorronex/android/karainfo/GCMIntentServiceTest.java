/*
 * Robolectric tests of GCMIntentService's handling of pushes and registration callbacks. Each case
 * turns a query string into a RECEIVE intent with RunApp.push and runs the service until it stops
 * itself. It then reads the posted notifications, the intents their taps would open, whether a
 * media player was started and the vibrator state. Before each test the device gets a playable
 * default notification sound and full ring volume, so RunApp.soundPlayed reflects only what the
 * service does.
 */
package com.lorronex.android.karainfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

	@Before
	public void device() {
		RunApp.giveNotificationSound(app);
	}

	/**
	 * Returns all notifications the manager holds, not only the new one, so repeated deliveries in
	 * one test accumulate.
	 */
	private List<Notification> deliver(String push) throws InterruptedException {
		RunApp.runService(RunApp.push(push));
		return shadowOf(notifications).getAllNotifications();
	}

	@Test
	public void typeOneOpensMainWithTitleAndContents() throws Exception {
		List<Notification> posted = deliver("msgType=1&msgTitle=Hello&msgContents=World");
		assertEquals(1, posted.size());
		assertEquals("Hello", shadowOf(posted.get(0)).getContentTitle());
		assertEquals("World", shadowOf(posted.get(0)).getContentText());
		// getSavedIntent reads the intent wrapped in the PendingIntent without sending it.
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), tap.getComponent().getClassName());
		assertEquals("Hello", tap.getStringExtra("msgTitle"));
		assertEquals("World", tap.getStringExtra("msgContents"));
		assertTrue(RunApp.soundPlayed());
	}

	@Test
	public void typeTwoOpensTheLinkInWebViewActivity() throws Exception {
		List<Notification> posted = deliver("msgType=2&msgTitle=News&msgContents=Read&msgLink=https%3A%2F%2Fportal.example%2Fnews");
		assertEquals(1, posted.size());
		// Sending the PendingIntent records an activity start; that intent is then launched as
		// WebViewActivity to read the URL it loads.
		posted.get(0).contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals("1", tap.getStringExtra("EXT"));
		assertEquals("https://portal.example/news", RunApp.loadedUrl(tap));
	}

	@Test
	public void eachNotificationOpensItsOwnPush() throws Exception {
		deliver("msgType=1&msgTitle=Hello&msgContents=World");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		deliver("msgType=1&msgTitle=Again&msgContents=Later");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		deliver("msgType=2&msgTitle=A&msgContents=a&msgLink=https%3A%2F%2Fportal.example%2Fa");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<Notification> posted = deliver("msgType=2&msgTitle=B&msgContents=b&msgLink=https%3A%2F%2Fportal.example%2Fb");

		assertEquals(4, posted.size());
		List<String> opens = new ArrayList<>();
		for (Notification n : posted) {
			Intent tap = shadowOf(n.contentIntent).getSavedIntent();
			opens.add(shadowOf(n).getContentTitle() + " " + tap.getStringExtra("msgTitle") + " " + tap.getStringExtra("FINAL_URL"));
		}
		// Sorting removes dependence on the manager's order. Each entry is the title, the tapped
		// msgTitle and the tapped FINAL_URL, so type 1 carries msgTitle and no URL, and type 2 the
		// reverse.
		Collections.sort(opens);
		assertEquals(List.of("A null https://portal.example/a", "Again Again null",
				"B null https://portal.example/b", "Hello Hello null"), opens);
	}

	@Test
	public void otherTypePostsNothingButStillAlerts() throws Exception {
		// Type 3 posts nothing yet still plays the sound, so the alert does not depend on the
		// type.
		assertEquals(0, deliver("msgType=3&msgTitle=Hello&msgContents=World").size());
		assertTrue(RunApp.soundPlayed());
	}

	@Test
	public void pushWithoutContentsDoesNothing() throws Exception {
		// Without msgContents neither a notification nor the sound happens.
		assertEquals(0, deliver("msgType=1&msgTitle=Hello").size());
		assertFalse(RunApp.soundPlayed());
	}

	@Test
	public void vibrateRingerVibrates200msAndSilentDoesNeither() throws Exception {
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Vibrate mode gives a 200 ms vibration and no sound; silent mode gives neither.
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		deliver("msgType=1&msgTitle=Hello&msgContents=World");
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		assertFalse(RunApp.soundPlayed());

		// Cancelling clears the first vibration, so the silent-mode check sees only what the
		// second push does.
		vibrator.cancel();
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		deliver("msgType=1&msgTitle=Hello&msgContents=World");
		assertFalse(shadowOf(vibrator).isVibrating());
		assertFalse(RunApp.soundPlayed());
	}

	@Test
	public void unregisteredAndErrorCallbacksAreLogged() throws Exception {
		// The unregistered callback gets the stored id, here "" since none was saved, hence the
		// message "unregistered = "; the error id reaches onError unchanged.
		RunApp.runService(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "app"));
		RunApp.runService(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("===GCMIntentService===");
		assertEquals("unregistered = ", logs.get(0).msg);
		assertEquals("Received error: SERVICE_NOT_AVAILABLE", logs.get(1).msg);
	}
}
