package com.lorronex.android.karainfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import notify.NotifyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: does Android's and GCM's part under Robolectric, with the notify server's stand-in,
 * and prints what the app does. Run by `mvn -q test -Dtest=RunApp`, with -Dpush and -Dringer.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	/** Players made since the device got its notification sound. */
	static final List<MediaPlayer> players = new ArrayList<>();

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		NotifyServer server = new NotifyServer();
		try {
			Application app = RuntimeEnvironment.getApplication();
			System.out.println("first start: launching Main");
			open(launcher());
			System.out.println("second start: launching Main");
			open(launcher());

			String ringer = System.getProperty("ringer", "normal");
			((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(
					ringer.equals("silent") ? AudioManager.RINGER_MODE_SILENT
					: ringer.equals("vibrate") ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
			giveNotificationSound(app);
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
			Notification last = null;
			for (String query : System.getProperty("push", "").split(";")) {
				if (query.isEmpty()) {
					continue;
				}
				notifications.cancelAll();
				players.clear();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				System.out.println("push " + query + " (ringer " + ringer + ")");
				runService(push(query));
				for (Notification n : shadowOf(notifications).getAllNotifications()) {
					Intent tap = shadowOf(n.contentIntent).getSavedIntent();
					System.out.println("  notification: title " + shadowOf(n).getContentTitle() + ", text "
							+ shadowOf(n).getContentText() + ", opens " + tap.getComponent().getShortClassName()
							+ " with " + tap.getExtras());
					last = n;
				}
				System.out.println("  notifications posted: " + shadowOf(notifications).size());
				System.out.println("  sound played: " + soundPlayed());
				System.out.println("  vibrated: " + (shadowOf(vibrator).isVibrating() ? shadowOf(vibrator).getMilliseconds() + " ms" : "no"));
			}
			if (last != null) {
				last.contentIntent.send();
				Intent tap = shadowOf(app).getNextStartedActivity();
				System.out.println("tapped the last notification: it opens " + tap.getComponent().getShortClassName());
				open(tap);
			}
			Thread.sleep(500); // the last request of Main's is sent on a thread of its own
			System.out.println("notify server stored:");
			for (String registration : server.registrations()) {
				System.out.println("  " + registration);
			}
		} finally {
			server.stop();
		}
	}

	/**
	 * Launches the activity that the intent names, as Android does, and prints what it shows: for
	 * Main its loading dialog and the screen it opens, for WebViewActivity the page it loaded.
	 */
	private static void open(Intent intent) throws Exception {
		if (!intent.getComponent().getClassName().equals(Main.class.getName())) {
			System.out.println("web view loaded: " + loadedUrl(intent));
			return;
		}
		ShadowDialog.reset();
		ActivityController<Main> main = Robolectric.buildActivity(Main.class, intent).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println(dialog == null ? "loading dialog: none"
				: "loading dialog: title " + shadowOf(dialog).getTitle() + ", message " + ReflectionHelpers.getField(dialog, "mMessage"));
		Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (registration != null) {
			System.out.println("GCM registration id: " + registration.getStringExtra("registration_id"));
			runService(registration);
		}
		Intent opened = awaitStartedActivity();
		System.out.println("Main opened " + opened.getComponent().getShortClassName() + ", finished: " + main.get().isFinishing());
		open(opened);
	}

	/** Launches WebViewActivity with the intent and returns the URL its web view was asked to show. */
	static String loadedUrl(Intent intent) {
		Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.wb)).getLastLoadedUrl();
	}

	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Main.class);
	}

	/** Runs GCMIntentService with the intent, as Android does, and waits until it has stopped. */
	static void runService(Intent intent) throws InterruptedException {
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
		for (int i = 0; i < 1000 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
	}

	/** Idles the main looper until an activity is started; null after 20 s. */
	static Intent awaitStartedActivity() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** A push as GCM's receiver hands it on: the query's parameters become the intent's extras. */
	static Intent push(String query) {
		Intent intent = new Intent(RECEIVE).setClass(RuntimeEnvironment.getApplication(), GCMIntentService.class);
		for (String parameter : query.split("&")) {
			String[] pair = parameter.split("=", 2);
			intent.putExtra(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
		}
		return intent;
	}

	/** The device's part: a default notification sound that the media player can play, and a ring volume. */
	static void giveNotificationSound(Context context) {
		players.clear();
		Uri sound = Uri.parse("content://media/internal/audio/media/1");
		Settings.System.putString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND, sound.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
	}

	static boolean soundPlayed() {
		for (MediaPlayer player : players) {
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}
}
