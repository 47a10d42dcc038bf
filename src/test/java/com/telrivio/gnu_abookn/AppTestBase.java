package com.telrivio.gnu_abookn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;

import androidx.startup.InitializationProvider;

import campus.CampusServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the server stand-in for each test and gives the app's shared state its first values. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String STUDENT = "20231234", STUDENT_PASS = "gnu1234", STUDENT_NAME = "김학생", STUDENT_DEPT = "컴퓨터공학과";
	static final String STAFF = "S2001", STAFF_PASS = "staff2001";

	CampusServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// A device has an ANDROID_ID, which the login sends; Robolectric's has none until set.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1d2e4b6a70");
		// Android creates the manifest's content providers at process start; Robolectric leaves it to the test.
		Robolectric.setupContentProvider(InitializationProvider.class, "com.telrivio.gnu_abookn.androidx-startup");
		server = new CampusServer();
		server.start();
		Xidstory_main.xidid = Xidstory_main.xidname = Xidstory_main.xidpass = Xidstory_main.xiddeptnm = "";
		Xidstory_main.mac_id = Xidstory_main.mac_name = "";
		Xidstory_main.studentgubun = 0;
		Xidstory_main.psokchk = "0";
		loginActivity.popcnt = "0";
		loginActivity.pchk = 0;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until done holds, while the app's requests come back. */
	static void waitUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Lets pending requests come back without waiting for a condition. */
	static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	List<String[]> rows(String sql, String... args) {
		SQLiteDatabase db = app.openOrCreateDatabase("xid_menu", 0, null);
		List<String[]> rows = new ArrayList<>();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					row[i] = c.getString(i);
				}
				rows.add(row);
			}
		} catch (RuntimeException e) {
			// no such table yet: no rows
		}
		db.close();
		return rows;
	}

	void exec(String sql, Object... args) {
		SQLiteDatabase db = app.openOrCreateDatabase("xid_menu", 0, null);
		db.execSQL(sql, args);
		db.close();
	}

	void setNfc(boolean present) {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
	}

	/** The launcher screen, as the host starts it. */
	Xidstory_main launch() {
		return Robolectric.buildActivity(Xidstory_main.class).setup().get();
	}

	/** Consent given before, as pri() stores it. */
	void consented() {
		exec("CREATE TABLE if not exists privacy(privacy TEXT,gita TEXT)");
		exec("insert into privacy(privacy) values(?)", "ok");
	}

	/** A login stored by an earlier session, as the login stores it in xid_log2. */
	void storedLogin(String id, String pass, String name) {
		exec("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
		exec("insert into xid_log2(xid_id,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun) values(?,?,?,?,?,?)", id, pass, name, "did", "Android", "1");
	}

	/** A survey in the list, as getresearchdata() stores it. */
	void surveyListed(String researchnum, String kind) {
		exec("CREATE TABLE if not exists sresearch(sun INTEGER PRIMARY KEY AUTOINCREMENT,researchnum TEXT,user_id TEXT,subject TEXT,kind TEXT,regdate TEXT,user_name TEXT)");
		exec("insert into sresearch(researchnum,user_id,subject,kind,regdate,user_name) values(?,?,?,?,?,?)", researchnum, STUDENT, "", kind, "", STUDENT_NAME);
	}

	ActivityController<loginActivity> loginScreen(String mode) {
		return Robolectric.buildActivity(loginActivity.class,
				new android.content.Intent(app, loginActivity.class).putExtra("mode", mode)).setup();
	}

	/** Types an id and password into the login form and taps the button. */
	static void tapLogin(loginActivity login, String id, String pass) {
		((EditText) login.findViewById(R.id.idedit)).setText(id);
		((EditText) login.findViewById(R.id.passedit)).setText(pass);
		((Button) login.findViewById(R.id.loginbuttonb)).performClick();
	}

	static android.app.AlertDialog latestAlert() {
		return (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
}
