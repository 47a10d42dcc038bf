/*
 * Exercises the studentcard screen. After a real login against the server, it checks the name,
 * department and id text, that the QR code decodes back to the id, that CardService starts, and
 * that the photo and the admissiondays row arrive. It then checks that destroying the screen
 * resets cardchk and stops the service. A second test opens the card with no NFC and only a stored
 * staff-type login. It expects a toast, no service, the 사번 label and a redirect to login in
 * "prelogin" mode.
 */
package com.telrivio.gnu_abookn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CardTest extends AppTestBase {

	static String text(studentcard card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the image's pixels as ARGB ints and runs ZXing's QR reader on them. If no code is
	 * found, decode throws and the test fails.
	 */
	static String decodeQr(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void cardShowsTheLoggedInStudent() throws Exception {
		// With NFC reported as present, the card screen starts CardService. The second test shows
		// the opposite case.
		setNfc(true);
		Xidstory_main main = launch();
		consented();
		loginActivity login = loginScreen("auto").get();
		tapLogin(login, STUDENT, STUDENT_PASS);
		waitUntil(() -> !rows("select * from hnoticedbs1").isEmpty());
		// Drops the login screens the main screen started earlier, so the next recorded intent is
		// the card button's.
		shadowOf(main).clearNextStartedActivities();

		main.findViewById(R.id.cardbtn).performClick();
		ActivityController<studentcard> controller = Robolectric.buildActivity(studentcard.class, shadowOf(main).getNextStartedActivity()).setup();
		studentcard card = controller.get();
		assertEquals(STUDENT_NAME, text(card, R.id.nametext));
		assertEquals(STUDENT_DEPT, text(card, R.id.sosoktext));
		assertEquals(STUDENT, text(card, R.id.snumtext));
		assertEquals("학과", text(card, R.id.sosoktext1));
		assertEquals("학번", text(card, R.id.snumtext1));
		assertEquals("위 사람은 경상국립대 학생임을 증명합니다.", text(card, R.id.maintext));
		assertEquals(STUDENT, decodeQr(card.findViewById(R.id.qrimage)));
		assertEquals(CardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		ImageView photo = card.findViewById(R.id.profileimage);
		// The photo and the admissiondays row both depend on server replies, so one wait covers
		// both.
		waitUntil(() -> photo.getDrawable() != null && !rows("select * from admissiondays").isEmpty());
		// The width of the photo bitmap the server returned for this student.
		assertEquals(60, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		assertEquals(STUDENT, rows("select sid from admissiondays").get(0)[0]);

		controller.pause().stop().destroy();
		// The card button set this to 1; destroying the screen brings it back to 0.
		assertEquals(0, Xidstory_main.cardchk);
		assertEquals(CardService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void cardWithoutSessionOrNfcSaysSo() {
		setNfc(false);
		storedLogin("P1001", "prof1001", "이교수");
		// With studentgubun 2, the id label reads 사번 instead of 학번.
		Xidstory_main.studentgubun = 2;
		studentcard card = Robolectric.buildActivity(studentcard.class).setup().get();
		assertEquals("NFC기능을 지원하지 않는 기기입니다.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("이교수", text(card, R.id.nametext));
		assertEquals("사번", text(card, R.id.snumtext1));

		// The redirect to login is started later, not during setup, so the test waits until one is
		// recorded.
		waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null);
		Intent relogin = shadowOf(card).getNextStartedActivity();
		assertEquals(loginActivity.class.getName(), relogin.getComponent().getClassName());
		assertEquals("prelogin", relogin.getStringExtra("mode"));
	}
}
