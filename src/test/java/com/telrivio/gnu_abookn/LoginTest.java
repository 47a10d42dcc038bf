/*
 * Drives the login screen under Robolectric against the server object from AppTestBase, and checks
 * what each path leaves behind. It covers the consent prompt and its privacy row, the toast for
 * each refused login, and the Xidstory_main static fields and database rows after a good login. It
 * also covers the alert, activity result, started activity or service that each other case brings
 * up. Most tests call launch and consented first, build the screen with loginScreen in auto or
 * prelogin mode, then tap login and use waitUntil for the outcome of the server call instead of
 * asserting right after the tap. Some tests first change server.data(), server.responses or stop
 * the server, so the replies differ only within that test.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import campus.CampusServer;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	/**
	 * Expected messages come from the app's own string resources, so the assertions follow any
	 * change to the text.
	 */
	String text(int id) {
		return app.getString(id);
	}

	/**
	 * Only the latest toast is visible, so each check must come before a later toast replaces it.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Presses the given dialog button, then calls settle before returning, so callers can assert
	 * at once on what the click led to.
	 */
	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		settle();
	}

	@Test
	public void consentIsAskedBeforeTheFirstLogin() {
		// The first screen is declined: the id field stays hidden while the consent alert is up,
		// and the negative button must finish the activity without writing any privacy row.
		loginActivity declined = loginScreen("auto").get();
		assertEquals(View.GONE, declined.findViewById(R.id.idedit).getVisibility());
		click(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(declined.isFinishing());
		assertTrue(rows("select * from privacy").isEmpty());

		// A second screen asks again, so a refusal is not remembered; accepting stores ok in
		// privacy and reveals both the id field and the login button.
		loginActivity login = loginScreen("auto").get();
		assertEquals(text(R.string.login_string4), shadowOf(latestAlert()).getTitle().toString());
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("ok", rows("select privacy from privacy").get(0)[0]);
		assertEquals(View.VISIBLE, login.findViewById(R.id.idedit).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginbuttonb).getVisibility());
	}

	@Test
	public void buttonLoginReportsEachRefusal() {
		launch();
		consented();
		loginActivity login = loginScreen("auto").get();

		// A two-letter password is refused before any request: the toast appears at once, and it
		// is still the latest after settle, so no server reply followed.
		tapLogin(login, "nobody", "ab");
		assertEquals(text(R.string.all_message20), toast());
		settle();
		assertEquals("nothing was sent", text(R.string.all_message20), toast());

		// A three-letter password for an unknown id does reach the server; CampusServer.login
		// answers NoUser, which the app shows as all_message22.
		tapLogin(login, "nobody", "abc");
		waitUntil(() -> text(R.string.all_message22).equals(toast()));

		// CampusServer counts wrong tries per id: tries one to four each come back with their
		// count in the message, and the fifth reaches MAX_WRONG_TRIES, so the reply carries
		// LOCKED, shown with a line asking for a password reset.
		for (int i = 1; i < 5; i++) {
			String expected = "비밀번호가 일치하지 않습니다. (" + i + "회 오류)";
			tapLogin(login, STUDENT, "wrong");
			waitUntil(() -> expected.equals(toast()));
		}
		tapLogin(login, STUDENT, "wrong");
		waitUntil(() -> (CampusServer.LOCKED + "\n비밀번호 재설정을 하세요").equals(toast()));
		// No failed attempt may leave a logged-in id behind.
		assertEquals("", Xidstory_main.xidid);

		// A xid_log3 row with mac_id -1 makes the app refuse with all_message16 and send nothing,
		// as the unchanged toast after settle shows.
		exec("insert into xid_log3(mac_id,mac_nm) values(?,?)", "-1", "Android");
		tapLogin(login, STUDENT, "wrong");
		assertEquals(text(R.string.all_message16), toast());
		settle();
		assertEquals("nothing was sent", text(R.string.all_message16), toast());
	}

	@Test
	public void studentLoginStoresTheUserAndClosesTheScreen() {
		launch();
		consented();
		loginActivity login = loginScreen("auto").get();
		tapLogin(login, STUDENT, STUDENT_PASS);
		// Rows in hnoticedbs1 are taken as the sign that the login has finished storing, and only
		// then are the other results checked.
		waitUntil(() -> !rows("select * from hnoticedbs1").isEmpty());

		assertTrue(login.isFinishing());
		assertEquals(STUDENT, Xidstory_main.xidid);
		assertEquals(STUDENT_PASS, Xidstory_main.xidpass);
		assertEquals(STUDENT_NAME, Xidstory_main.xidname);
		assertEquals(STUDENT_DEPT, Xidstory_main.xiddeptnm);
		// The student account gets studentgubun 1; the staff test expects 0.
		assertEquals(1, Xidstory_main.studentgubun);
		// Year and semester come from the server's semester object, which CampusServer.login
		// copies into the rollbooksang part of its reply.
		assertEquals("2026", Xidstory_main.hyear);
		assertEquals("2", Xidstory_main.hsemester);
		assertEquals(1, Xidstory_main.m_edit.size());
		assertArrayEquals(new String[] { STUDENT, STUDENT_PASS, STUDENT_NAME }, rows("select xid_id,xid_pass,xid_name from xid_log2").get(0));
		assertEquals(STUDENT, rows("select id from iam").get(0)[0]);
		// roll_book_subject gets three rows for this student, and sdcode holds scode without its
		// section, as CSE101-01 gives CSE101.
		assertEquals(3, rows("select * from roll_book_subject").size());
		assertEquals("CSE101", rows("select sdcode from roll_book_subject where scode='CSE101-01'").get(0)[0]);
		assertEquals(1, rows("select * from roll_book_edit").size());
		// The usernum comes from device_Info.muser_num in the login reply's xuser object.
		assertEquals("2023123400001", rows("select usernum from muser_num_info where userid=?", STUDENT).get(0)[0]);
		assertEquals(2, rows("select * from sresearch").size());
	}

	@Test
	public void staffLoginStoresTheEntryCheckDetails() {
		launch();
		consented();
		loginActivity login = loginScreen("auto").get();
		tapLogin(login, STAFF, STAFF_PASS);
		// For staff, the test waits on covid_log, filled with the organization code and org_gubun
		// from the staff details that CampusServer.userInfo returns.
		waitUntil(() -> !rows("select * from covid_log").isEmpty());

		assertEquals(0, Xidstory_main.studentgubun);
		assertArrayEquals(new String[] { STAFF, "박직원", "학생처", "01098765432" },
				rows("select sugang_student_id,sugang_student_name,department_name,tel_no from covidpri").get(0));
		assertArrayEquals(new String[] { STAFF, "D100", "E1" }, rows("select xid_id,organization_code,org_gubun from covid_log").get(0));
		// The main screen's name view already shows the staff name by the time covid_log is
		// written.
		assertEquals("박직원", Xidstory_main.subtext1c.getText().toString());
		assertTrue(login.isFinishing());
	}

	@Test
	public void newerServerVersionAsksForAnUpdate() throws Exception {
		// CampusServer.login copies android_version into both xuser and rollbooksang, so 2.0 must
		// be newer than the app's own version for the update alert to appear.
		server.data().put("android_version", "2.0");
		launch();
		consented();
		loginActivity login = loginScreen("auto").get();
		tapLogin(login, STUDENT, STUDENT_PASS);
		// The wait skips a ProgressDialog, which is itself an AlertDialog and so may be the latest
		// alert while the request runs.
		waitUntil(() -> latestAlert() != null && !(latestAlert() instanceof ProgressDialog));
		assertEquals(text(R.string.login_string1), shadowOf(latestAlert()).getTitle().toString());
		// The update alert keeps the screen open rather than finishing the login.
		assertFalse(login.isFinishing());
	}

	@Test
	public void storedLoginLogsInWithoutATap() throws Exception {
		// A password that URL encoding changes, stored by a button login and rewritten by getpsdata().
		server.data().getJSONArray("users").getJSONObject(0).put("password", "sea!gull9");
		// The first run stores the login through a button tap; the second launch below must use it
		// without any tap.
		launch();
		consented();
		tapLogin(loginScreen("auto").get(), STUDENT, "sea!gull9");
		waitUntil(() -> !rows("select * from hnoticedbs1").isEmpty());

		// With the stored login in place, the auto screen logs in and finishes by itself, and the
		// main screen fills both of its name, department and id groups.
		Xidstory_main main = launch();
		loginActivity login = loginScreen("auto").get();
		waitUntil(login::isFinishing);

		int[] ids = { R.id.subtext1c, R.id.subtext2c, R.id.subtext3c, R.id.subtext1d, R.id.subtext2d, R.id.subtext3d };
		String[] shown = { STUDENT_NAME, STUDENT_DEPT, STUDENT, STUDENT_NAME, STUDENT_DEPT, STUDENT };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}
		// The usernum survives the stored login as well.
		assertEquals("2023123400001", rows("select usernum from muser_num_info where userid=?", STUDENT).get(0)[0]);
	}

	@Test
	public void preloginPostsTheStoredLoginAndReturnsOk() {
		launch();
		consented();
		// storedLogin writes the saved credentials that prelogin mode posts; success returns
		// RESULT_OK with gubun set to login.
		storedLogin(STUDENT, STUDENT_PASS, STUDENT_NAME);
		loginActivity login = loginScreen("prelogin").get();
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("login", shadowOf(login).getResultIntent().getStringExtra("gubun"));
		assertEquals("2026", Xidstory_main.hyear);
	}

	@Test
	public void unreachableServerOffersTheOfflineCard() {
		setNfc(true);
		launch();
		consented();
		storedLogin(STUDENT, STUDENT_PASS, STUDENT_NAME);
		// With the server stopped every request fails, so after the all_message1 toast the screen
		// offers maintext3, the card built from the stored login.
		server.stop();
		loginActivity login = loginScreen("auto").get();
		TextView maintext3 = login.findViewById(R.id.maintext3);
		waitUntil(() -> maintext3.getVisibility() == View.VISIBLE);
		assertEquals(text(R.string.all_message1), toast());

		// Opening the card must start CardService, and its negative button must stop it again.
		maintext3.performClick();
		AlertDialog card = latestAlert();
		assertTrue(card.isShowing());
		assertEquals(STUDENT_NAME, ((TextView) card.findViewById(R.id.subtext1c)).getText().toString());
		assertEquals(STUDENT, ((TextView) card.findViewById(R.id.subtext3c)).getText().toString());
		assertEquals("NFC is off", View.VISIBLE, card.findViewById(R.id.sdcard_logo3).getVisibility());
		assertEquals(CardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		click(card, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(CardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void surveysAndNoticesAreFetchedForTheUser() {
		launch();
		consented();
		loginActivity login = loginScreen("auto").get();
		// getresearchdata is called without a login, so the id and password it sends are set
		// directly.
		Xidstory_main.xidid = STUDENT;
		Xidstory_main.xidpass = STUDENT_PASS;
		// An answer by the student to R200 makes CampusServer.researchList leave R200 out, so
		// sresearch ends with only the R100 row.
		server.responses.put("R200", new HashMap<>());
		server.responses.get("R200").put(STUDENT, "1");

		login.getresearchdata();
		waitUntil(() -> !rows("select * from hnoticedbs1").isEmpty());

		assertArrayEquals(new String[] { "R100", STUDENT, "1" }, rows("select researchnum,user_id,kind from sresearch").get(0));
		assertEquals(1, rows("select * from sresearch").size());
		// Notices, name and department all come from the psuserlist reply.
		assertEquals("N501", rows("select notice_num from hnoticedbs1").get(0)[0]);
		assertEquals(STUDENT_NAME, Xidstory_main.xidname);
		assertEquals(STUDENT_DEPT, Xidstory_main.xiddeptnm);
	}

	@Test
	public void surveyResultIsReported() {
		consented();
		loginActivity login = loginScreen("auto").get();
		Xidstory_main.xidid = STUDENT;
		Xidstory_main.studentgubun = 1;
		// send_server is called without launch or login, with only xidid and studentgubun set by
		// hand.
		login.send_server("R100", "done");
		waitUntil(() -> !server.researchResults.isEmpty());
		String[] sent = server.researchResults.get(0);
		// nos_param1 is expected to be a fixed value; nos_param2 joins id, studentgubun, survey
		// number, a time and the result with dashes. For example, id S, gubun 1, R100 and done
		// must give S-1-R100-dd-dd hh:mm:ss-done.
		assertEquals("8888888", sent[0]);
		assertTrue(sent[1], sent[1].matches(STUDENT + "-1-R100-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d-done"));
	}

	@Test
	public void signUpOpensOnlyWhileNoneIsRecorded() {
		consented();
		loginActivity login = loginScreen("auto").get();
		// The first sign() starts SignActivity, which finishes at once after writing one sign row;
		// with that row present, a second sign() starts nothing.
		login.sign();
		Intent sign = shadowOf(login).getNextStartedActivity();
		assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(SignActivity.class, sign).setup().get().isFinishing());
		assertEquals(1, rows("select * from sign").size());

		login.sign();
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void refusedPermissionExplainsAndOffersSettings() {
		consented();
		ActivityController<loginActivity> controller = loginScreen("auto");
		loginActivity login = controller.get();
		// Request code 100 refused shows no alert; 95 explains the location permission, and its
		// positive button opens this package's app details settings.
		login.onRequestPermissionsResult(100, new String[] { "p" }, new int[] { -1 });
		assertNull(latestAlert());

		login.onRequestPermissionsResult(95, new String[] { "p" }, new int[] { -1 });
		assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("위치"));
		click(latestAlert(), AlertDialog.BUTTON_POSITIVE);
		Intent settings = shadowOf(login).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

		// Request code 99 explains the nearby devices permission instead.
		login.onRequestPermissionsResult(99, new String[] { "p" }, new int[] { -1 });
		assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("근처 기기"));
	}

	@Test
	public void loginScreenLinksOpenTheirPages() {
		consented();
		loginActivity login = loginScreen("auto").get();
		// maintext1 and maintext2 each open a web page with ACTION_VIEW: a Q&A page with a fixed
		// scCode, and the password change page.
		login.findViewById(R.id.maintext1).performClick();
		Intent qna = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qna.getAction());
		assertEquals("http://qna.vendor.example/index.html?scCode=10013", qna.getDataString());
		login.findViewById(R.id.maintext2).performClick();
		assertEquals("https://accounts.university.example/common/login/changePasswordInsider.do", shadowOf(login).getNextStartedActivity().getDataString());
	}
}
