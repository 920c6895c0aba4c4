/*
 * Robolectric tests of UtilApp's loading dialog and of getMyId, which reads userId from the login
 * preferences and gives null when it is absent.
 */
package com.lorronex.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilAppTest {

	/**
	 * The cast succeeds only when the manifest's application class is UtilApp or a subclass.
	 */
	private final UtilApp app = (UtilApp) RuntimeEnvironment.getApplication();

	@Test
	public void loadingDialogShowsItsTextAndIsDismissedAfter250ms() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		app.startLoading(act);
		assertEquals("Loading...", shadowOf(app.loadingDialog).getTitle());
		assertEquals("Please wait...", ReflectionHelpers.getField(app.loadingDialog, "mMessage"));
		// A custom message is shown with ... appended, so Wait becomes Wait....
		app.startLoading(act, "Saving", "Wait");
		assertEquals("Saving", shadowOf(app.loadingDialog).getTitle());
		assertEquals("Wait...", ReflectionHelpers.getField(app.loadingDialog, "mMessage"));

		// One idle after endLoading leaves the dialog showing, so dismissal waits on real time;
		// the loop allows up to about 2 s.
		app.endLoading();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(app.loadingDialog.isShowing());
		for (int i = 0; i < 100 && app.loadingDialog.isShowing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(app.loadingDialog.isShowing());
	}

	@Test
	public void myIdIsTheSavedLoginUserId() {
		assertNull(app.getMyId());
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("userId", "kim").commit();
		assertEquals("kim", app.getMyId());
	}
}
