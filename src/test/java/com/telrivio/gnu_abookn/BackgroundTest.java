/*
 * Creates CardService while the only activity is resumed, then pauses and stops that activity. It
 * expects ForegroundLifecycle to report the app as in the background and a stop request for
 * CardService to be recorded.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Alone in its class: the process lifecycle it watches is one for the whole JVM. */
public class BackgroundTest extends AppTestBase {

	@Test
	public void leavingTheForegroundStopsCardEmulation() {
		ActivityController<Xidstory_main> main = Robolectric.buildActivity(Xidstory_main.class).setup();
		Robolectric.buildService(CardService.class).create();
		// Starts recorded so far are cleared; the check below reads the separate list of stopped
		// services.
		shadowOf(app).clearStartedServices();

		main.pause().stop();
		// Runs all main-looper work due within the next two seconds of looper time before
		// checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertTrue(ForegroundLifecycle.isAppInBackground());
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(CardService.class.getName(), stopped.getComponent().getClassName());
	}
}
