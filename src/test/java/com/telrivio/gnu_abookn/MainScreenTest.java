/*
 * Checks the main screen's ways into other screens. Launch must start loginActivity in auto mode
 * and mark the app as in the foreground. The login, card and covid buttons each start their
 * activity. The research button only toasts when no survey is listed; once surveyListed adds one,
 * it starts ResearchView2 with that survey's researchnum and kind.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {

	/**
	 * getNextStartedActivity gives null when nothing started, which would fail here, so this
	 * helper suits only clicks that must start an activity.
	 */
	static String next(Xidstory_main main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensLoginAndHasAWayIntoEachScreen() {
		Xidstory_main main = launch();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(loginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("auto", login.getStringExtra("mode"));
		assertFalse("ForegroundLifecycle sees the app start", ForegroundLifecycle.isAppInBackground());

		((Button) main.findViewById(R.id.loginbtn)).performClick();
		assertEquals(loginActivity.class.getName(), next(main));
		((Button) main.findViewById(R.id.cardbtn)).performClick();
		assertEquals(studentcard.class.getName(), next(main));
		// The card button also leaves cardchk at 1.
		assertEquals(1, Xidstory_main.cardchk);
		((Button) main.findViewById(R.id.covidbtn)).performClick();
		assertEquals(CovidStart.class.getName(), next(main));

		((Button) main.findViewById(R.id.researchbtn)).performClick();
		// With no survey listed, nothing starts and the toast says there is no survey to answer.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("응답할 설문이 없습니다.", ShadowToast.getTextOfLatestToast());

		surveyListed("R200", "2");
		((Button) main.findViewById(R.id.researchbtn)).performClick();
		Intent survey = shadowOf(main).getNextStartedActivity();
		assertEquals(ResearchView2.class.getName(), survey.getComponent().getClassName());
		assertEquals("R200", survey.getStringExtra("researchnum"));
		assertEquals("2", survey.getStringExtra("kind"));
	}
}
