/*
 * Launcher activity. It wires four buttons to the login, studentcard, CovidStart and survey
 * screens, and opens the login screen in "auto" mode on a first start. It keeps the signed-in
 * user's details and settings in public static fields. onCreate also sets the device id and a user
 * agent of app name and version, and publishes its six subtext views through static fields.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;

/**
 * The launcher screen, and the holder of the state every screen shares.
 */
public class Xidstory_main extends Activity {

	/**
	 * Statics live as long as the process rather than this activity. They survive the screen being
	 * recreated but return to these values in a new process, which is why AppTestBase resets them
	 * before each test.
	 */
	public static String xidid = "", xidname = "", xidpass = "", xiddeptnm = "", xidtelno = "";
	public static String mac_id = "", mac_name = "";
	public static String hyear = "", hsemester = "", autooff = "";
	public static String ipyear = "", ipmonth = "", ipday = "";
	public static String psokchk = "0";
	public static String did, xidshinname, useragentstr;
	public static int studentgubun = 0, olderstudent = 0, groupmodi = 0, cardchk = 0;
	public static long logouttime = 0;
	public static ArrayList<EditRuleClass> m_edit = new ArrayList<EditRuleClass>(1);
	public static PersistentCookieStore myCookieStoremain;
	/**
	 * Reassigned on every onCreate, so they always point at the views of the most recently created
	 * instance.
	 */
	public static TextView subtext1c, subtext2c, subtext3c, subtext1d, subtext2d, subtext3d;

	public static String MainURL(Context context, String ids) {
		return context.getResources().getString(R.string.mainurl);
	}

	public static void writedata(String tag, String line) {
		Log.i(tag, line);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xidstory_main);

		subtext1c = (TextView) findViewById(R.id.subtext1c);
		subtext2c = (TextView) findViewById(R.id.subtext2c);
		subtext3c = (TextView) findViewById(R.id.subtext3c);
		subtext1d = (TextView) findViewById(R.id.subtext1d);
		subtext2d = (TextView) findViewById(R.id.subtext2d);
		subtext3d = (TextView) findViewById(R.id.subtext3d);

		ForegroundLifecycle.init(getApplication());
		// Kept in did for the login request to send.
		did = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String version = "";
		// If the lookup fails, version stays "" and the user agent ends in a bare "/". Version 1.2
		// would give the app name followed by "/1.2".
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		useragentstr = getText(R.string.app_name) + "/" + version;

		((Button) findViewById(R.id.loginbtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openlogin();
			}
		});
		((Button) findViewById(R.id.cardbtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CardTest expects this flag back at 0 once the studentcard screen is destroyed.
				cardchk = 1;
				startActivity(new Intent(getApplicationContext(), studentcard.class));
			}
		});
		((Button) findViewById(R.id.covidbtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), CovidStart.class));
			}
		});
		((Button) findViewById(R.id.researchbtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openresearch();
			}
		});

		// savedInstanceState is non-null when the activity is recreated, for example after
		// rotation, so the login screen is pushed only on a first start.
		if (savedInstanceState == null) {
			openlogin();
		}
	}

	public void openlogin() {
		Intent intent = new Intent(getApplicationContext(), loginActivity.class);
		// AppRun shows that with a login already stored, a login screen opened in this mode
		// finishes by itself.
		intent.putExtra("mode", "auto");
		startActivity(intent);
	}

	// 설문 목록(sresearch)의 첫 설문을 연다
	public void openresearch() {
		// Creating the table first makes a fresh install give an empty cursor, and so the toast,
		// instead of an error.
		SQLiteDatabase db = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE if not exists sresearch(sun INTEGER PRIMARY KEY AUTOINCREMENT,researchnum TEXT,user_id TEXT,subject TEXT,kind TEXT,regdate TEXT,user_name TEXT)");
		// Ordering by the autoincrement key opens the earliest stored survey. Its researchnum and
		// kind travel to ResearchView2 as extras.
		Cursor c = db.rawQuery("select researchnum,kind from sresearch order by sun", null);
		if (c.moveToFirst()) {
			Intent intent = new Intent(getApplicationContext(), ResearchView2.class);
			intent.putExtra("researchnum", c.getString(0));
			intent.putExtra("kind", c.getString(1));
			startActivity(intent);
		} else {
			Toast.makeText(this, "응답할 설문이 없습니다.", Toast.LENGTH_SHORT).show();
		}
		c.close();
		db.close();
	}
}
