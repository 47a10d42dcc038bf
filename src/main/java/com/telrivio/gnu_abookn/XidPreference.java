/*
 * Writes login details and cookies into the private SharedPreferences file "xidpref". Each method
 * commits all its keys together in one asynchronous apply.
 */
package com.telrivio.gnu_abookn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login and its cookies in the app's SharedPreferences.
 */
public class XidPreference {

	private final SharedPreferences pref;

	public XidPreference(Context context) {
		pref = context.getSharedPreferences("xidpref", Context.MODE_PRIVATE);
	}

	/**
	 * Each cookie takes three keys built from its name. For example, name "sid" writes cookie_sid,
	 * cookie_sid_domain and cookie_sid_path. A later call with the same name overwrites all three.
	 */
	public void put_cookie(String name, String value, String domain, String path) {
		pref.edit()
				.putString("cookie_" + name, value)
				.putString("cookie_" + name + "_domain", domain)
				.putString("cookie_" + name + "_path", path)
				.apply();
	}

	/**
	 * Each value goes under a key equal to its parameter name, and the pass is stored as given.
	 */
	public void put_main_value(String id, String pass, String name, String did, String gubun, String deptnm, String mac_id, String mac_name) {
		pref.edit()
				.putString("id", id)
				.putString("pass", pass)
				.putString("name", name)
				.putString("did", did)
				.putString("gubun", gubun)
				.putString("deptnm", deptnm)
				.putString("mac_id", mac_id)
				.putString("mac_name", mac_name)
				.apply();
	}
}
