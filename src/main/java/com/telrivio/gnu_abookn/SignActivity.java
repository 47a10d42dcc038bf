package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * Records the sign-up in table sign, as pri() records consent in table privacy, and closes.
 */
public class SignActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQLiteDatabase db = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE if not exists sign(privacy TEXT,gita TEXT)");
		db.execSQL("insert into sign(privacy) values(?)", new Object[] { "ok" });
		db.close();
		finish();
	}
}
