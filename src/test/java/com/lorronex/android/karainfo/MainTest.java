/*
 * Robolectric tests of Main's start-up against NotifyServer, which receives the app's HTTP
 * requests through the JVM proxy settings and keeps each registration's path and query. The portal
 * that Main opens is checked by launching the started intent in WebViewActivity and reading its
 * loaded URL.
 */
package com.lorronex.android.karainfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import notify.NotifyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static final String PUSH_REG = "/_push/reg_id.php?appName=karainfo&deviceType=1&deviceuid=";

	private NotifyServer server;

	@Before
	public void startServer() throws Exception {
		server = new NotifyServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void firstStartRegistersSendsTheIdAndOpensThePortal() throws Exception {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, RunApp.launcher()).setup();
		assertEquals("앱 등록중", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		// GCMRegistrar.register only queues a GCMIntentService start carrying a new random
		// registration_id; running that intent delivers the id to the app.
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		String id = registration.getStringExtra("registration_id");
		RunApp.runService(registration);

		assertPortal(RunApp.awaitStartedActivity(), id);
		assertTrue(main.get().isFinishing());
		// Expected order: reg_id.php with an empty phoneNo, then _push/reg_id.php. The requests
		// arrive asynchronously, so the list is polled.
		assertEquals(List.of("/reg_id.php?phoneNo=&regId=" + id, PUSH_REG + id), awaitRegistrations(2));
	}

	@Test
	public void startWhenRegisteredSendsTheIdAgainAndOpensThePortalAfter900ms() throws Exception {
		// Stores known-id through the base service, so Main finds an id and starts no
		// registration.
		RunApp.runService(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "known-id"));
		Robolectric.buildActivity(Main.class, RunApp.launcher()).setup();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// Nothing starts within 800 ms of looper time; awaitStartedActivity then advances in 100
		// ms steps until the delayed start fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertPortal(RunApp.awaitStartedActivity(), "known-id");
		assertEquals(PUSH_REG + "known-id", awaitRegistrations(2).get(1));
	}

	@Test
	public void leavingBeforeTheIdArrivesStopsWaitingForIt() throws Exception {
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, RunApp.launcher()).setup();
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		main.get().finish();
		RunApp.runService(registration);

		// The real sleep lets the delivery thread finish; after it no activity opens and the
		// server holds exactly one registration.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(1, server.registrations().size());
	}

	private static void assertPortal(Intent opened, String id) {
		assertEquals("https://portal.example/?devicetype=1&deviceuid=" + id, RunApp.loadedUrl(opened));
	}

	/**
	 * Polls every 20 ms up to 500 times, about 10 s, and returns whatever has arrived even if that
	 * is short of count.
	 */
	private List<String> awaitRegistrations(int count) throws InterruptedException {
		for (int i = 0; i < 500 && server.registrations().size() < count; i++) {
			Thread.sleep(20);
		}
		return server.registrations();
	}
}
