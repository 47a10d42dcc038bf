/*
 * Follows one survey from the main screen's research button into ResearchView2, through loading
 * and sending. It checks the list's question text and answer labels, and that a recycled row shows
 * its own question's choice. It also checks that each question keeps at most one checked box, and
 * that sending with an unanswered question toasts chmsg_str32 and sends nothing. A full answer
 * must reach the server as comma-separated picks and clear sresearch. Last, a survey number the
 * server does not give the student must, on send, only toast, without the earlier answers.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SurveyTest extends AppTestBase {

	@Test
	public void surveyIsAnsweredFromTheMainScreen() {
		Xidstory_main main = launch();
		// Drops the login intent that launch starts, so the next getNextStartedActivity returns
		// the survey.
		shadowOf(main).getNextStartedActivity();
		Xidstory_main.xidid = STUDENT;
		Xidstory_main.xidpass = STUDENT_PASS;
		surveyListed("R100", "1");
		main.findViewById(R.id.researchbtn).performClick();
		ResearchView2 survey = Robolectric.buildActivity(ResearchView2.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = survey.findViewById(R.id.mlist);
		// The adapter is set only once the survey has loaded from the server.
		waitUntil(() -> list.getAdapter() != null);

		assertEquals("2026학년도 2학기 학생 생활 설문", ((TextView) survey.findViewById(R.id.contenttext)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		// A null convertView gives a fresh row; passing that row back as convertView for question
		// two tests reuse.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("도서관 이용 시간은 충분합니까?", ((TextView) first.findViewById(R.id.question)).getText().toString());
		assertEquals("아니다", ((TextView) first.findViewById(R.id.idtext4)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.exl5).getVisibility());
		((CheckBox) first.findViewById(R.id.secheck2)).setChecked(true);
		View recycled = list.getAdapter().getView(1, first, list);
		assertFalse("a recycled row shows its own question's choice", ((CheckBox) recycled.findViewById(R.id.secheck2)).isChecked());
		assertTrue(((CheckBox) list.getAdapter().getView(0, recycled, list).findViewById(R.id.secheck2)).isChecked());

		// Only question one has a pick, so sending is refused with chmsg_str32, and after settle
		// server.responses is still empty.
		survey.findViewById(R.id.sendbtn).performClick();
		assertEquals(app.getString(R.string.chmsg_str32), ShadowToast.getTextOfLatestToast());
		settle();
		assertTrue("nothing was sent", server.responses.isEmpty());

		View second = list.getAdapter().getView(1, null, list);
		((CheckBox) second.findViewById(R.id.secheck2)).setChecked(true);
		((CheckBox) second.findViewById(R.id.secheck1)).setChecked(true);
		assertFalse(((CheckBox) second.findViewById(R.id.secheck2)).isChecked());
		survey.findViewById(R.id.sendbtn).performClick();
		waitUntil(survey::isFinishing);

		// Picks 2 and 1 reach CampusServer.researchResponse joined as 2,1, and the answered survey
		// leaves no sresearch row.
		assertEquals("2,1", server.responses.get("R100").get(STUDENT));
		assertTrue(rows("select * from sresearch").isEmpty());

		// CampusServer gives R999 to no one, so this view loads nothing; its send button must
		// still toast chmsg_str32 exactly once.
		ResearchView2 next = Robolectric.buildActivity(ResearchView2.class,
				new Intent(app, ResearchView2.class).putExtra("researchnum", "R999").putExtra("kind", "2")).setup().get();
		int shown = ShadowToast.shownToastCount();
		next.findViewById(R.id.sendbtn).performClick();
		assertEquals("a survey that did not load is not sent", shown + 1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.chmsg_str32), ShadowToast.getTextOfLatestToast());
		// After settle, the toast is unchanged, so no request went out with R100's answers.
		settle();
		assertEquals("the earlier survey's answers are not sent", app.getString(R.string.chmsg_str32), ShadowToast.getTextOfLatestToast());
	}
}
