/*
 * Runs the sign-in screen: it validates the typed ID and password, packs them with device details
 * into a JSON object, passes the JSON through shinc.sencrypt and posts it to the login endpoint,
 * either from the login button or automatically from onResume when the launching intent carries a
 * "mode" extra. When the decrypted reply reports "Ok" or "PsOk", the handlers rebuild tables in
 * the SQLite database "xid_menu", copy cookies and login values into XidPreference, and update
 * static fields of Xidstory_main. They then start getresearchdata, which calls getpsdata, and end
 * with either a version check or getidcardinfo, depending on studentgubun. State is shared through
 * those Xidstory_main statics, the static fields declared here, and the xid_log2 and xid_log3
 * tables, which onResume and open_idcard read back later. A failed login request falls back to
 * open_idcard, which restores the last saved user from xid_log2 and offers a card dialog backed by
 * CardService.
 */
package com.telrivio.gnu_abookn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class loginActivity extends Activity {
	
	/**
	 * Filled only by onCreateDialog when showDialog(DEFAULT_PROGRESS_BAR) runs. The response
	 * handlers call dlgProgress.dismiss() directly, so they act on whatever dialog object this
	 * field last held. If no dialog was ever created, the field is still null.
	 */
	ProgressDialog dlgProgress;
	/**
	 * Dialog id passed to showDialog, removeDialog and onCreateDialog. Its value only has to match
	 * the case label in onCreateDialog.
	 */
	final int DEFAULT_PROGRESS_BAR = 1;

	EditText idedit,passedit;
	Button loginbutton;
	TextView maintext1,maintext2;
	/**
	 * Set to 1 by pri() while the privacy-consent row is missing, and back to 0 once it exists or
	 * the user accepts. onResume stops before any automatic login while this is 1.
	 */
	int priv=0;
	/**
	 * Every outgoing payload in this class goes through sencrypt. Every response body goes through
	 * sdecrypt, or sdecryptutf in getpsdata and getresearchdata, so all requests here share this
	 * one instance.
	 */
	kisa shinc;
	LinearLayout imgline,sdcard_logo1;
	/**
	 * ad keeps the last permission dialog built by CALLDialog. The three static TextViews are
	 * bound by open_idcard to the inflated card layout. The login handlers write to
	 * Xidstory_main's own subtext fields instead, not to these.
	 */
	static AlertDialog ad;
	static TextView subtext1c,subtext2c,subtext3c;
    /**
     * pchk stops CALLDialog from opening a second time after repeated denials; the dialog's
     * positive button sets it back to 0. pchk1 to pchk5 are reset to 0 on a grant and in that same
     * button.
     */
    static int pchk=0,pchk1=0,pchk2=0,pchk3=0,pchk4=0,pchk5=0;
	/**
	 * newversion1 is the version string the server reports, and oldversion is the installed
	 * versionName. Both are compared with Double.parseDouble, so both must read as one decimal
	 * number: "1.9" against "2.0" gives 1.9 < 2.0, which opens the update dialog.
	 */
	static String newversion1="";
	static String oldversion="";
	/**
	 * Package name taken from PackageInfo in the login handlers. getpsdata passes it to
	 * newversion, so it must already be set by the time that reply arrives.
	 */
	static String packname="";
	Handler handler3;
	private BluetoothAdapter mBluetoothAdapter = null;

	/**
	 * cardalert is the card dialog opened by the maintext3 click, and _cardService is the intent
	 * that started CardService. onPause and the dialog's close button both use it to stop the
	 * service.
	 */
	AlertDialog cardalert;
	NfcAdapter nfcAdapter;
	ImageView sdcard_logo3,sdcard_logo4;
	Intent _cardService;
	/**
	 * Stays "0" until newversion runs once; after that newversion returns at once. Because the
	 * field is static, the update prompt can appear at most once per process, even when both
	 * getpsdata and the login handler reach the version check.
	 */
	static String popcnt="0";
	static Toast t;
	/**
	 * Reuses one static Toast, so a burst of messages replaces the visible text instead of
	 * queueing several toasts. The Toast is built with the context of the first activity instance
	 * that calls this method.
	 */
	public void toastshow(String str){
		if(t==null){
			t=Toast.makeText(this,str,Toast.LENGTH_SHORT);
		}else{
			t.setText(str);

		}
		t.show();
	}



	/**
	 * Binds the views, limits input length and sets up the click handlers, including the full
	 * login flow on the button. It then stores a MAC-like id that is already known into xid_log3,
	 * and loads or seeds the "autooff" option. The automatic login for a saved user happens later,
	 * in onResume.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rn_login);
        // getInsets(...).toPlatformInsets() needs API 29, hence the version check. Below that
        // level the root view gets no extra padding for the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
                v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsets;
            });
        }

        // An exception while binding the views is shown as a toast and onCreate carries on. The
        // code below still calls methods on these fields.
        try {
			loginbutton=(Button)findViewById(R.id.loginbuttonb);
			idedit=(EditText)findViewById(R.id.idedit);
			passedit=(EditText)findViewById(R.id.passedit);
			imgline=(LinearLayout)findViewById(R.id.main);
			maintext2=(TextView)findViewById(R.id.maintext2);
			maintext1=(TextView)findViewById(R.id.maintext1);
			maintext1.setText(Html.fromHtml("<u>Q&A 바로가기"+"</u>"));
			CookieSyncManager.createInstance(this);
		} catch (Exception e) {
			toastshow(e.getMessage());
		}

		shinc = new kisa();
		try {
			// Reads the installed versionName now so that the "receive" field of the first login
			// payload has a version. If the lookup fails, the static keeps its previous value,
			// which starts as "".
			oldversion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// LengthFilter(20) lets a 20th character in, and the watcher below trims it back. For
		// example, typing a 20th character gives s.length() 20 > 19, so a toast is shown and the
		// text is cut to substring(0,19). In effect each field holds at most 19 characters.
		idedit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		passedit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		idedit.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 19) {
					toastshow(getText(R.string.all_message17).toString());
					// setText runs this listener again with 19 characters, which fails the > 19
					// test, so the nesting goes only one level deep. setSelection(pos) moves the
					// cursor back to the end, because setText resets it.
					idedit.setText(idedit.getText().toString().substring(0, 19));
					int pos = idedit.getText().toString().length();
					idedit.setSelection(pos);
				}
			}

			public void afterTextChanged(Editable s) {

			}
		});

		passedit.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 19) {
					toastshow(getText(R.string.all_message18).toString());
					passedit.setText(passedit.getText().toString().substring(0, 19));
					int pos = passedit.getText().toString().length();
					passedit.setSelection(pos);
				}
			}

			public void afterTextChanged(Editable s) {

			}
		});

		// maintext2 opens the password-change page and maintext1 the Q&A page in an external
		// browser through ACTION_VIEW intents.
		maintext2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent abintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.university.example/common/login/changePasswordInsider.do"));
				startActivity(abintent);
			}
		});
		maintext1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent abintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://qna.vendor.example/index.html?scCode=10013"));
				startActivity(abintent);
			}
		});
		// Tapping the background layout hides the soft keyboard. It uses passedit's window token,
		// which belongs to the same window as idedit.
		imgline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(passedit.getWindowToken(), 0);
			}
		});
		// Full login: checks connectivity and input, loads the saved MAC id, builds and encodes
		// the JSON payload, posts it, and on success rebuilds the local tables and continues
		// through getresearchdata and the version or id-card step. Each early return happens
		// before any request is sent.
		loginbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// get_internet() returns true when the device is offline and has already shown a
				// toast, so a true result simply ends the click.
				if(get_internet() == true){
					return;
				}

				// A password shorter than 3 characters is rejected here, before any database or
				// network work.
				if (passedit.getText().length() < 3) {
					toastshow(getText(R.string.all_message20).toString());
					return;
				}

				if (idedit.getText().length() > 20) {
					toastshow(getText(R.string.all_message17).toString());
					return;
				}
				if (passedit.getText().length() > 20) {
					toastshow(getText(R.string.all_message18).toString());
					return;
				}
				// Copies mac_id and mac_nm from the first row of xid_log3 into Xidstory_main. The
				// table is created first so the query also works on a first run. Column 0 is the
				// autoincrement sun, so indexes 1 and 2 are the two text columns.
				try {
					SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
							"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
					db.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");			

					Cursor c = db.rawQuery(
							"select * from xid_log3", null);
					c.moveToFirst();
					if (c.getCount() != 0) {
						// 현재 아이디로 기존에 등록 되어 있는지 먼저 체크
						Xidstory_main.mac_id = c.getString(1);
						Xidstory_main.mac_name = c.getString(2);
					}
					c.close();
					db.close();
				} catch (Exception e) {
					Log.e("error2",e.getMessage());
				}
				// Login goes ahead only when mac_id is non-null and is neither "-1" nor "0";
				// otherwise all_message16 is shown. A null mac_name is replaced by "Android" so
				// the payload always has a name to encode.
				if ((Xidstory_main.mac_id != null)
						&& (!Xidstory_main.mac_id.equals("-1"))
						&& (!Xidstory_main.mac_id.equals("0"))) {									
					if (Xidstory_main.mac_name == null) {
						Xidstory_main.mac_name = "Android";
					}
				} else {
					toastshow(getText(R.string.all_message16).toString());
					return;
				}

				String s=idedit.getText().toString();
				// Spaces and double quotes are removed, so " ab\"c " becomes "abc". This cleaned
				// id picks the server base through MainURL, is sent as duser_id, and is stored as
				// the user id in the tables and preferences.
				String ids=s.replaceAll(" ","").replaceAll("\"","");
				String url1 = Xidstory_main.MainURL(
						getApplicationContext(), ids);
				String url = url1 + "rb_login.php";
				String pass = passedit.getText().toString();

				// Without a device id from Xidstory_main the request is not sent, and
				// all_message21 is shown.
				String did = Xidstory_main.did;
				if (did == null) {					
					toastshow(getText(R.string.all_message21)
							.toString());
					return;
				}
				JSONObject json = new JSONObject();
				String keystr="";
				// "02:00:00:00:00:00" is the fixed address Android reports when the real MAC is
				// hidden. That value, an earlier "Android" or an empty id is all sent as the
				// placeholder "Android", with the typed ID used as the device name.
				if((Xidstory_main.mac_id.equals("02:00:00:00:00:00"))||(Xidstory_main.mac_id.equals("Android"))||(Xidstory_main.mac_id.equals(""))){					
					Xidstory_main.mac_id="Android";
					Xidstory_main.mac_name=ids;
				}					
				try {
					json.put("duser_id", ids);
					// The password is URL-encoded as UTF-8 inside the JSON. The same encoded form
					// is what later goes into xid_log2, XidPreference and Xidstory_main.xidpass.
					json.put("duser_pw", URLEncoder.encode(pass, "UTF-8"));					
					// When xidshinname equals "devtester", the payload claims a "pc" device with
					// an empty device_id instead of this phone's id.
					if((Xidstory_main.xidshinname != null) && (Xidstory_main.xidshinname.equals("devtester"))){
						json.put("device_id", "");
						json.put("device_gubun", "pc");						
					}else{
						json.put("device_id", did);
						json.put("device_gubun", "Android");						
					}
					json.put("mac_id", Xidstory_main.mac_id);
					// App version, device model and OS release joined by '-', for example
					// "1.9-ModelX-14".
					json.put("receive", oldversion +"-"+Build.MODEL +"-"+Build.VERSION.RELEASE);
					String mac_name= "";
					if(Xidstory_main.mac_name !=null){
						mac_name= URLEncoder.encode(Xidstory_main.mac_name, "UTF-8");
					}
					// The 40-character cap counts the URL-encoded text. A non-ASCII character
					// already takes 9 characters as three %XX groups, so five of them make 45
					// characters, which are cut to 40.
					if(mac_name.length() >40){
						json.put("mac_name", mac_name.substring(0,40));
					}else{
						json.put("mac_name", mac_name);
					}

				} catch (JSONException e) {
					Log.e("error3",e.getMessage());
				}catch (UnsupportedEncodingException e) {
					Log.e("error4",e.getMessage());
				}
				try {
					// The whole JSON string is encoded by shinc and sent as the single form field
					// "key". An encoding error leaves keystr as "".
					keystr = shinc.sencrypt(json.toString());
				} catch (UnsupportedEncodingException e) {
					Log.e("error5",e.getMessage());
				}
				RequestParams params = new RequestParams();
				params.put("key",keystr);
				final AsyncHttpClient client = new AsyncHttpClient();
				// A new PersistentCookieStore replaces the shared Xidstory_main store before
				// posting, so cookies set by this response land in the store that the success
				// handler later copies into XidPreference.
				try {
					// login값 쿠키값으로저장
					Xidstory_main.myCookieStoremain = new PersistentCookieStore(
							getApplicationContext());
					client.setCookieStore(Xidstory_main.myCookieStoremain);
				} catch (Exception e) {
					Log.e("dbg", e.getMessage());
				}
				// Uses a 60-second timeout. The spinner is shown before the post, and both
				// callbacks dismiss it and remove it.
				client.setTimeout(60000);
				showDialog(DEFAULT_PROGRESS_BAR);
				client.setUserAgent(Xidstory_main.useragentstr);
				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// removeDialog after dismiss discards the cached dialog, so the next
						// showDialog makes onCreateDialog build a fresh one and assign it to
						// dlgProgress again.
						dlgProgress.dismiss();
						removeDialog(DEFAULT_PROGRESS_BAR);
						String result="";
						if (responseBody != null) {
							try {
								result = shinc.sdecrypt(new String(responseBody));
							} catch (UnsupportedEncodingException e) {
								Log.e("error6",e.getMessage());
								result = "";
							}
						}
						// An empty body, or one that fails to decode, leaves result as "". After
						// the toast, new JSONObject("") throws, and the catch at the end only
						// logs, so nothing else changes.
						if (result.equals("")) {									
							toastshow(getText(R.string.all_message1).toString());
						}
						Log.e("login",result);
						JSONObject jparent = null;										
						try {
							jparent = new JSONObject(result);
							JSONObject jxidedu = jparent.getJSONObject("xidedu");
							String xmsg = jxidedu.getString("xmsg");

							// "NoUser" shows all_message22. "NoIdPass" shows the server's
							// rollbooksang text, and when that text equals the fixed over-limit
							// message, a line asking for a password reset is added. Any other xmsg
							// except Ok or PsOk produces no message.
							if (xmsg.equals("NoUser")) {
								toastshow(getText(R.string.all_message22)
										.toString());
							}else if (xmsg.equals("NoIdPass")) {
								if(jparent.getString("rollbooksang").equals("로그인 오류 횟수 5회 초과")){
									toastshow(jparent.getString("rollbooksang")+"\n비밀번호 재설정을 하세요");
								}else {
									toastshow(jparent.getString("rollbooksang"));
								}
							}
							if ((xmsg.equals("Ok"))
									|| (xmsg.equals("PsOk"))) {
								String name="";
								String dmname="";
								// PsOk accounts are handled as studentgubun 0 with psokchk "1".
								// The required version comes from rollbooksang.android_version
								// when present, otherwise it stays "1.0". No user name or
								// department is read in this branch.
								if (xmsg.equals("PsOk")) {
									Xidstory_main.studentgubun=0;
									Xidstory_main.psokchk="1";
									newversion1 = "1.0";
									if(jparent.has("rollbooksang")){
										JSONObject jparent1 = jparent
												.getJSONObject("rollbooksang");
										if(jparent1.has("android_version")){
											newversion1 = jparent1.getString("android_version");
										}
									}

								} else {
									// Ok accounts carry an xuser object. The getString("USER_ID")
									// result is not kept, but getString throws when the key is
									// missing, which ends the handler in the JSONException catch.
									Xidstory_main.psokchk="0";
									JSONObject juser = jparent
											.getJSONObject("xuser");
									name = juser.getString("USER_NM");
									String user_gf = juser.getString("CLSF1_NM");
									dmname = juser.getString("DEPT_NM");
									juser.getString("USER_ID");
									newversion1 = juser.getString("android_version");
												
									// Maps the account class: "직원" gives 0, "교수" gives 2, and any
									// other value gives 1. A value of 0 later skips the course
									// lists and leads to getidcardinfo.
									if (user_gf.equals("직원")) {
										Xidstory_main.studentgubun = 0;
									} else if (user_gf.equals("교수")) {
										Xidstory_main.studentgubun = 2;
									} else {
										Xidstory_main.studentgubun = 1;
									}										
									JSONObject dinfo = juser.getJSONObject("device_Info");
									String mac_id= dinfo.getString("mac_id");	
									// A placeholder local id is replaced by the server's
									// device_Info.mac_id, unless the server also sends a
									// placeholder. Dropping and recreating xid_log3 before the
									// insert leaves exactly one row, which the next login reads.
									if( ((Xidstory_main.mac_id.equals("02:00:00:00:00:00"))||(Xidstory_main.mac_id.equals("Android"))||(Xidstory_main.mac_id.equals("")))
											&& ((!mac_id.equals("02:00:00:00:00:00"))&&!mac_id.equals("Android")) ){
										Xidstory_main.mac_id = mac_id;	
										SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
												"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
										db.execSQL("drop table if exists xid_log3");
										db.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");
										db.execSQL("insert into xid_log3(mac_id,mac_nm) values(\""
												+Xidstory_main.mac_id+"\",\""
												+Xidstory_main.mac_name
												+"\");");
										db.close();
									}
									// Compares the parts before the first "(": "Name(A)" and
									// "Name" both give "Name" and pass. An empty xidname means
									// nobody was signed in yet, so any user passes. On a mismatch
									// the handler returns after xid_log3 may already have been
									// rewritten, but before the other tables are touched.
									String[] nnarray = name.split("\\(");
									String[] nnarray1 = Xidstory_main.xidname.split("\\(");

									Log.e("name",Xidstory_main.xidname);
									Log.e("sname", nnarray[0]);
									// 이미 로그인한 사용자와 이름이 다르면 로그인 불가
									if((Xidstory_main.xidname.equals(""))||(nnarray[0].equals(nnarray1[0]))){

									}else{
										toastshow("다른사람으로 로그인할수 없습니다.");
										return;
									}

									// muser_num_info is rebuilt with a single row of id, muser_num
									// and class code. muser_num_list is only created when missing,
									// so its rows persist.
									JSONObject dinfo1 = juser.getJSONObject("device_Info");
									String numstr= dinfo1.getString("muser_num");
									SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
									db1.execSQL("create table if not exists muser_num_list(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,gita TEXT);");
									db1.execSQL("drop table if exists muser_num_info;");
									db1.execSQL("create table if not exists muser_num_info(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,usergubun TEXT);");
									String musernum = "insert into muser_num_info(userid,usernum,usergubun) values(\""+ids+"\",\""+numstr+"\",\""+Xidstory_main.studentgubun+"\");";
									Log.e("numstr",musernum);
									db1.execSQL(musernum);
									db1.close();
								}
								// Both Ok and PsOk continue here. xid_log2, xid_mgroup, xid_sosok,
								// roll_book_subject and iam are dropped and rebuilt for the new
								// session. The remaining tables are only created when missing, so
								// their rows survive a new login.
								SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
										"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
								db.execSQL("drop table if exists xid_log2");
								db.execSQL("drop table if exists xid_mgroup");
								db.execSQL("drop table if exists xid_sosok");
								db.execSQL("drop table if exists roll_book_subject");
										
								db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
								db.execSQL("create table if not exists xid_push(sun INTEGER PRIMARY KEY AUTOINCREMENT,gubun TEXT,val TEXT);");
								db.execSQL("create table if not exists roll_book_subject(sun INTEGER PRIMARY KEY AUTOINCREMENT,sno TEXT,scode TEXT,sname TEXT,spid TEXT,spname TEXT,sclassroom TEXT,sweek TEXT,sstarttime TEXT,sendtime TEXT,sstartdate TEXT,senddate TEXT,sclass TEXT,sgubun TEXT,sdcode TEXT,sedit TEXT);");
								db.execSQL("drop table if exists iam");
                                db.execSQL("CREATE TABLE if not exists iam (sun INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,name TEXT,device_id TEXT,device_gubun TEXT)");
								
								db.execSQL("create table if not exists roll_book_user2(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT,did TEXT,dgubun TEXT);");										
								db.execSQL("create table if not exists roll_book_mac(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT);");										
								db.execSQL("create table if not exists roll_book_macdel(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT);");										
								db.execSQL("CREATE TABLE if not exists hnoticedbs1 (sun INTEGER PRIMARY KEY AUTOINCREMENT,subject TEXT,g_num TEXT,gl_num TEXT,gl_name TEXT,deadline TEXT,notice_num TEXT,notice_contents TEXT,read_state TEXT,userid TEXT,wuid TEXT,wutel TEXT)");
								
								db.execSQL("create table if not exists classtime2(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_code TEXT,sugang_semester_num TEXT,sugang_week_info_num TEXT,rdate TEXT,rstime TEXT,retime TEXT,sugang_order TEXT,week_attend_policy TEXT,week_attend_detail TEXT);");
                                db.execSQL("CREATE TABLE if not exists moption4(okey TEXT,ovalue1 TEXT,ovalue2 TEXT,ovalue3 TEXT,ovalue4 TEXT,ovalue5 TEXT,ovalue6 TEXT,ovalue7 TEXT,ovalue8 TEXT,ovalue9 TEXT,ovalue10 TEXT,ovalue11 TEXT,ovalue12 TEXT,ovalue13 TEXT,ovalue14 TEXT,ovalue15 TEXT)");
								db.execSQL("create table if not exists offline(sun INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,time TEXT,url TEXT,param TEXT,result TEXT,gita TEXT);");

								// login 저장
								XidPreference pref = new XidPreference(
										getApplicationContext());
								String namestr = "";
								String valuestr = "";
								String domainstr = "";
								String pathstr = "";

								// 쿠키 저장
								for (int i = 0; i < Xidstory_main.myCookieStoremain
										.getCookies().size(); i++) {
									namestr = Xidstory_main.myCookieStoremain
											.getCookies().get(i).getName();
									valuestr = Xidstory_main.myCookieStoremain
											.getCookies().get(i).getValue();
									domainstr = Xidstory_main.myCookieStoremain
											.getCookies().get(i).getDomain();

									pathstr = Xidstory_main.myCookieStoremain
											.getCookies().get(i).getPath();									
									pref.put_cookie(namestr, valuestr, domainstr,
											pathstr);
									Log.e("name",Xidstory_main.myCookieStoremain
											.getCookies().get(i).getName());
								}

								// Stores id, encoded password, name, device id, class code as
								// text, department and MAC id and name. For PsOk accounts, name
								// and dmname are still "".
								pref.put_main_value(ids, URLEncoder.encode(pass, "UTF-8"), name, did,Integer.toString(Xidstory_main.studentgubun),dmname,Xidstory_main.mac_id,Xidstory_main.mac_name);
								Log.e("id1",ids);
								Log.e("id2",Xidstory_main.xidid);
								// A different non-empty previous user triggers a rebuild of
								// hnoticedbs1, so that user's notices don't carry over.
								// Xidstory_main.xidid must be non-null for this test, and it is
								// overwritten only afterwards.
								if( (!Xidstory_main.xidid.equals("")) && !Xidstory_main.xidid.equals(ids)){
									db.execSQL("drop table if exists hnoticedbs1");
									db.execSQL("CREATE TABLE if not exists hnoticedbs1 (sun INTEGER PRIMARY KEY AUTOINCREMENT,subject TEXT,g_num TEXT,gl_num TEXT,gl_name TEXT,deadline TEXT,notice_num TEXT,notice_contents TEXT,read_state TEXT,userid TEXT,wuid TEXT,wutel TEXT)");
								}
								Xidstory_main.xidid = ids;
								Xidstory_main.xidname = name;
								Xidstory_main.xidpass = URLEncoder.encode(pass, "UTF-8");
								Xidstory_main.xiddeptnm = dmname;
								Log.e("jj","deptnm 1="+Xidstory_main.xiddeptnm);
								Xidstory_main.groupmodi=1;
								// getresearchdata reads Xidstory_main.xidid and xidpass when it
								// builds its request, so the assignments above must come first.
								// Its reply arrives asynchronously while this handler keeps
								// writing tables.
								getresearchdata();
								db.execSQL("create table if not exists roll_book_edit(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_semester_num TEXT,current_modify_date_num TEXT,modify_start_date TEXT,modify_end_date TEXT,modify_sugang_start_date TEXT,modify_sugang_end_date TEXT);");


								// xid_log2 was dropped above, so it now holds just this row.
								// onResume reads it to prefill the fields, and open_idcard to
								// restore the user. In this path xid_reid receives the device id
								// and xid_gubun the text "Android".
								db.execSQL("insert into xid_log2(xid_id ,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun) values(\""
										+ids+"\",\""
										+ URLEncoder.encode(pass, "UTF-8")+"\",\""
										+name+"\",\""
										+did+"\",\"Android\",\""
										+Xidstory_main.studentgubun
										+ "\");");

								db.execSQL("insert into iam(id ,name,device_id,device_gubun) values(\""
										+ids+"\",\""
										+name+"\",\""
										+did+"\",\"Android\");");
								
								// Seeds three push settings with val "1" only when xid_push is
								// empty. The table is never dropped here, so later changes to
								// those values survive a new login.
								Cursor c = db.rawQuery("select * from xid_push", null);
								c.moveToFirst();
								int rowc = c.getCount();
								if (rowc == 0) {
									// 처음 실행이라면 푸시 파일에 값을 넣어둠(1로 모든값)
									db.execSQL("insert into xid_push(gubun,val) values(\"vave\",\"1\");");
									db.execSQL("insert into xid_push(gubun,val) values(\"sound\",\"1\");");
									db.execSQL("insert into xid_push(gubun,val) values(\"soundfile\",\"1\");");
								}

								// getJSONObject throws when rollbooksang is missing or is not an
								// object, so a missing key ends in the JSONException catch rather
								// than producing null.
								JSONObject jparents = jparent
										.getJSONObject("rollbooksang");
								if( (jparents != null) && (Xidstory_main.studentgubun != 0) ){

									String syear = jparents.getString("sugang_year"); // 년도
									Xidstory_main.hyear = syear;
									String shak = jparents.getString("sugang_semester"); // 학기
									String shaknum = jparents.getString("sugang_semester_num"); // 학기
									// A semester number longer than 5 characters supplies the term
									// from characters 4 and 5: "202410" gives "10", so hsemester
									// is "1". "15" gives the summer session, "20" gives "2" and
									// "25" the winter session. An unlisted code leaves hsemester
									// unchanged.
									if (shaknum.length() > 5) {
										shak = shaknum.substring(4, 6);
									}
									if (shak != null) {
										if (shak.equals("1")||shak.equals("10")) {
											Xidstory_main.hsemester = "1";
										} else if (shak.equals("15")) {
											Xidstory_main.hsemester =	"여름계절";
										} else if (shak.equals("2")||shak.equals("20")) {
											Xidstory_main.hsemester = "2";
										} else if (shak.equals("25")) {
											Xidstory_main.hsemester = "겨울계절";
										}
									}else{
										Xidstory_main.hsemester ="1";
									}

									JSONArray jarray1 = jparents.getJSONArray("currentModifyDateDBList"); // 리스트
									int jarray1size = jarray1.length();
									String sugang_semester_num,modify_start_date,modify_end_date,current_modify_date_num;
									// m_edit is replaced by a new list. Only entries whose
									// sugang_semester_num equals the current shaknum are added to
									// it and written to roll_book_edit.
									Xidstory_main.m_edit = new ArrayList<EditRuleClass>(1);
									for (int ia = 0; ia < jarray1size; ia++) {
										sugang_semester_num = jarray1.getJSONObject(ia).getString("sugang_semester_num");
										current_modify_date_num = jarray1.getJSONObject(ia).getString("current_modify_date_num");
										modify_start_date = jarray1.getJSONObject(ia).getString("modify_start_date");
										modify_end_date = jarray1.getJSONObject(ia).getString("modify_end_date");
										String modify_sugang_start_date = jarray1.getJSONObject(ia).getString("modify_sugang_start_date");
										String modify_sugang_end_date = jarray1.getJSONObject(ia).getString("modify_sugang_end_date");

										// Keeps only the first 8 characters of each date, so
										// "20240301093000" becomes "20240301".
										if (modify_start_date.length() > 8)
											modify_start_date = modify_start_date.substring(0, 8);
										if (modify_end_date.length() > 8)
											modify_end_date = modify_end_date.substring(0, 8);
										if (modify_sugang_start_date.length() > 8)
											modify_sugang_start_date = modify_sugang_start_date.substring(0, 8);
										if (modify_sugang_end_date.length() > 8)
											modify_sugang_end_date = modify_sugang_end_date.substring(0, 8);
										if (shaknum.equals(sugang_semester_num)) {
											EditRuleClass ers = new EditRuleClass(
													sugang_semester_num,
													current_modify_date_num,
													modify_start_date,
													modify_end_date,
													modify_sugang_start_date,
													modify_sugang_end_date);

											Xidstory_main.m_edit.add(ers);
											// 데이트 베이스에 값 넣어줌(등록기간)
											Cursor cr = db.rawQuery("select * from roll_book_edit where sugang_semester_num='"+sugang_semester_num+"' and current_modify_date_num='"+current_modify_date_num+"'", null);											
											cr.moveToFirst();
											int cnt = cr.getCount();
											if(cnt == 0){
												String mysql = "insert into roll_book_edit (sugang_semester_num ,"
														+ "current_modify_date_num ,"
														+ "modify_start_date ,"
														+ "modify_end_date ,"
														+ "modify_sugang_start_date ,"
														+ "modify_sugang_end_date) values(\""
														+sugang_semester_num+"\",\""
														+current_modify_date_num+"\",\""
														+modify_start_date+"\",\""
														+modify_end_date+"\",\""
														+modify_sugang_start_date+"\",\""
														+modify_sugang_end_date+"\""
														+ ");";

												db.execSQL(mysql);
											}else{
												String mysql = "update roll_book_edit set modify_start_date='".concat(modify_start_date)+"' " +
														",modify_end_date='"+modify_end_date+"' " +
														",modify_sugang_start_date='"+modify_sugang_start_date+"' " +
														",modify_sugang_end_date='"+modify_sugang_end_date+"'" +                                        
														"where sugang_semester_num='"+sugang_semester_num+"' and current_modify_date_num='"+current_modify_date_num+"' " ;

												db.execSQL(mysql);
											}
											cr.close();
										}
									}
								}

								// Only non-staff classes (studentgubun not 0) load course lists.
								// Staff and PsOk accounts close the database and go to
								// getidcardinfo instead.
								if (Xidstory_main.studentgubun != 0) {
									// All three arrays must be present. A missing one throws
									// before any of the inserts below run.
									JSONArray jarray = jparent
											.getJSONArray("rollbook"); // 리스트 
									JSONArray jarray1 = jparent.getJSONArray("seasonSugangInfoList");
									JSONArray jarray2 = jparent.getJSONArray("seasonSugangInfoListForProAndStu");
									int jarraysize = jarray.length();
									String sacode;
									// The grouping code drops the last "-" segment: "ABC-101-01"
									// splits into three parts and gives "ABC-101". A code without
									// "-" stays unchanged. sedit is "" when is_complete is absent.
									for (int i = 0; i < jarraysize; i++) {
										sacode = jarray.getJSONObject(i).getString("sugang_code");
										String sdcode = sacode;
										String[] sstr = sacode.split("-");
										if (sstr.length > 0) {
											// 마지막 "-" 뒤 부분을 뺀 과목코드
											sdcode = sstr[0];
											for (int j = 1; j < sstr.length - 1; j++) {
												sdcode = sdcode + "-" + sstr[j];												
											}
										}
										String sedit = jarray.getJSONObject(i).has("is_complete") ? jarray.getJSONObject(i).getString("is_complete") : "";


										db.execSQL("insert into roll_book_subject (sno ,"
												+ "scode ,"
												+ "sname ,"
												+ "spid ,"
												+ "spname ,"
												+ "sclassroom ,"
												+ "sweek ,"
												+ "sstarttime ,"
												+ "sendtime ,"
												+ "sstartdate ,"
												+ "senddate,"
												+ "sclass,"
												+ "sgubun,"
												+ "sdcode,"
												+ "sedit) values(\""
												+jarray.getJSONObject(i).getString("sugang_info_num")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_code")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_name")+"\",\""
												+jarray.getJSONObject(i).getString("professor_id")+"\",\""
												+jarray.getJSONObject(i).getString("professor_name")+"\",\""
												+jarray.getJSONObject(i).getString("class_room")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_week")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_starttime")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_endtime")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_startdate")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_enddate")+"\",\""
												+jarray.getJSONObject(i).getString("sugang_class")+"\",\""
												+"rollbook"+"\",\""
												+sdcode+"\",\""
												+sedit+ "\""
												+ ");");
									}

									// Rows from the two season lists store the full sugang_code as
									// sdcode, leave sedit NULL, and are told apart by the list
									// name put in sgubun.
									int jarraysize1 = jarray1.length();
									for (int i = 0; i < jarraysize1; i++) {
										sacode = jarray1.getJSONObject(i).getString("sugang_code");
										db.execSQL("insert into roll_book_subject (sno ,"
												+ "scode ,"
												+ "sname ,"
												+ "spid ,"
												+ "spname ,"
												+ "sclassroom ,"
												+ "sweek ,"
												+ "sstarttime ,"
												+ "sendtime ,"
												+ "sstartdate ,"
												+ "senddate,"
												+ "sclass,"
												+ "sgubun,"
												+ "sdcode)"
												+ " values(\""
												+jarray1.getJSONObject(i).getString("sugang_info_num")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_code")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_name")+"\",\""
												+jarray1.getJSONObject(i).getString("professor_id")+"\",\""
												+jarray1.getJSONObject(i).getString("professor_name")+"\",\""
												+jarray1.getJSONObject(i).getString("class_room")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_week")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_starttime")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_endtime")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_startdate")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_enddate")+"\",\""
												+jarray1.getJSONObject(i).getString("sugang_class")+"\",\""
												+"seasonSugangInfoList"+"\",\""
												+sacode+ "\""
												+ ");");
									}
									int jarraysize2 = jarray2.length();
									for (int i = 0; i < jarraysize2; i++) {
										sacode = jarray2.getJSONObject(i).getString("sugang_code");
										db.execSQL("insert into roll_book_subject (sno ,"
												+ "scode ,"
												+ "sname ,"
												+ "spid ,"
												+ "spname ,"
												+ "sclassroom ,"
												+ "sweek ,"
												+ "sstarttime ,"
												+ "sendtime ,"
												+ "sstartdate ,"
												+ "senddate,"
												+ "sclass,"
												+ "sgubun,"
												+ "sdcode)"
												+ " values(\""
												+jarray2.getJSONObject(i).getString("sugang_info_num")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_code")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_name")+"\",\""
												+jarray2.getJSONObject(i).getString("professor_id")+"\",\""
												+jarray2.getJSONObject(i).getString("professor_name")+"\",\""
												+jarray2.getJSONObject(i).getString("class_room")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_week")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_starttime")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_endtime")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_startdate")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_enddate")+"\",\""
												+jarray2.getJSONObject(i).getString("sugang_class")+"\",\""
												+"seasonSugangInfoListForProAndStu"+"\",\""
												+sacode+ "\""
												+ ");");
									}
									// The xid_push cursor and the database are closed here, and in
									// the else branch, before control leaves the database work.
									c.close();
									db.close();
									// PackageInfo is read again so oldversion and packname are
									// current. A null or empty newversion1 becomes "1.0". An older
									// install opens the update prompt, otherwise the activity
									// finishes. If popcnt is already "1", newversion returns and
									// the activity stays open.
									PackageInfo packageInfo = null;
									try {
										packageInfo = getApplicationContext()
												.getPackageManager()
												.getPackageInfo(
														getApplicationContext()
																.getPackageName(),
														0);
									} catch (PackageManager.NameNotFoundException e) {
										Log.e("error7",e.getMessage());
									}
									if (packageInfo != null) {
										oldversion = packageInfo.versionName;
										packname = packageInfo.packageName;
										if( (newversion1 == null) || (newversion1.equals("") )){
											newversion1 = "1.0";
										}
										if (Double.parseDouble(oldversion) < Double.parseDouble(newversion1)) {
											newversion(packname);
										} else {
											finish();
										}
									}

								} else {
									c.close();
									db.close();
									getidcardinfo();
								}
							}

						} catch (JSONException e) {
							Log.e("dbg",e.getMessage());
						}catch (UnsupportedEncodingException e) {
							Log.e("error8",e.getMessage());
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						dlgProgress.dismiss();
						removeDialog(DEFAULT_PROGRESS_BAR);
						toastshow(getText(R.string.all_message1).toString());
						open_idcard();
					}

				});
			}
		});
		// A value with at least four ':' characters, such as "AA:BB:CC:DD:EE:FF" with five, is
		// treated as a real MAC and stored as the only row of xid_log3. The hidden placeholder and
		// "Android" are not stored.
		if (Xidstory_main.mac_id != null) {
			// 자동으로 값이 적용되어 있을때(현재 어댑타가 있을때) db값을 갱신해준다.
			int cnt = 0;
			try {
				for (int i = 0; i < Xidstory_main.mac_id.length(); i++) {
					if (Xidstory_main.mac_id.substring(i, i + 1).equals(":")) {
						cnt++;
					}
				}
				if (cnt >= 4) {
					if(!Xidstory_main.mac_id.equals("02:00:00:00:00:00")){
						SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
								"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
						db.execSQL("drop table if exists xid_log3");
						db.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");
						db.execSQL("insert into xid_log3(mac_id,mac_nm) values(\""
								+Xidstory_main.mac_id+"\",\""
								+Xidstory_main.mac_name
								+"\");");
						db.close();
					}	
				}
			} catch (Exception e) {
				Log.e("error9",e.getMessage());
			}
		}
		// moptions is seeded with autooff "1" on first use. Otherwise the first row's ovalue goes
		// into Xidstory_main.autooff; the table has no sun column, so index 1 is ovalue.
		SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
				"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("CREATE TABLE if not exists moptions(okey TEXT,ovalue TEXT)");
		Cursor c = db.rawQuery("select * from moptions", null);
		c.moveToFirst();
		if (c.getCount() == 0) {
			db.execSQL("insert into moptions(okey,ovalue) values(\"autooff\",\"1\");");
		}else{
			Xidstory_main.autooff = c.getString(1);
		}
		c.close();
		db.close();

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == RESULT_CANCELED) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)) {
			ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.BLUETOOTH_CONNECT);
		}
	}

	/**
	 * Closes the card dialog and stops CardService whenever the activity leaves the foreground.
	 * The next maintext3 click starts the service again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (cardalert != null) {
			if (cardalert.isShowing()) {
				cardalert.dismiss();
			}
		}
		if (_cardService != null) {
			Log.e("aa","service stop");
			stopService(_cardService);
		}
	}

	@Override
	protected void onDestroy() { // 화면이 전부 다 사라질때 동작하는 부분
		super.onDestroy();

	}

	/**
	 * Back sends the task to the background, finishes, and ends the process, so every static field
	 * here and in Xidstory_main starts fresh on the next launch.
	 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true); // 태스크를 백그라운드로 이동
		finish(); // 액티비티 종료 + 태스크 리스트에서 지우기
		android.os.Process.killProcess(android.os.Process.myPid()); // 앱 프로세스 종료

	}
	
	/**
	 * Asks for fine and coarse location first and returns. Only after fine location is granted
	 * does it ask for background location on API 29+, and for the three Bluetooth permissions one
	 * by one on API 31+, all with request code 99. Below API 29 it finishes when Bluetooth LE is
	 * missing.
	 */
	private void checkPermission() {

		if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
			Log.e("check1", "권한없음");
			requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 99);
			return;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {    //android 10
			if (checkSelfPermission(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 99);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {    //android 12
				if (checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
					requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_SCAN}, 99);
				}
				if (checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
					requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_CONNECT}, 99);
				}
				if (checkSelfPermission(android.Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_DENIED) {
					requestPermissions(new String[]{android.Manifest.permission.BLUETOOTH_ADVERTISE}, 99);
				}
			}

		} else {
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				toastshow("비콘지원안함");
				finish();
				return;
			}


		}
	}

	//퍼미션 체크후 처리

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request codes outside 95 to 99 are ignored. Only the first grant result is checked,
		// which matches the one-permission requests made in checkPermission.
		if ((requestCode < 95) || (requestCode > 99)) {
			return;
		}
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.e("check", Integer.toString(requestCode) + "권한허용");
			pchk1 = 0;
			pchk2 = 0;
			pchk3 = 0;
			pchk4 = 0;
			pchk5 = 0;
		} else {
			Log.e("check",Integer.toString(requestCode) + "권한거부");

			// A denial opens CALLDialog once. pchk stays 1 until that dialog's settings button
			// resets it, so further denials are only logged.
			if (pchk == 0) {
				pchk = 1;
				CALLDialog(requestCode);
			}
		}
	}




	/**
	 * Builds the permission explanation dialog. Codes 95 and 96 get the location text, any other
	 * code the nearby-devices text.
	 */
	public void CALLDialog(int requestCode) {
		String pakval = "";
		PackageInfo packageInfo = null;
		try {
			packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo != null) {
			pakval = packageInfo.packageName;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("앱 권한");
		if ((requestCode == 95) || (requestCode == 96)) {
			builder.setMessage("해당 앱의 원할한 기능을 이용하시려면 " + getText(R.string.app_name).toString() + "-> 권한 -> 위치 -> 항상허용 으로 설정해주세요");
		} else {
			builder.setMessage("해당 앱의 원할한 기능을 이용하시려면 " + getText(R.string.app_name).toString() + "-> 권한 -> 근처 기기 액세스권한 -> 허용 으로 설정해주세요");
		}

		final String finalPakval = pakval;
		builder.setPositiveButton("권한설정", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens this app's system settings page through a "package:" URI built from the
				// package name read above.
				Intent dsintent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				dsintent.setData(Uri.parse("package:" + finalPakval));
				startActivity(dsintent);
				pchk = 0;
				pchk1 = 0;
				pchk2 = 0;
				pchk3 = 0;
				pchk4 = 0;
				pchk5 = 0;
				dialog.cancel();
			}
		});
		// Refusing sends the task back, finishes and ends the process, the same exit as
		// onBackPressed.
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel(); // Alert Dialog 종료
				moveTaskToBack(true); // 태스크를 백그라운드로 이동
				finish(); // 액티비티 종료 + 태스크 리스트에서 지우기
				android.os.Process.killProcess(android.os.Process.myPid()); // 앱 프로세스 종료

			}
		});
		ad = builder.create();
		ad.show();
	}



	/**
	 * Prefills the fields from xid_log2, re-checks privacy consent, and then acts on the intent's
	 * "mode" extra. "prelogin" calls prelogin(). "auto" repeats the button login with a few
	 * differences marked below. If extras exist, "mode" must be present, because mode.equals runs
	 * on the value returned for it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Settings.System.getString(getContentResolver(), "bluetooth_discoverability_timeout");

        SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
                "xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");			
        Cursor c = db.rawQuery(
                "select * from xid_log2", null);
        c.moveToFirst();
        int rowc = c.getCount();
        // 저장되어있는 로그인 정보가 있을경우 에딧박스에 넣어줌
        for (int i = 0; i < rowc; i++) {
            idedit.setText(c.getString(1));
            passedit.setText(URLDecoder.decode(c.getString(2)));
            c.moveToNext();
        }
        c.close();
        db.close();

		// pri() queries the privacy table and may set priv to 1 and show the consent dialog. In
		// that case this resume stops before any automatic login.
		if(priv != 1){
			pri();		
		}


		if(priv == 1){
			Log.e("dbg","priv");
			return;
		} 
		String s=idedit.getText().toString();
		String keystr="";
		String ids=s.replaceAll(" ","").replaceAll("\"","");
		// Automatic login needs both fields non-empty, so it runs only after a saved row or user
		// input filled them.
		if((!idedit.getText().toString().equals(""))&&(!passedit.getText().toString().equals(""))){
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				String mode = extras.getString("mode");
				if(mode.equals("prelogin")){
					prelogin();
				}else if(mode.equals("auto")) {
					if(get_internet() == true){
						super.onResume();
						return;
					}
					// The spinner is shown before the device-id check, which is why that failure
					// path removes it again.
					showDialog(DEFAULT_PROGRESS_BAR);
					String url1 = Xidstory_main.MainURL(
							getApplicationContext(), ids);
					String url = url1 + "rb_login.php";
					// Unlike the button path, the password here also has spaces and double quotes
					// removed before it is encoded.
					String pass = passedit.getText().toString().replaceAll(" ","").replaceAll("\"","");
					String did = Xidstory_main.did;
					if (did == null) {
						removeDialog(DEFAULT_PROGRESS_BAR);
						toastshow(getText(R.string.all_message21)
								.toString());
						return;
					}
					try {
						SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase(
								"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
						db1.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");

						Cursor c1 = db1.rawQuery(
								"select * from xid_log3", null);
						c1.moveToFirst();
						if (c1.getCount() != 0) {
							// 현재 아이디로 기존에 등록 되어 있는지 먼저 체크
							Xidstory_main.mac_id = c1.getString(1);
							Xidstory_main.mac_name = c1.getString(2);
							Log.e("Xidstory_main.mac_id",Xidstory_main.mac_id);
						}
						c1.close();
						db1.close();
					} catch (Exception e) {
						Log.e("error10",e.getMessage());
					}
					Log.e("Xidstory_main.mac_id",Xidstory_main.mac_id);
					if((Xidstory_main.mac_id.equals("02:00:00:00:00:00"))||(Xidstory_main.mac_id.equals("Android"))||(Xidstory_main.mac_id.equals(""))){					
						Xidstory_main.mac_name=ids;
						Xidstory_main.mac_id="Android";
					}
					JSONObject json = new JSONObject();

					try {
						json.put("duser_id", ids);
						json.put("duser_pw", URLEncoder.encode(pass, "UTF-8"));
						if((Xidstory_main.xidshinname != null) && (Xidstory_main.xidshinname.equals("devtester"))){
							json.put("device_id", "");
							json.put("device_gubun", "pc");							
						}else{
							json.put("device_id", did);
							json.put("device_gubun", "Android");						
						}
						json.put("mac_id", Xidstory_main.mac_id);
						json.put("receive",oldversion+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE);
						String mac_name= "";
						if(Xidstory_main.mac_name !=null){
							mac_name= URLEncoder.encode(Xidstory_main.mac_name, "UTF-8");
						}
						if(mac_name.length() >40){
							json.put("mac_name", mac_name.substring(0,40));
						}else{
							json.put("mac_name", mac_name);
						}

					} catch (JSONException e) {
						Log.e("error11",e.getMessage());
					}catch (UnsupportedEncodingException e) {
						Log.e("error12",e.getMessage());
					}
					try {
						keystr = shinc.sencrypt(json.toString());
					} catch (UnsupportedEncodingException e) {
						Log.e("error13",e.getMessage());
					}
					RequestParams params = new RequestParams();
					params.put("key",keystr);
					Xidstory_main.writedata(getClass().getSimpleName(), "resume");
					final AsyncHttpClient client = new AsyncHttpClient();
					try {
						// login값 쿠키값으로저장
						Xidstory_main.myCookieStoremain = new PersistentCookieStore(
								getApplicationContext());
						client.setCookieStore(Xidstory_main.myCookieStoremain);
					} catch (Exception e) {
						Log.e("dbg",e.getMessage());
					}
					client.setTimeout(60000);
					client.setUserAgent(Xidstory_main.useragentstr);
					client.post(url, params, new AsyncHttpResponseHandler()  {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							dlgProgress.dismiss();
							removeDialog(DEFAULT_PROGRESS_BAR);
							String result="";
							if (responseBody != null) {
								try {
									result = shinc.sdecrypt(new String(responseBody));
								} catch (UnsupportedEncodingException e) {
									Log.e("error14",e.getMessage());
									result = "";
								}
							}
							if (result.equals("")) {									
								toastshow(getText(R.string.all_message1).toString());
							}
							Log.e("login",result);
							JSONObject jparent = null;
							try {

								jparent = new JSONObject(result);
								JSONObject jxidedu = jparent.getJSONObject("xidedu");
								String xmsg = jxidedu.getString("xmsg");
								if (xmsg.equals("NoUser")) {
									toastshow(getText(R.string.all_message22)
											.toString());
								}else if (xmsg.equals("NoIdPass")) {
									if(jparent.getString("rollbooksang").equals("로그인 오류 횟수 5회 초과")){
										toastshow(jparent.getString("rollbooksang")+"\n비밀번호 재설정을 하세요");
									}else {
										toastshow(jparent.getString("rollbooksang"));
									}
								}
								if ((xmsg.equals("Ok"))
										|| (xmsg.equals("PsOk"))) {
									String name="";
									String dmname="";
									if (xmsg.equals("PsOk")) {
										Xidstory_main.studentgubun=0;
										Xidstory_main.psokchk="1";
										newversion1 = "1.0";
										if(jparent.has("rollbooksang")){
											JSONObject jparent1 = jparent
													.getJSONObject("rollbooksang");
											if(jparent1.has("android_version")){
												newversion1 = jparent1.getString("android_version");
											}
										}

									} else {
										Xidstory_main.psokchk="0";
										JSONObject juser = jparent
												.getJSONObject("xuser");
										name = juser.getString("USER_NM");
										String user_gf = juser.getString("CLSF1_NM");
										dmname = juser.getString("DEPT_NM");
										juser.getString("USER_ID");
										newversion1 = juser.getString("android_version");

										if (user_gf.equals("직원")) {
											Xidstory_main.studentgubun = 0;
										} else if (user_gf.equals("교수")) {
											Xidstory_main.studentgubun = 2;
										} else {
											Xidstory_main.studentgubun = 1;
										}
										JSONObject dinfo = juser.getJSONObject("device_Info");	
										String mac_id= dinfo.getString("mac_id");

										if( ((Xidstory_main.mac_id.equals("02:00:00:00:00:00"))||(Xidstory_main.mac_id.equals("Android"))||(Xidstory_main.mac_id.equals("")))
												&& ((!mac_id.equals("02:00:00:00:00:00"))&&!mac_id.equals("Android")) ){
											Xidstory_main.mac_id = mac_id;	
											SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
											db1.execSQL("drop table if exists xid_log3");
											db1.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");
											db1.execSQL("insert into xid_log3(mac_id,mac_nm) values(\""
													+Xidstory_main.mac_id+"\",\""
													+Xidstory_main.mac_name
													+"\");");
										}

										JSONObject dinfo1 = juser.getJSONObject("device_Info");
										String numstr= dinfo1.getString("muser_num");
										SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
										db1.execSQL("create table if not exists muser_num_list(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,gita TEXT);");
										db1.execSQL("drop table if exists muser_num_info;");
										db1.execSQL("create table if not exists muser_num_info(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,usergubun TEXT);");
										String musernum = "insert into muser_num_info(userid,usernum,usergubun) values(\""+ids+"\",\""+numstr+"\",\""+Xidstory_main.studentgubun+"\");";
										Log.e("numstr",musernum);
										db1.execSQL(musernum);
										db1.close();
									}
									SQLiteDatabase db = loginActivity.this.openOrCreateDatabase(
											"xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
									db.execSQL("drop table if exists xid_log2");
									db.execSQL("drop table if exists xid_mgroup");
									db.execSQL("drop table if exists xid_sosok");
									db.execSQL("drop table if exists roll_book_subject");
									// This automatic path also drops roll_book_user2, which the
									// button path keeps. Its rows are cleared on each successful
									// automatic login.
									db.execSQL("drop table if exists roll_book_user2");

									db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
									db.execSQL("create table if not exists xid_push(sun INTEGER PRIMARY KEY AUTOINCREMENT,gubun TEXT,val TEXT);");
									db.execSQL("create table if not exists roll_book_subject(sun INTEGER PRIMARY KEY AUTOINCREMENT,sno TEXT,scode TEXT,sname TEXT,spid TEXT,spname TEXT,sclassroom TEXT,sweek TEXT,sstarttime TEXT,sendtime TEXT,sstartdate TEXT,senddate TEXT,sclass TEXT,sgubun TEXT,sdcode TEXT,sedit TEXT);");
									db.execSQL("drop table if exists iam");
                                    db.execSQL("CREATE TABLE if not exists iam (sun INTEGER PRIMARY KEY AUTOINCREMENT,id TEXT,name TEXT,device_id TEXT,device_gubun TEXT)");									
									db.execSQL("create table if not exists roll_book_user2(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT,did TEXT,dgubun TEXT);");
									db.execSQL("create table if not exists roll_book_mac(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT);");
									db.execSQL("create table if not exists roll_book_macdel(sun INTEGER PRIMARY KEY AUTOINCREMENT,rno TEXT,rid TEXT,rname TEXT,macid TEXT,rdate TEXT,rtime TEXT,rstatus TEXT,rsayu TEXT);");
									db.execSQL("CREATE TABLE if not exists hnoticedbs1 (sun INTEGER PRIMARY KEY AUTOINCREMENT,subject TEXT,g_num TEXT,gl_num TEXT,gl_name TEXT,deadline TEXT,notice_num TEXT,notice_contents TEXT,read_state TEXT,userid TEXT,wuid TEXT,wutel TEXT)");
									
									db.execSQL("create table if not exists classtime2(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_code TEXT,sugang_semester_num TEXT,sugang_week_info_num TEXT,rdate TEXT,rstime TEXT,retime TEXT,sugang_order TEXT,week_attend_policy TEXT,week_attend_detail TEXT);");
									db.execSQL("CREATE TABLE if not exists moption4(okey TEXT,ovalue1 TEXT,ovalue2 TEXT,ovalue3 TEXT,ovalue4 TEXT,ovalue5 TEXT,ovalue6 TEXT,ovalue7 TEXT,ovalue8 TEXT,ovalue9 TEXT,ovalue10 TEXT,ovalue11 TEXT,ovalue12 TEXT,ovalue13 TEXT,ovalue14 TEXT,ovalue15 TEXT)");
									db.execSQL("create table if not exists offline(sun INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,time TEXT,url TEXT,param TEXT,result TEXT,gita TEXT);");

									// login 저장
									XidPreference pref = new XidPreference(
											getApplicationContext());
									String namestr = "";
									String valuestr = "";
									String domainstr = "";
									String pathstr = "";

									// 쿠키 저장
									for (int i = 0; i < Xidstory_main.myCookieStoremain
											.getCookies().size(); i++) {
										namestr = Xidstory_main.myCookieStoremain
												.getCookies().get(i).getName();
										valuestr = Xidstory_main.myCookieStoremain
												.getCookies().get(i).getValue();
										domainstr = Xidstory_main.myCookieStoremain
												.getCookies().get(i).getDomain();
										pathstr = Xidstory_main.myCookieStoremain
												.getCookies().get(i).getPath();
										pref.put_cookie(namestr, valuestr, domainstr,
												pathstr);
										Log.e("name",Xidstory_main.myCookieStoremain
												.getCookies().get(i).getName());
									}

									pref.put_main_value(ids, URLEncoder.encode(pass, "UTF-8"), name, did,Integer.toString(Xidstory_main.studentgubun),dmname,Xidstory_main.mac_id,Xidstory_main.mac_name);
									Log.e("id1",ids);
									Log.e("id2",Xidstory_main.xidid);
									if((!Xidstory_main.xidid.equals(""))&&(!Xidstory_main.xidid.equals(ids))){
										db.execSQL("drop table if exists hnoticedbs1");
										db.execSQL("CREATE TABLE if not exists hnoticedbs1 (sun INTEGER PRIMARY KEY AUTOINCREMENT,subject TEXT,g_num TEXT,gl_num TEXT,gl_name TEXT,deadline TEXT,notice_num TEXT,notice_contents TEXT,read_state TEXT,userid TEXT,wuid TEXT,wutel TEXT)");

									}
									Xidstory_main.xidid = ids;
									Xidstory_main.xidname = name;
									Xidstory_main.xidpass = URLEncoder.encode(pass, "UTF-8");
									Xidstory_main.xiddeptnm = dmname;
									Log.e("jj","deptnm 2="+Xidstory_main.xiddeptnm);
									Xidstory_main.groupmodi=1;
									getresearchdata();

									// Writes the new identity into Xidstory_main's views, which
									// must already be bound there. The button login path does not
									// do this.
									Xidstory_main.subtext1c.setText(Xidstory_main.xidname);
									Xidstory_main.subtext2c.setText(Xidstory_main.xiddeptnm);
									Xidstory_main.subtext3c.setText(Xidstory_main.xidid);
									Xidstory_main.subtext1d.setText(Xidstory_main.xidname);
									Xidstory_main.subtext2d.setText(Xidstory_main.xiddeptnm);
									Xidstory_main.subtext3d.setText(Xidstory_main.xidid);


									db.execSQL("create table if not exists roll_book_edit(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_semester_num TEXT,current_modify_date_num TEXT,modify_start_date TEXT,modify_end_date TEXT,modify_sugang_start_date TEXT,modify_sugang_end_date TEXT);");

									db.execSQL("insert into xid_log2(xid_id ,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun) values(\""
											+ids+"\",\""
											+ URLEncoder.encode(pass, "UTF-8")+"\",\""
											+name+"\",\""
											+did+"\",\"Android\",\""
											+Xidstory_main.studentgubun
											+ "\");");
									
									db.execSQL("insert into iam(id ,name,device_id,device_gubun) values(\""
											+ids+"\",\""
											+name+"\",\""
											+did+"\",\"Android\");");									
									
									Cursor c = db.rawQuery("select * from xid_push", null);
									c.moveToFirst();
									int rowc = c.getCount();
									if (rowc == 0) {
										// 처음 실행이라면 푸시 파일에 값을 넣어둠(1로 모든값)
										db.execSQL("insert into xid_push(gubun,val) values(\"vave\",\"1\");");
										db.execSQL("insert into xid_push(gubun,val) values(\"sound\",\"1\");");
										db.execSQL("insert into xid_push(gubun,val) values(\"soundfile\",\"1\");");
									}

									JSONObject json3 = jparent
											.getJSONObject("rollbooksang");
									if((( json3 != null) && (Xidstory_main.studentgubun != 0)) ){
										Xidstory_main.hyear = json3.getString("sugang_year");
										String shak = json3.getString("sugang_semester");
										String shaknum = json3.getString("sugang_semester_num");
										if (shaknum.length() > 5) {
											shak = shaknum.substring(4, 6);
										}
										if (shak != null) {
											if (shak.equals("1")||shak.equals("10")) {
												Xidstory_main.hsemester = "1";
											} else if (shak.equals("15")) {
												Xidstory_main.hsemester =	"여름계절";
											} else if (shak.equals("2")||shak.equals("20")) {
												Xidstory_main.hsemester = "2";
											} else if (shak.equals("25")) {
												Xidstory_main.hsemester = "겨울계절";
											}
										}else{
											Xidstory_main.hsemester ="1";
										}
										JSONArray jarray3 = json3.getJSONArray("currentModifyDateDBList"); // 리스트
										int jarray3size = jarray3.length();
										String sugang_semester_num,modify_start_date,modify_end_date,current_modify_date_num;
										Xidstory_main.m_edit = new ArrayList<EditRuleClass>(1);
										for (int ia = 0; ia < jarray3size; ia++) {
											sugang_semester_num = jarray3.getJSONObject(ia).getString("sugang_semester_num");
											current_modify_date_num = jarray3.getJSONObject(ia).getString("current_modify_date_num");
											modify_start_date = jarray3.getJSONObject(ia).getString("modify_start_date");
											modify_end_date = jarray3.getJSONObject(ia).getString("modify_end_date");
											String modify_sugang_start_date = jarray3.getJSONObject(ia).getString("modify_sugang_start_date");
											String modify_sugang_end_date = jarray3.getJSONObject(ia).getString("modify_sugang_end_date");
									
											if (modify_start_date.length() > 8)
												modify_start_date = modify_start_date.substring(0, 8);
											if (modify_end_date.length() > 8)
												modify_end_date = modify_end_date.substring(0, 8);
											if (modify_sugang_start_date.length() > 8)
												modify_sugang_start_date = modify_sugang_start_date.substring(0, 8);
											if (modify_sugang_end_date.length() > 8)
												modify_sugang_end_date = modify_sugang_end_date.substring(0, 8);
											if (shaknum.equals(sugang_semester_num)) {
												EditRuleClass ers = new EditRuleClass(
														sugang_semester_num,
														current_modify_date_num,
														modify_start_date,
														modify_end_date,
														modify_sugang_start_date,
														modify_sugang_end_date);
												Xidstory_main.m_edit.add(ers);
												// 데이트 베이스에 값 넣어줌(등록기간)
												Cursor cr = db.rawQuery("select * from roll_book_edit where sugang_semester_num='"+sugang_semester_num+"' and current_modify_date_num='"+current_modify_date_num+"'", null);            
												cr.moveToFirst();
												int cnt = cr.getCount();
												if(cnt == 0){
													String mysql = "insert into roll_book_edit (sugang_semester_num ,"
															+ "current_modify_date_num ,"
															+ "modify_start_date ,"
															+ "modify_end_date ,"
															+ "modify_sugang_start_date ,"
															+ "modify_sugang_end_date) values(\""
															+sugang_semester_num+"\",\""
															+current_modify_date_num+"\",\""
															+modify_start_date+"\",\""
															+modify_end_date+"\",\""
															+modify_sugang_start_date+"\",\""
															+modify_sugang_end_date+"\""
															+ ");";

													db.execSQL(mysql);
												}else{
													String mysql = "update roll_book_edit set modify_start_date='".concat(modify_start_date)+"' " +
															",modify_end_date='"+modify_end_date+"' " +
															",modify_sugang_start_date='"+modify_sugang_start_date+"' " +
															",modify_sugang_end_date='"+modify_sugang_end_date+"'" +                                        
															"where sugang_semester_num='"+sugang_semester_num+"' and current_modify_date_num='"+current_modify_date_num+"' " ;
													db.execSQL(mysql);
												}
												cr.close();
											}
										}
									}

									if (Xidstory_main.studentgubun != 0) {
										JSONArray jarray = jparent
												.getJSONArray("rollbook"); // 리스트 
										JSONArray jarray1 = jparent.getJSONArray("seasonSugangInfoList");
										JSONArray jarray2 = jparent.getJSONArray("seasonSugangInfoListForProAndStu");
										int jarraysize = jarray.length();
										String sacode;
										for (int i = 0; i < jarraysize; i++) {
											sacode = jarray.getJSONObject(i).getString("sugang_code");
											String sdcode = sacode;
											String[] sstr = sacode.split("-");
											if (sstr.length > 0) {
												// 마지막 "-" 뒤 부분을 뺀 과목코드
												sdcode = sstr[0];
												for (int j = 1; j < sstr.length - 1; j++) {
													sdcode = sdcode + "-" + sstr[j];													
												}
											}
											String sedit = jarray.getJSONObject(i).has("is_complete") ? jarray.getJSONObject(i).getString("is_complete") : "";

											db.execSQL("insert into roll_book_subject (sno ,"
													+ "scode ,"
													+ "sname ,"
													+ "spid ,"
													+ "spname ,"
													+ "sclassroom ,"
													+ "sweek ,"
													+ "sstarttime ,"
													+ "sendtime ,"
													+ "sstartdate ,"
													+ "senddate,"
													+ "sclass,"
													+ "sgubun,"
													+ "sdcode,"
													+ "sedit) values(\""
													+jarray.getJSONObject(i).getString("sugang_info_num")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_code")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_name")+"\",\""
													+jarray.getJSONObject(i).getString("professor_id")+"\",\""
													+jarray.getJSONObject(i).getString("professor_name")+"\",\""
													+jarray.getJSONObject(i).getString("class_room")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_week")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_starttime")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_endtime")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_startdate")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_enddate")+"\",\""
													+jarray.getJSONObject(i).getString("sugang_class")+"\",\""
													+"rollbook"+"\",\""
													+sdcode+"\",\""
													+sedit+ "\""
													+ ");");
										}
										int jarraysize1= jarray1.length();
										for (int i = 0; i < jarraysize1; i++) {
											sacode = jarray1.getJSONObject(i).getString("sugang_code");
											db.execSQL("insert into roll_book_subject (sno ,"
													+ "scode ,"
													+ "sname ,"
													+ "spid ,"
													+ "spname ,"
													+ "sclassroom ,"
													+ "sweek ,"
													+ "sstarttime ,"
													+ "sendtime ,"
													+ "sstartdate ,"
													+ "senddate,"
													+ "sclass,"
													+ "sgubun,"
													+ "sdcode)"
													+ " values(\""
													+jarray1.getJSONObject(i).getString("sugang_info_num")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_code")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_name")+"\",\""
													+jarray1.getJSONObject(i).getString("professor_id")+"\",\""
													+jarray1.getJSONObject(i).getString("professor_name")+"\",\""
													+jarray1.getJSONObject(i).getString("class_room")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_week")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_starttime")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_endtime")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_startdate")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_enddate")+"\",\""
													+jarray1.getJSONObject(i).getString("sugang_class")+"\",\""
													+"seasonSugangInfoList"+"\",\""
													+sacode+"\""
													+ ");");
										}
										int jarraysize2 = jarray2.length();
										for (int i = 0; i < jarraysize2; i++) {
											sacode = jarray2.getJSONObject(i).getString("sugang_code");
											db.execSQL("insert into roll_book_subject (sno ,"
													+ "scode ,"
													+ "sname ,"
													+ "spid ,"
													+ "spname ,"
													+ "sclassroom ,"
													+ "sweek ,"
													+ "sstarttime ,"
													+ "sendtime ,"
													+ "sstartdate ,"
													+ "senddate,"
													+ "sclass,"
													+ "sgubun,"
													+ "sdcode)"
													+ " values(\""
													+jarray2.getJSONObject(i).getString("sugang_info_num")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_code")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_name")+"\",\""
													+jarray2.getJSONObject(i).getString("professor_id")+"\",\""
													+jarray2.getJSONObject(i).getString("professor_name")+"\",\""
													+jarray2.getJSONObject(i).getString("class_room")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_week")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_starttime")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_endtime")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_startdate")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_enddate")+"\",\""
													+jarray2.getJSONObject(i).getString("sugang_class")+"\",\""
													+"seasonSugangInfoListForProAndStu"+"\",\""
													+sacode+ "\""
													+ ");");
										}

										c.close();
										db.close();
										PackageInfo packageInfo = null;
										try {
											packageInfo = getApplicationContext()
													.getPackageManager()
													.getPackageInfo(
															getApplicationContext()
																	.getPackageName(),
															0);
										} catch (PackageManager.NameNotFoundException e) {
											Log.e("error7",e.getMessage());
										}
										if (packageInfo != null) {
											oldversion = packageInfo.versionName;
											packname = packageInfo.packageName;
											if( (newversion1 == null) || (newversion1.equals("") )){
												newversion1 = "1.0";
											}
											if (Double.parseDouble(oldversion) < Double.parseDouble(newversion1)) {
												newversion(packname);
											} else {
												finish();
											}
										}
									} else {
										getidcardinfo();
									}
								}
							} catch (JSONException e) {
								Log.e("dbg1",e.getMessage());
							}catch (UnsupportedEncodingException e) {
								Log.e("error16",e.getMessage());
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            dlgProgress.dismiss();
                            removeDialog(DEFAULT_PROGRESS_BAR);
                            toastshow(getText(R.string.all_message1).toString());
							open_idcard();
						}

					});					
				}
			}
		}
	}
	/**
	 * Opens SignActivity when the sign table has no rows. The table is created first so the count
	 * also works on a first run.
	 */
	public void sign(){	// 회원가입
		int chk=0;
		SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("CREATE TABLE if not exists sign(privacy TEXT,gita TEXT)");
		Cursor d = db.rawQuery("select * from sign", null);
		if (d.getCount() == 0) {
			chk=1;
		}
		d.close();
		db.close();
		if(chk==1) {
			Intent intent = new Intent(getApplicationContext(), SignActivity.class);
			startActivity(intent);
		}
	}


	/**
	 * With no row in privacy, it hides the inputs, sets priv to 1 and shows the consent dialog.
	 * Accepting stores an "ok" row, shows the inputs and clears priv. Declining finishes the
	 * activity. Accepting does not start a login itself; the next onResume can.
	 */
	public void pri(){	// 개인정보 동의 확인
		int chk=0;
		SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("CREATE TABLE if not exists privacy(privacy TEXT,gita TEXT)");
		Cursor d = db.rawQuery("select * from privacy", null);


		if (d.getCount() == 0) {
			priv=1;
			idedit.setVisibility(View.GONE);
			passedit.setVisibility(View.GONE);
			loginbutton.setVisibility(View.GONE);
			chk=1;
		}else{
			priv=0;			
		}
		d.close();
		db.close();
		if(chk==1) {
			String str = getText(R.string.pstring).toString();
			AlertDialog.Builder ab = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
			
			ab.setTitle(getText(R.string.login_string4).toString()).setMessage(str)
					.setIcon(R.drawable.icon)
					.setPositiveButton(getText(R.string.login_string2).toString(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							idedit.setVisibility(View.VISIBLE);
							passedit.setVisibility(View.VISIBLE);
							loginbutton.setVisibility(View.VISIBLE);
							SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
							db1.execSQL("CREATE TABLE if not exists privacy(privacy TEXT,gita TEXT)");
							db1.execSQL("insert into privacy(privacy) values(\"ok\")");
							db1.close();
							priv=0;
						}
					})
					.setNegativeButton(getText(R.string.login_string3).toString(), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
					})
					.show();
		}
	}

	/**
	 * Posts the cleaned id and encoded password to the user-info endpoint. For "Ok" with a
	 * non-empty result object, it fills the identity statics, rewrites xid_log2, covid_log and
	 * covidpri with one row each, refreshes Xidstory_main's views and finishes.
	 */
	public void getidcardinfo() {
		String s = idedit.getText().toString();
		String keystr = "";
		String ids = s.replaceAll(" ", "").replaceAll("\"", "");
		String url1 = Xidstory_main.MainURL(
				getApplicationContext(), ids);
		String url = url1 + "e_p_new/gnu_user_info";
		String pass = passedit.getText().toString().replaceAll(" ", "").replaceAll("\"", "");
		JSONObject json = new JSONObject();
		try {
			json.put("duser_id", ids);
			json.put("duser_pw", URLEncoder.encode(pass, "UTF-8"));
		} catch (JSONException e) {
			Log.e("error11", e.getMessage());
		} catch (UnsupportedEncodingException e) {
			Log.e("error12", e.getMessage());
		}
		try {
			keystr = shinc.sencrypt(json.toString());
		} catch (UnsupportedEncodingException e) {
			Log.e("error13", e.getMessage());
		}
		RequestParams params = new RequestParams();
		params.put("key", keystr);
		Xidstory_main.writedata(getClass().getSimpleName(), "resume");
		final AsyncHttpClient client = new AsyncHttpClient();
		try {
			// login값 쿠키값으로저장
			Xidstory_main.myCookieStoremain = new PersistentCookieStore(
					getApplicationContext());
			client.setCookieStore(Xidstory_main.myCookieStoremain);
		} catch (Exception e) {
			Log.e("dbg", e.getMessage());
		}
		client.setTimeout(60000);
		client.setUserAgent(Xidstory_main.useragentstr);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlgProgress.dismiss();
				removeDialog(DEFAULT_PROGRESS_BAR);
				String result = "";
				if (responseBody != null) {
					try {
						result = shinc.sdecrypt(new String(responseBody));
					} catch (UnsupportedEncodingException e) {
						Log.e("error14", e.getMessage());
						result = "";
					}
				}
				// An empty result toasts, and the JSON parse then throws into the catch at the
				// end, so no table changes.
				if (result.equals("")) {
					toastshow(getText(R.string.all_message1).toString());
				}
				Log.e("login3", result);
				JSONObject jparent = null;
				try {

					jparent = new JSONObject(result);
					JSONObject jxidedu = jparent.getJSONObject("xidedu");
					String xmsg = jxidedu.getString("xmsg");
					if (xmsg.equals("NoIdPass")) {
						toastshow("22"+getText(R.string.all_message22)
								.toString());
					} else if (xmsg.equals("Ok")) {
						JSONObject jparent1 = jparent
								.getJSONObject("result");
						if (jparent1.length() > 0) {
							String name1="";
							String olderstudent1="";
							String dmcode ="";
							String EMPLOYEECLASSIFICATIONCODE ="";
							String MOBILENUMBER="";

							// Without gnu_user_info the statics keep their old values, and the
							// three tables are still rebuilt with empty department code, class
							// code and phone number.
							if (!jparent1.isNull("gnu_user_info")) {
								JSONObject juser1 = jparent1.getJSONObject("gnu_user_info");
								name1 = juser1.getString("EMPLOYEENO");
								Xidstory_main.xidid = name1;
								Xidstory_main.xidname = juser1.getString("NAME");
								Xidstory_main.xiddeptnm = juser1.getString("DEPARTMENTNAME");
								dmcode = juser1.getString("DEPARTMENTCODE");
								EMPLOYEECLASSIFICATIONCODE = juser1.getString("EMPLOYEECLASSIFICATIONCODE");
								MOBILENUMBER = juser1.getString("MOBILENUMBER");
								// olderstudent becomes 1 when RANKOFOFFICE is "대학원". It is then
								// overwritten with 2 when EMPLOYEECLASSIFICATIONNAME is "교원", and
								// otherwise keeps its previous value.
								olderstudent1 = juser1.getString("RANKOFOFFICE");
								if(olderstudent1.equals("대학원")){
									Xidstory_main.olderstudent =1;
								}
								olderstudent1 = juser1.getString("EMPLOYEECLASSIFICATIONNAME");
								if(olderstudent1.equals("교원")){
									Xidstory_main.olderstudent =2;
								}
							}

							String sql;
							SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
							// Here xid_gubun stores olderstudent instead of "Android", which
							// open_idcard maps back to 1, 2 or 0. Each statement string is built
							// before its table is dropped and then run after the table is
							// recreated.
							sql="insert into xid_log2(xid_id ,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun) values(\""+ids+"\",\""+ URLEncoder.encode(pass, "UTF-8")+"\",\""+Xidstory_main.xidname+"\",\"\",\""+Xidstory_main.olderstudent+"\",\""+Xidstory_main.studentgubun+"\");";
							db.execSQL("drop table if exists xid_log2");
							db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
							db.execSQL(sql);
							sql="insert into covid_log(xid_id,xid_name,organization_code,organization_name,org_gubun,phone_num) values(\""+Xidstory_main.xidid+"\",\""+Xidstory_main.xidname+"\",\""+dmcode+"\",\""+Xidstory_main.xiddeptnm+"\",\""+EMPLOYEECLASSIFICATIONCODE+"\",\""+MOBILENUMBER+"\");";
							db.execSQL("drop table if exists covid_log");
							db.execSQL("create table if not exists covid_log(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_name TEXT,organization_code TEXT,organization_name TEXT,org_gubun TEXT,phone_num TEXT);");
							Log.e("sql",sql);
							db.execSQL(sql);

							sql="insert into covidpri(sugang_student_id,sugang_student_name,department_name,tel_no) values('"+Xidstory_main.xidid+"','"+Xidstory_main.xidname+"','"+Xidstory_main.xiddeptnm+"','"+MOBILENUMBER+"')";
							db.execSQL("drop table if exists covidpri");
							db.execSQL("create table if not exists covidpri(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_student_id TEXT,sugang_student_name TEXT,department_name TEXT,tel_no TEXT,memo TEXT);");
							db.execSQL(sql);

							db.close();

							Xidstory_main.subtext1c.setText(Xidstory_main.xidname);
							Xidstory_main.subtext2c.setText(Xidstory_main.xiddeptnm);
							Xidstory_main.subtext3c.setText(Xidstory_main.xidid);
							Xidstory_main.subtext1d.setText(Xidstory_main.xidname);
							Xidstory_main.subtext2d.setText(Xidstory_main.xiddeptnm);
							Xidstory_main.subtext3d.setText(Xidstory_main.xidid);

							finish();
						}else{
							toastshow("사용자정보가 없습니다.");
						}
					}
				} catch (Exception e) {
		            e.printStackTrace();
					Log.e("jj","e="+e);

				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlgProgress.dismiss();
				removeDialog(DEFAULT_PROGRESS_BAR);
				toastshow(getText(R.string.all_message1).toString());
			}

		});
	}


	/**
	 * Posts user id, stored password and device id wrapped in "xidps", encoded into the "param"
	 * field. On status "200" it refreshes the name, department and class, rewrites xid_log2 and
	 * adds new notices. Whatever the outcome of parsing, it then runs the version check. It is
	 * started from getresearchdata's reply.
	 */
	public void getpsdata() {
        String s = getResources().getString(R.string.psurl)+"psuserlist";
        String id = Xidstory_main.xidid;
        String pass = Xidstory_main.xidpass;

        String did = Xidstory_main.did;
        JSONObject json = new JSONObject();
        String keystr="";
        JSONObject jparent = new JSONObject();
        try {
            json.put("user_id", id);
            json.put("user_pass", pass);
            json.put("device_id", did);
            json.put("device_gubun", "Android");
            jparent.put("xidps", json);

        } catch (JSONException e) {
            Log.e("error17",e.getMessage());
        }

        String jdata = jparent.toString();
        try {
            keystr = shinc.sencrypt(jdata);
        } catch (UnsupportedEncodingException e) {
            Log.e("error18",e.getMessage());
            keystr = "";
        }
        RequestParams params = new RequestParams();
        params.put("param", keystr);
        final AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(60000);
        client.setUserAgent(Xidstory_main.useragentstr);
        client.post(s, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result="";
                if (responseBody != null) {
                    try {
                        result = shinc.sdecryptutf(new String(responseBody));
                    } catch (UnsupportedEncodingException e) {
                        Log.e("error20",e.getMessage());
                        result = "";
                    }
                }
                if (result.equals("")) {
                    toastshow(getText(R.string.all_message1).toString());
                }
                Log.e("ps",result);
                JSONObject jparent = null;


                try {
                    jparent = new JSONObject(result);

                    JSONObject jxidps = jparent.getJSONObject("xidps");
                    if(jxidps.getString("status").equals("200")){
                        SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
			
                        db.execSQL("CREATE TABLE if not exists hnoticedbs1 (sun INTEGER PRIMARY KEY AUTOINCREMENT,subject TEXT,g_num TEXT,gl_num TEXT,gl_name TEXT,deadline TEXT,notice_num TEXT,notice_contents TEXT,read_state TEXT,userid TEXT,wuid TEXT,wutel TEXT)");
                        JSONObject  jparents = jxidps.getJSONObject("resultObject");
                        String name =  jparents.getString("name");
                        String dminfo =  jparents.getString("sosok_nm");
                        String user_gf =  jparents.getString("user_gubun");
                        // The class is re-derived from user_gubun only for PsOk accounts, which
                        // had studentgubun forced to 0 at login. Here "교원" also maps to 2.
                        if(Xidstory_main.psokchk.equals("1") ){
                            if (user_gf.equals("직원")) {
                                Xidstory_main.studentgubun = 0;
                            }else if (user_gf.equals("교수") || user_gf.equals("교원")) {
                                Xidstory_main.studentgubun = 2;
                            } else {
                                Xidstory_main.studentgubun = 1;
                            }
						}
                        Xidstory_main.xidname = name;
                        Xidstory_main.xiddeptnm = dminfo;
                        Xidstory_main.groupmodi=1;
                        Xidstory_main.ipyear="";
                        Xidstory_main.ipmonth="";
                        Xidstory_main.ipday="";
                        Xidstory_main.xidtelno=  jparents.getString("phone_no");
                        // xidpass is already URL-encoded, so decoding and re-encoding gives the
                        // same stored form: "a%2Bb" becomes "a+b" and then "a%2Bb" again.
                        String sql="insert into xid_log2(xid_id ,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun) values(\""+id+"\",\""+ URLEncoder.encode(URLDecoder.decode(pass, "UTF-8"), "UTF-8")+"\",\""+name+"\",\""+did+"\",\"Android\",\""+Xidstory_main.studentgubun+"\");";
                        db.execSQL("drop table if exists xid_log2");
                        db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
                        db.execSQL(sql);
                        JSONArray jarray2 = jxidps.getJSONArray("resultList");
                        int jarraysize2 = jarray2.length();
                        String nuserno;
                        for(int i=0;i<jarraysize2;i++){
                            nuserno =  jarray2.getJSONObject(i).getString("nuser_no");
                            // A notice is inserted only when no row with the same notice_num
                            // exists, and hnoticedbs1 is not dropped here, so repeated fetches add
                            // nothing twice. write_name is stored in subject and write_time in
                            // deadline, both as text.
                            Cursor c = db.rawQuery("select * from hnoticedbs1 where notice_num=\""+ nuserno +"\"", null);
                            c.moveToFirst();
                            int rowc = c.getCount();
                            if(rowc ==0) {

                                try {
                                    sql = "insert into hnoticedbs1(" +
                                            "notice_num" +
                                            ",subject" +
                                            ",deadline" +
                                            ",notice_contents" +
                                            ",read_state"
                                            + ",userid) values(\"" +
                                            jarray2.getJSONObject(i).getString("nuser_no") + "\",\"" +
                                            URLEncoder.encode(jarray2.getJSONObject(i).getString("write_name"), "UTF-8") + "\",\"" +
                                            jarray2.getJSONObject(i).getString("write_time") + "\",\"" +
                                            URLEncoder.encode(jarray2.getJSONObject(i).getString("notice_contents"), "UTF-8") + "\",\"0\",\"" +
                                            Xidstory_main.xidid
                                            + "\");";
                                } catch (UnsupportedEncodingException e) {
                                    Log.e("error21",e.getMessage());
                                    sql = null;
                                }
                                db.execSQL(sql);
                            }
                            c.close();
                        }
                        db.close();
                    }
                } catch (JSONException e) {
                    Log.e("dbg",e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e("error22",e.getMessage());
                }

				// Runs after the JSON work whether it succeeded or not. Finishing here, or the
				// prompt from newversion, is what closes the login screen for non-staff and PsOk
				// paths.
				if(newversion1 == null ||  newversion1.equals("")) newversion1 = "1.0";
				if (Double.parseDouble(oldversion) < Double.parseDouble(newversion1)) {
                    newversion(packname);
                } else {
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request finishes the activity without a version check.
                toastshow(getText(R.string.all_message1).toString());
                finish();
            }
            @Override
            public void onFinish() {
                Log.e("dbg","FINISH");
            }

        });
    }


	/**
	 * Posts the same identity to the research endpoint. Once the reply parses with an "xidps"
	 * status, it first starts getpsdata, then, for status "200", rebuilds sresearch from
	 * resultList. A reply without those keys never reaches getpsdata, so that chain's version
	 * check and finish do not run.
	 */
	public void getresearchdata() {
		String s = getResources().getString(R.string.researchurl) + "aresearchuserlist";
		String id = Xidstory_main.xidid;
		String pass = Xidstory_main.xidpass;

		String did = Xidstory_main.did;
		// Both dgubun and the branch below give "pc" for "devtester", so device_gubun is "pc" for
		// that name either way.
		String dgubun = ((Xidstory_main.xidshinname != null) && Xidstory_main.xidshinname.equals("devtester")) ? "pc" : "Android";

		String keystr="";
		JSONObject jparent = new JSONObject();
		JSONObject json = new JSONObject();

		try {

			json.put("user_id", id);
			json.put("user_pass", pass);

			if((Xidstory_main.xidshinname != null) && (Xidstory_main.xidshinname.equals("devtester"))){
				json.put("device_id", "");
				json.put("device_gubun", "pc");
			}else{
				json.put("device_id", did);
				json.put("device_gubun", dgubun);					
			}

			jparent.put("xidps", json);
		} catch (JSONException e) {
			Log.e("error23",e.getMessage());
		}
		String jdata = jparent.toString();

		try {
			keystr = shinc.sencrypt(jdata);
		} catch (UnsupportedEncodingException e) {
			Log.e("error24",e.getMessage());
		}
		RequestParams params = new RequestParams();
		params.put("param", keystr);
		final AsyncHttpClient client = new AsyncHttpClient();

		client.setTimeout(60000);
		client.setUserAgent(Xidstory_main.useragentstr);
		client.post(s, params, new AsyncHttpResponseHandler()  {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result="";
				if (responseBody != null) {
					try {

						result = shinc.sdecryptutf(new String(responseBody));

					} catch (UnsupportedEncodingException e) {
						Log.e("error26",e.getMessage());
						result = "";
					}
				}
				if (result.equals("")) {						
					toastshow(getText(R.string.all_message1).toString());

				}

				Log.e("!!!research",result);
				JSONObject jparent = null;
				JSONObject jxidps = null;				
				try {
					jparent = new JSONObject(result);
					jxidps = jparent.getJSONObject("xidps");
					String  jjstr = jxidps.getString("status");

					// getpsdata's request runs alongside the table writes below. Its reply may
					// arrive and call finish before they complete.
					getpsdata();

					if (jjstr.equals("200")) {

						SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
						// sresearch is dropped first, so the duplicate check below only skips
						// repeated researchnum values within this one reply. subject is stored
						// URL-encoded.
						db.execSQL("drop table if exists sresearch");																
						db.execSQL("CREATE TABLE if not exists sresearch(sun INTEGER PRIMARY KEY AUTOINCREMENT,researchnum TEXT,user_id TEXT,subject TEXT,kind TEXT,regdate TEXT,user_name TEXT)");

						JSONArray jarray2 = jxidps.getJSONArray("resultList");
						int jarraysize2 = jarray2.length();
						String idstr;	
						for(int i=0;i<jarraysize2;i++){

							idstr =  jarray2.getJSONObject(i).getString("researchnum");
							String sql;
							Cursor c = db.rawQuery("select * from sresearch where researchnum=\""+ idstr +"\"", null);
							c.moveToFirst();
							int rowc = c.getCount();
							if(rowc ==0) {
								try {
									sql="insert into sresearch(researchnum,user_id,subject,kind,regdate,user_name) values(\""+jarray2.getJSONObject(i).getString("researchnum")+"\",\""+jarray2.getJSONObject(i).getString("user_id")+"\",\""+URLEncoder.encode(jarray2.getJSONObject(i).getString("subject"), "UTF-8")+"\",\""+jarray2.getJSONObject(i).getString("kind")+"\",\""+jarray2.getJSONObject(i).getString("regdate")+"\",\""+jarray2.getJSONObject(i).getString("user_name")+"\");";
								} catch (UnsupportedEncodingException e) {
									Log.e("error27",e.getMessage());
									sql = null;
								}

								db.execSQL(sql);
							}
							c.close();

						}

						db.close();
					}

				} catch (JSONException e) {
					Log.e("dbg",e.getMessage());
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toastshow(getText(R.string.all_message1).toString());
				finish();
			}
			@Override
			public void onFinish() {
				Log.e("dbg","FINISH");
			}

		});


	}

	/**
	 * Sends the same login payload as the button path without a spinner. On Ok or PsOk it sets
	 * psokchk, saves cookies and preference values, and reads the year and semester. It then
	 * returns RESULT_OK with extra "gubun"="login" and finishes. No tables are rebuilt.
	 */
	public void prelogin(){
		String s=idedit.getText().toString();
		String keystr="";
		String ids=s.replaceAll(" ","").replaceAll("\"","");
		String url1 = Xidstory_main.MainURL(
				getApplicationContext(), ids);
		String url = url1 + "rb_login.php";
		String pass = passedit.getText().toString().replaceAll(" ","").replaceAll("\"","");
		String did = Xidstory_main.did;

		try {
			SQLiteDatabase db1 = loginActivity.this.openOrCreateDatabase("xid_menu",SQLiteDatabase.OPEN_READWRITE, null);
			db1.execSQL("create table if not exists xid_log3(sun INTEGER PRIMARY KEY AUTOINCREMENT,mac_id TEXT,mac_nm TEXT,mac_g1 TEXT,mac_g2 TEXT);");

			Cursor c1 = db1.rawQuery("select * from xid_log3", null);
			c1.moveToFirst();
			if (c1.getCount() != 0) {
				// 현재 아이디로 기존에 등록 되어 있는지 먼저 체크
				Xidstory_main.mac_id = c1.getString(1);
				Xidstory_main.mac_name = c1.getString(2);
			}
			c1.close();
			db1.close();
		} catch (Exception e) {
			Log.e("error28",e.getMessage());
		}
		String dgubun;
		// For "devtester" both the local did and the JSON fields become the empty id with "pc".
		if((Xidstory_main.xidshinname != null) && (Xidstory_main.xidshinname.equals("devtester"))){
			did = "";
			dgubun = "pc";
		}else{
			dgubun = "Android";					
		}

		JSONObject json = new JSONObject();
		try {
			json.put("duser_id", ids);
			json.put("duser_pw", URLEncoder.encode(pass, "UTF-8"));
			if((Xidstory_main.xidshinname != null) && (Xidstory_main.xidshinname.equals("devtester"))){
				json.put("device_id", "");
				json.put("device_gubun", "pc");						
			}else{
				json.put("device_id", did);
				json.put("device_gubun", dgubun);					
			}
			json.put("mac_id", Xidstory_main.mac_id);
			String mac_name= "";
			if(Xidstory_main.mac_name !=null){
				mac_name= URLEncoder.encode(Xidstory_main.mac_name, "UTF-8");
			}
			if(mac_name.length() >40){
				json.put("mac_name", mac_name.substring(0,40));
			}else{
				json.put("mac_name", mac_name);
			}
			json.put("receive",oldversion+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE);
		} catch (JSONException e) {
			Log.e("error29",e.getMessage());
		}catch (UnsupportedEncodingException e) {
			Log.e("error30",e.getMessage());
		}
		try {
			keystr = shinc.sencrypt(json.toString());
		} catch (UnsupportedEncodingException e) {
			Log.e("error31",e.getMessage());
		}

		RequestParams params = new RequestParams();
		params.put("key",keystr);

		final AsyncHttpClient client = new AsyncHttpClient();
		try {
			Xidstory_main.myCookieStoremain = new PersistentCookieStore(
					getApplicationContext());
			client.setCookieStore(Xidstory_main.myCookieStoremain);
		} catch (Exception e) {
			Log.e("dbg",e.getMessage());
		}
		client.setTimeout(60000);
		client.setUserAgent(Xidstory_main.useragentstr);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				String result="";
				if (responseBody != null) {

					try {
						result = shinc.sdecrypt(new String(responseBody));

					} catch (UnsupportedEncodingException e) {
						Log.e("error32",e.getMessage());
						result = "";
					}
				}
				if (result.equals("")) {									
					toastshow(getText(R.string.all_message1).toString());

				}

				Log.e("받은값:",result);
				JSONObject jparent = null;
				try {
					jparent = new JSONObject(result);
					JSONObject jxidedu = jparent.getJSONObject("xidedu");
					String xmsg = jxidedu.getString("xmsg");
					if (xmsg.equals("NoUser")) {
						toastshow(getText(R.string.all_message22)
								.toString());
					}else if (xmsg.equals("NoIdPass")) {
						if(jparent.getString("rollbooksang").equals("로그인 오류 횟수 5회 초과")){
							toastshow(jparent.getString("rollbooksang")+"\n비밀번호 재설정을 하세요");
						}else {
							toastshow(jparent.getString("rollbooksang"));
						}

					}
					if ((xmsg.equals("Ok"))
							|| (xmsg.equals("PsOk"))) {

						if (xmsg.equals("PsOk")) {
							Xidstory_main.psokchk="1";
						} else {
							Xidstory_main.psokchk="0";
						}

						try {
							JSONObject juser = jparent
									.getJSONObject("xuser");
							String name = juser.getString("USER_NM");
							// The mcount value is not kept, but a missing key throws into the
							// inner catch. That skips the preference writes and semester parsing,
							// yet the activity still returns RESULT_OK below.
							jxidedu.getString("mcount");
							
							XidPreference pref = new XidPreference(
									getApplicationContext());
							String namestr = "";
							String valuestr = "";
							String domainstr = "";
							String pathstr = "";
							for (int i = 0; i < Xidstory_main.myCookieStoremain
									.getCookies().size(); i++) {
								namestr = Xidstory_main.myCookieStoremain
										.getCookies().get(i).getName();
								valuestr = Xidstory_main.myCookieStoremain
										.getCookies().get(i).getValue();
								domainstr = Xidstory_main.myCookieStoremain
										.getCookies().get(i).getDomain();
								pathstr = Xidstory_main.myCookieStoremain
										.getCookies().get(i).getPath();
								pref.put_cookie(namestr, valuestr, domainstr,
										pathstr);
								Log.e("name",Xidstory_main.myCookieStoremain
										.getCookies().get(i).getName());
							}
							// Uses the current Xidstory_main department and class code instead of
							// values from this reply.
							pref.put_main_value(ids, URLEncoder.encode(pass, "UTF-8"), name, Xidstory_main.did,Integer.toString(Xidstory_main.studentgubun),Xidstory_main.xiddeptnm,Xidstory_main.mac_id,Xidstory_main.mac_name);
							JSONObject json3 = jparent
									.getJSONObject("rollbooksang");
							Log.e("start1","start1");
							// Unlike the full login, the year and semester are read here whatever
							// the account class. The term mapping is the same: "10" gives "1",
							// "15" summer, "20" "2", "25" winter.
							if( json3 != null){

								Log.e("start1","start2");
								Xidstory_main.hyear = json3.getString("sugang_year"); // 년도
								String shak = json3.getString("sugang_semester"); // 학기
								String shaknum = json3.getString("sugang_semester_num"); // 학기
								if (shaknum.length() > 5) {
									shak = shaknum.substring(4, 6);
								}
								if (shak != null) {
									if (shak.equals("1")||shak.equals("10")) {
										Xidstory_main.hsemester = "1";
									} else if (shak.equals("15")) {
										Xidstory_main.hsemester =	"여름계절";
									} else if (shak.equals("2")||shak.equals("20")) {
										Xidstory_main.hsemester = "2";
									} else if (shak.equals("25")) {
										Xidstory_main.hsemester = "겨울계절";
									}
								}else{
									Xidstory_main.hsemester ="1";
								}
								Log.e("start1",shak);
								Log.e(" Xidstory_main.hyear", Xidstory_main.hyear);
								Log.e("Xidstory_main.hsemester", Xidstory_main.hsemester);
							}

						}catch (Exception e) {
							Log.e("error_prelogin",e.getMessage());
						}

                        Intent abintent = getIntent();
                        abintent.putExtra("gubun","login");
                        setResult(RESULT_OK,abintent);
						finish();
					}
				} catch (JSONException e) {
					Log.e("dbg",e.getMessage());
				}

			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toastshow(getText(R.string.all_message1).toString());
				finish();
			}

		});
	}
	/**
	 * Builds a cancelable indeterminate spinner and keeps it in dlgProgress, the reference the
	 * response handlers dismiss. Backing out of it does not cancel the HTTP request.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DEFAULT_PROGRESS_BAR:
				dlgProgress = new ProgressDialog(this);
				dlgProgress.setMessage(getText(R.string.all_message3).toString());
				dlgProgress.setIndeterminate(true);
				dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dlgProgress.setCancelable(true);
				return dlgProgress;
			default:
				return super.onCreateDialog(id);
		}
	}

	/**
	 * Returns true, after a chmsg_str4 toast, when neither mobile nor Wi-Fi reports CONNECTED.
	 * When no mobile network info exists, only Wi-Fi is checked. Any exception, such as missing
	 * Wi-Fi info, yields false, which is treated as online.
	 */
	public boolean get_internet() {
		boolean offline=false;
		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if ((manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
					&& (manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != null)) {
				if ((manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {
					offline=false;
				} else {
					offline=true;
					toastshow(getText(R.string.chmsg_str4).toString());
				}
			} else {
				if (manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
					offline=false;
				} else {
					offline=true;
					toastshow(getText(R.string.chmsg_str4).toString());
				}
			}
		} catch (Exception e) {
			offline=false;
		}
		return offline;
	}

	/**
	 * popcnt is set to "1" before the isFinishing test, so a call made while the activity is
	 * finishing uses up the single prompt without showing it. Accepting opens the store page for
	 * packname; declining exits the process.
	 */
	public void newversion(String packname) {
        if(!popcnt.equals("0")) return;
        popcnt="1";
        String newm=getText(R.string.all_message23).toString();
		if(isFinishing()) {
			return;
		}
        new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle(getText(R.string.login_string1).toString()).setMessage(newm)
                .setIcon(R.drawable.icon)
                .setPositiveButton(getText(R.string.login_string2).toString(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packname));
						startActivity(intent);
                    }
                })
                .setNegativeButton(getText(R.string.login_string3).toString(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        moveTaskToBack(true); // 태스크를 백그라운드로 이동
                        finish(); // 액티비티 종료 + 태스크 리스트에서 지우기
                        android.os.Process.killProcess(android.os.Process.myPid()); // 앱 프로세스 종료
                    }
                })
                .show();
    }

	/**
	 * Sends param2 as xidid-class-res1-date-res2, with the date in "MM-dd HH:mm:ss", for example
	 * "abc-1-X-03-05 14:20:00-Y", together with a fixed nos_param1. It reuses the shared cookie
	 * store and a 25-second timeout. The decoded reply is not used.
	 */
	public void send_server(String res1,String res2) {
		SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.KOREA);
		long now = System.currentTimeMillis();
		String date = sd.format(new Date(now));
		String s = Xidstory_main.MainURL(
				getApplicationContext(), "") + "nos/saveresearchresult";

		RequestParams params = new RequestParams();
		String param2 = Xidstory_main.xidid + "-";
		param2 += Xidstory_main.studentgubun + "-";
		param2 += res1 + "-";
		param2 += date + "-";
		param2 += res2;
		params.put("nos_param1", "8888888");
		params.put("nos_param2", param2);
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(Xidstory_main.myCookieStoremain);
		client.setTimeout(25000);
		client.setUserAgent(Xidstory_main.useragentstr);
		client.post(s, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (responseBody != null) {

					try {
						shinc.sdecrypt(new String(responseBody));

					} catch (UnsupportedEncodingException e) {

					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}


	/**
	 * Offline returns at once. Otherwise it inflates the card layout, binds the static card fields
	 * and sets the maintext3 click. It returns when the app is not in the foreground, and
	 * otherwise restores the last user from xid_log2 and fills the card according to NFC state.
	 */
	public void open_idcard(){
		if(get_internet() == true){
			return;
		}

		nfcAdapter = ((NfcManager)getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();

		final View dialogView = getLayoutInflater().inflate(R.layout.gnu_card,null);
		subtext1c = (TextView) dialogView.findViewById(R.id.subtext1c);
		subtext2c = (TextView) dialogView.findViewById(R.id.subtext2c);
		subtext3c = (TextView) dialogView.findViewById(R.id.subtext3c);
		sdcard_logo1 = (LinearLayout) dialogView.findViewById(R.id.sdcard_logo1);
		sdcard_logo3 = (ImageView) dialogView.findViewById(R.id.sdcard_logo3);
		sdcard_logo4 = (ImageView) dialogView.findViewById(R.id.sdcard_logo4);

		TextView maintext3 = (TextView) findViewById(R.id.maintext3);

		maintext3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(cardalert != null){
					if(cardalert.isShowing()){
						return;
					}
				}

				// A View can have one parent, so the reused dialogView is removed from the
				// previous dialog before it is set on a new one.
				if(dialogView.getParent() !=null) {
					((ViewGroup)dialogView.getParent()).removeView(dialogView);
				}
				Log.e("aa","service start");
				_cardService = new Intent(loginActivity.this, CardService.class);
                // API 26+ needs startForegroundService for a service started while it may not be
                // in the foreground. Older levels use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(_cardService);
                } else {
                    startService(_cardService);
                }
                // The dialog cannot be cancelled by back or outside taps. The "닫기" button is the
                // way to close it, and it also stops CardService.
                cardalert = new  AlertDialog.Builder(loginActivity.this,AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setNegativeButton("닫기",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(_cardService != null) {
                            Log.e("aa", "service stop");
                            stopService(_cardService);
                        }
                    }
                })
                        .setView(dialogView)
                        .show();
            }

        });

        ActivityManager activityManager = (ActivityManager)getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        int background =1;
        // background becomes 0 when any process at IMPORTANCE_FOREGROUND lists this package. With
        // any other result, the saved user is not restored.
        for(ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if(appProcess.importance ==  ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for(String d: appProcess.pkgList) {
                    if(d.equals(getApplicationContext().getPackageName()))
                        background = 0;
                }
            }
        }
        // 앱이 포그라운드가 아니면 중단
        if(background != 0){
            return;
        }

		SQLiteDatabase db = loginActivity.this.openOrCreateDatabase("xid_menu", SQLiteDatabase.OPEN_READWRITE, null);
		db.execSQL("create table if not exists xid_log2(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_pass TEXT,xid_name TEXT,xid_reid TEXT,xid_gubun TEXT,xid_sgubun TEXT);");
		Cursor c = db.rawQuery("select xid_id ,xid_pass,xid_name,xid_reid,xid_gubun,xid_sgubun from xid_log2", null);
		c.moveToFirst();
		if (c.getCount() > 0) {
			// Column order follows the explicit select list, so index 3 is xid_reid, restored as
			// the device id. Index 5 must hold an integer string, which holds for rows written
			// from studentgubun.
			Xidstory_main.xidid = c.getString(0);
			Xidstory_main.xidpass = c.getString(1);
			Xidstory_main.xidname = c.getString(2);
			Xidstory_main.did = c.getString(3);
			// xid_gubun "1" gives 1 and "2" gives 2; anything else, including the "Android"
			// written by the login paths, gives 0.
			Xidstory_main.olderstudent = c.getString(4).equals("1") ? 1 : (c.getString(4).equals("2") ? 2 : 0);
			Xidstory_main.studentgubun = Integer.parseInt(c.getString(5));				
		}
		c.close();
		db.close();
		// An empty xidid hides the card link. Xidstory_main.xidid must be non-null for this test.
		if (Xidstory_main.xidid.equals("")) {
			maintext3.setVisibility(View.GONE);
		}else {
			maintext3.setVisibility(View.VISIBLE);

			if (Xidstory_main.xidid == null || Xidstory_main.xidid.equals(""))
				return;
			subtext1c.setText(Xidstory_main.xidname);
			subtext2c.setText(Xidstory_main.xiddeptnm);
			subtext3c.setText(Xidstory_main.xidid);

			// Without an NFC adapter only a toast is shown and the images keep their layout
			// defaults. NFC off shows the gnu_sdcard_bg2_11 background with sdcard_logo3, and NFC
			// on shows gnu_sdcard_bg2_1 with sdcard_logo4.
			if(nfcAdapter == null) {
				toastshow("NFC기능을 지원하지 않는 기기입니다.");
			}else{
				if(!nfcAdapter.isEnabled()) {

					sdcard_logo1.setBackgroundResource(R.drawable.gnu_sdcard_bg2_11);
					sdcard_logo3.setVisibility(View.VISIBLE);
					sdcard_logo4.setVisibility(View.GONE);

				}else {
					sdcard_logo1.setBackgroundResource(R.drawable.gnu_sdcard_bg2_1);
					sdcard_logo3.setVisibility(View.GONE);
					sdcard_logo4.setVisibility(View.VISIBLE);

				}
			}

		}
	}


}
