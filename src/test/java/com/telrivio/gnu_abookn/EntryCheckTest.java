/*
 * Drives the entry-check flow screen by screen: CovidStart consent, the CovidPri detail form and
 * its SMS code, the CovidView questionnaire, CovidScaner gate codes and the CovidSuc confirmation.
 * Each test prepares local tables (covidpri, covid, covid_suc) to open a screen in a known state.
 * It then checks toasts, the next started activity, stored rows and the JSON entries the server
 * received. Stored answers are 2 for no, 1 for yes and -1 for questions not shown.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class EntryCheckTest extends AppTestBase {

	/**
	 * The yyyyMMdd form the screens write to cdate, so a lookup by cdate finds this day's rows.
	 */
	static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Consumes the next started intent and returns its class name, or null if nothing was started.
	 */
	static String next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * A covidpri row stands for details given before. With it, CovidStart skips CovidPri.
	 */
	void detailsSaved() {
		exec("create table if not exists covidpri(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_student_id TEXT,sugang_student_name TEXT,department_name TEXT,tel_no TEXT,memo TEXT);");
		exec("insert into covidpri(sugang_student_id,sugang_student_name,department_name,tel_no) values(?,?,?,?)", STUDENT, STUDENT_NAME, STUDENT_DEPT, "01012345678");
	}

	@Test
	public void consentOpensDetailsOnAFreshInstallElseTheQuestionnaire() {
		CovidStart start = Robolectric.buildActivity(CovidStart.class).setup().get();
		// Without the consent box ticked, the click gives a toast, no next screen and no
		// privacycovid row.
		click(start, R.id.sendbtn);
		assertEquals("개인정보 수집이용에 동의 해주세요", toast());
		assertNull(next(start));
		assertTrue(rows("select * from privacycovid").isEmpty());

		((CheckBox) start.findViewById(R.id.checkm1)).setChecked(true);
		click(start, R.id.sendbtn);
		// With no details saved, consent leads to CovidPri and CovidStart finishes.
		assertEquals(CovidPri.class.getName(), next(start));
		assertTrue(start.isFinishing());

		detailsSaved();
		CovidStart again = Robolectric.buildActivity(CovidStart.class).setup().get();
		((CheckBox) again.findViewById(R.id.checkm1)).setChecked(true);
		click(again, R.id.sendbtn);
		// The same consent with a covidpri row present goes straight to the questionnaire.
		assertEquals(CovidView.class.getName(), next(again));
	}

	@Test
	public void detailsAreCheckedInOrderAndSavedAsOneRow() {
		detailsSaved();
		Xidstory_main.xidid = STUDENT;
		Xidstory_main.xidname = "홍길동";
		Xidstory_main.xiddeptnm = "기계공학과";
		// The form is prefilled from Xidstory_main's statics, not from the saved row, which holds
		// a different name and department.
		CovidPri pri = Robolectric.buildActivity(CovidPri.class).setup().get();
		EditText name = pri.findViewById(R.id.medit1), dept = pri.findViewById(R.id.medit2), phone = pri.findViewById(R.id.medit3);
		assertEquals("홍길동", name.getText().toString());
		assertEquals("기계공학과", dept.getText().toString());

		// Fields are checked in the order name, department, phone, and each click reports only the
		// first empty one.
		name.setText("");
		dept.setText("");
		click(pri, R.id.okbutton);
		assertEquals("이름을 입력하세요", toast());
		name.setText("홍길동");
		click(pri, R.id.okbutton);
		assertEquals("소속을 입력하세요", toast());
		dept.setText("기계공학과");
		click(pri, R.id.okbutton);
		assertEquals("전화번호를 입력하세요", toast());
		assertFalse(pri.isFinishing());

		phone.setText("01022223333");
		click(pri, R.id.okbutton);
		assertTrue(pri.isFinishing());
		// Still one row, although detailsSaved had inserted one already: saving replaces the
		// earlier details.
		assertEquals(1, rows("select * from covidpri").size());
		assertArrayEquals(new String[] { STUDENT, "홍길동", "기계공학과", "01022223333" },
				rows("select sugang_student_id,sugang_student_name,department_name,tel_no from covidpri").get(0));
	}

	@Test
	public void smsCodeIsIssuedThenRefusedThenLimited() {
		CovidPri pri = Robolectric.buildActivity(CovidPri.class).setup().get();
		((EditText) pri.findViewById(R.id.medit1)).setText(STUDENT_NAME);
		((EditText) pri.findViewById(R.id.medit3)).setText("01012345678");
		// The code field stays hidden until a code has been issued.
		assertEquals(View.GONE, pri.findViewById(R.id.medit4).getVisibility());

		// send() asks the server for an SMS code. On the reply, the code field appears and pri.otp
		// holds the six digits.
		pri.send();
		waitUntil(() -> pri.findViewById(R.id.medit4).getVisibility() == View.VISIBLE);
		assertTrue(pri.otp, pri.otp.matches("\\d{6}"));
		assertEquals(View.VISIBLE, pri.findViewById(R.id.centermainlined611).getVisibility());

		// A second request soon after the first is refused with a three-minute wait. The fourth
		// reports the retry limit.
		pri.send();
		waitUntil(() -> "3분후에 다시 시도 할 수 있습니다.".equals(toast()));
		// The third request's toast is counted rather than matched, so a new toast is seen even if
		// its text repeats the last one.
		int shown = ShadowToast.shownToastCount();
		pri.send();
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		pri.send();
		waitUntil(() -> "재시도 횟수를 초과 하였습니다.".equals(toast()));
	}

	/**
	 * Button ids follow yes<n>btn and no<n>btn and are looked up by name at run time. For example,
	 * question 3 answered no clicks no3btn.
	 */
	static void answer(Activity view, int question, boolean yes) {
		String name = (yes ? "yes" : "no") + question + "btn";
		click(view, view.getResources().getIdentifier(name, "id", view.getPackageName()));
	}

	/**
	 * Korean resources, so question text comes in Korean. The next test runs in the default locale
	 * and sees it in English.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void allNoIsStoredPostedAndOpensTheScanner() throws Exception {
		detailsSaved();
		// quecount is static and so would carry over from an earlier test.
		CovidView.quecount = 0;
		CovidView view = Robolectric.buildActivity(CovidView.class).setup().get();
		// A send before the questions load is refused and stores nothing.
		click(view, R.id.sendbtn);
		assertEquals("모든 항목에 답해 주세요", toast());
		assertTrue("nothing is stored before the questions load", rows("select * from covid").isEmpty());
		TextView q1 = view.findViewById(R.id.q1);
		waitUntil(() -> q1.getText().length() > 0);
		assertEquals("최근 14일 이내 해외를 방문했습니까?", q1.getText().toString());
		// Six questions are shown. Questions not shown are stored as -1 and left out of the posted
		// entry.
		assertEquals(View.VISIBLE, view.findViewById(R.id.q6line).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.q7line).getVisibility());

		click(view, R.id.sendbtn);
		assertEquals("모든 항목에 답해 주세요", toast());

		// noallbtn answers every shown question no.
		click(view, R.id.noallbtn);
		click(view, R.id.sendbtn);
		waitUntil(view::isFinishing);

		// The six shown answers are stored as 2 (no) and the four hidden ones as -1.
		assertArrayEquals(new String[] { "2", "2", "2", "2", "2", "2", "-1", "-1", "-1", "-1" },
				rows("select ex_num1,ex_num2,ex_num3,ex_num4,ex_num5,ex_num6,ex_num7,ex_num8,ex_num9,ex_num10 from covid where cdate=?", today()).get(0));
		JSONObject sent = server.entries.get(0);
		// The English-locale test below, with one yes answer, instead posts QUESTIONNAIRE_CHECK.
		assertEquals("문진표", sent.getString("b_cd"));
		assertEquals(STUDENT, sent.getString("sugang_student_id"));
		assertEquals("2", sent.getString("qstn_06"));
		assertFalse(sent.has("qstn_07"));
		// All no leads on to the gate scanner.
		assertEquals(CovidScaner.class.getName(), next(view));
	}

	@Test
	public void anyYesIsPostedAndClosesWithoutTheScanner() throws Exception {
		detailsSaved();
		// This first visit answers all six no and then leaves with back.
		CovidView first = Robolectric.buildActivity(CovidView.class).setup().get();
		waitUntil(() -> ((TextView) first.findViewById(R.id.q6)).getText().length() > 0);
		assertEquals("Have you been abroad in the last 14 days?", ((TextView) first.findViewById(R.id.q1)).getText().toString());
		for (int q = 1; q <= 6; q++) {
			answer(first, q, false);
		}
		// Leaving discards the answers; the next CovidView starts with none of them.
		click(first, R.id.backbutton);

		CovidView view = Robolectric.buildActivity(CovidView.class).setup().get();
		waitUntil(() -> ((TextView) view.findViewById(R.id.q6)).getText().length() > 0);
		for (int q = 1; q <= 5; q++) {
			answer(view, q, false);
		}
		// Five of six answered, so the send is refused with the same toast.
		click(view, R.id.sendbtn);
		assertEquals("answers of an earlier visit do not count", "모든 항목에 답해 주세요", toast());

		// One yes completes the set. It is stored and posted as 1, and the screen closes without
		// opening the scanner.
		answer(view, 6, true);
		click(view, R.id.sendbtn);
		waitUntil(view::isFinishing);
		assertEquals("1", rows("select ex_num6 from covid where cdate=?", today()).get(0)[0]);
		JSONObject sent = server.entries.get(0);
		assertEquals("QUESTIONNAIRE_CHECK", sent.getString("b_cd"));
		assertEquals("1", sent.getString("qstn_06"));
		assertNull(next(view));
	}

	/** The camera is the device: hand the scanner's decoder callback a code. */
	static void scan(CovidScaner scanner, String code) throws Exception {
		// BarcodeView keeps the decoder callback in a private field named callback. Reflection
		// reads it and calls barcodeResult with a QR_CODE result carrying the text, as if a camera
		// frame had been decoded.
		BarcodeView barcodeView = ((DecoratedBarcodeView) scanner.findViewById(R.id.dbvBarcode)).getBarcodeView();
		Field callback = BarcodeView.class.getDeclaredField("callback");
		callback.setAccessible(true);
		((BarcodeCallback) callback.get(barcodeView)).barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
	}

	@Test
	public void gateCodeIsRecordedPostedAndConfirmed() throws Exception {
		detailsSaved();
		// Today's questionnaire row with all six answers no. The scanner posts these answers
		// together with the gate data.
		exec("create table if not exists covid(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,ex_num1 TEXT,ex_num2 TEXT,ex_num3 TEXT,ex_num4 TEXT,ex_num5 TEXT,ex_num6 TEXT,ex_num7 TEXT,ex_num8 TEXT,ex_num9 TEXT,ex_num10 TEXT,temp_01 TEXT,temp_02 TEXT);");
		exec("insert into covid(cdate,ctime,ex_num1,ex_num2,ex_num3,ex_num4,ex_num5,ex_num6,ex_num7,ex_num8,ex_num9,ex_num10,temp_01) values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
				today(), "0", "2", "2", "2", "2", "2", "2", "-1", "-1", "-1", "-1", "");
		CovidScaner scanner = Robolectric.buildActivity(CovidScaner.class).setup().get();

		// This link lacks the in_out parameter that the accepted link below carries, and it is
		// refused as a malformed QR.
		scan(scanner, "https://gate.campus.example/qr_gate_ask.html?b_cd=E01&b_nm=A&c_nm=301");
		assertEquals("형식에 맞지 않는 QR입니다.", toast());

		// Parameters are percent-decoded as UTF-8. b_nm becomes 공학관 and c_nm becomes 301호&302호,
		// with the encoded %26 staying inside the value instead of splitting it.
		scan(scanner, "https://gate.campus.example/qr_gate_ask.html?b_cd=E01&b_nm=%EA%B3%B5%ED%95%99%EA%B4%80&c_nm=301%ED%98%B8%26302%ED%98%B8&in_out=IN");
		waitUntil(scanner::isFinishing);
		Intent suc = shadowOf(scanner).getNextStartedActivity();
		assertEquals(CovidSuc.class.getName(), suc.getComponent().getClassName());
		// vtext2 joins building and room with 방문: 공학관, then 301호&302호, then 방문.
		assertArrayEquals(new String[] { "E01", "공학관", "301호&302호", "IN", "공학관 301호&302호 방문" },
				rows("select b_cd,b_nm,c_nm,in_out,vtext2 from covid_suc where cdate=?", today()).get(0));
		JSONObject sent = server.entries.get(0);
		assertEquals("공학관", sent.getString("b_nm"));
		assertEquals(STUDENT, sent.getString("sugang_student_id"));
		assertEquals("2", sent.getString("qstn_06"));
		assertFalse(sent.has("qstn_07"));

		CovidScaner other = Robolectric.buildActivity(CovidScaner.class).setup().get();
		// A link that is not a gate link is handed to the system as an ACTION_VIEW intent for its
		// address.
		scan(other, "http://www.campus.example/notice");
		Intent view = shadowOf(other).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.campus.example/notice", view.getDataString());
	}

	@Test
	public void confirmationAnimatesShowsTodayAndIgnoresBack() {
		// CovidSuc shows today's row from covid_suc.
		exec("create table if not exists covid_suc(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,yoil TEXT,b_cd TEXT,b_nm TEXT,c_nm TEXT,in_out TEXT,vtext1 TEXT,vtext2 TEXT,vtext3 TEXT);");
		exec("insert into covid_suc(cdate,ctime,yoil,b_cd,b_nm,c_nm,in_out,vtext1,vtext2,vtext3) values(?,?,?,?,?,?,?,?,?,?)",
				today(), "090000", "2", "E01", "공학관", "301호", "IN", "", "공학관 301호 방문", "출입이 완료되었습니다.");
		ActivityController<CovidSuc> controller = Robolectric.buildActivity(CovidSuc.class).setup();
		CovidSuc suc = controller.get();
		assertEquals("공학관 301호 방문", ((TextView) suc.findViewById(R.id.ktext)).getText().toString());
		assertEquals("출입이 완료되었습니다.", ((TextView) suc.findViewById(R.id.talktext)).getText().toString());

		ImageView frame = suc.findViewById(R.id.proimage);
		// Glide keeps each view's Request in the view's tag. Waiting until both requests stop
		// running lets their images finish loading.
		Request weekday = (Request) frame.getTag();
		Request title = (Request) suc.findViewById(R.id.titleimage).getTag();
		waitUntil(() -> !weekday.isRunning() && !title.isRunning());
		assertTrue("the weekday image loads", weekday.isComplete());
		assertTrue("the title image loads", title.isComplete());
		// Two 90 ms steps of looper time give different bitmaps, which shows the weekday frame is
		// animating.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
		Bitmap one = ((BitmapDrawable) frame.getDrawable()).getBitmap();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
		Bitmap two = ((BitmapDrawable) frame.getDrawable()).getBitmap();
		assertFalse("the frame changes", one.sameAs(two));

		// Back is ignored; only okbtn closes the screen.
		suc.onBackPressed();
		assertFalse(suc.isFinishing());
		click(suc, R.id.okbtn);
		assertTrue(suc.isFinishing());
	}
}
