/*
 * Runs a continuous QR scanner and reports a building entry or exit for any code whose path
 * contains qr_gate_ask.html and has exactly four query parameters. readBarcode filters and
 * deduplicates scans, pauses the camera and calls send(). send() reads the stored person from
 * covidpri and today's answers from covid, rewrites covid_suc with a single row for this visit,
 * and posts the encrypted JSON. An "Ok" reply opens CovidSuc. Other codes that start with http are
 * opened through ACTION_VIEW instead. Every lifecycle callback is forwarded to CaptureManager so
 * the camera follows the screen.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CovidScaner extends Activity {

    /**
     * Shows the camera preview. CaptureManager drives it and must receive each lifecycle call
     * forwarded below.
     */
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    public Button inbtn;
    public Button outbtn;
    public LinearLayout linebottom;

    kisa shinc;
    public String inout = "IN";
    /**
     * Written by readBarcode and read both by send() and by the success callback, so each of them
     * works on whatever the latest scan left here.
     */
    public String sbcode= "";
    /**
     * Set to 1 by the first valid gate code. Nothing in this class sets it back to 0, so scanning
     * can start at most one report per screen.
     */
    public int scanned = 0;

    /**
     * One Toast per screen, reused so a new message replaces the shown one.
     */
    Toast t;
    public void toastshow(String mesg) {
        if (t == null) {
            t = Toast.makeText(this, mesg, Toast.LENGTH_SHORT);
        } else {
            t.setText(mesg);
        }
        t.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covidscaner);
        // Applies only from API 29, where android.graphics.Insets exists; below that R.id.main
        // gets no system-bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets (WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
                v.setPadding (systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        inbtn = (Button) findViewById(R.id.inbtn);
        outbtn = (Button) findViewById(R.id.outbtn);
        linebottom = (LinearLayout) findViewById(R.id.linebottom);
        barcodeScannerView = (DecoratedBarcodeView)findViewById(R.id.dbvBarcode);
        capture = new CaptureManager(this, barcodeScannerView);
        // CaptureManager takes its options from the starting intent and any saved state before
        // decoding begins.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        // The callback fires for every decode, so the same code can arrive many times. scanned
        // filters the repeats.
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // toString() of the result gives the decoded text, which is all readBarcode uses.
                String text = result.toString();

                readBarcode(text);
            }
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) { }
        });

        // Both buttons call the same send(), so the direction comes from the fourth query
        // parameter and not from which button is pressed. The row holding the buttons is hidden at
        // the end of onCreate.
        inbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                send();
            }});

        outbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                send();
            }});

        linebottom.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause stops the camera and onResume restarts it. After a valid scan, leaving and
        // returning restarts the preview, but scanned still blocks a second send.
        capture.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager restore its state through initializeFromIntent when the activity is
        // recreated.
        capture.onSaveInstanceState(outState);
    }

    public void readBarcode(String sbcode0) {

        // Every char 65279 is removed before splitting, so it cannot reach the path test or the
        // first parameter name.
        sbcode = sbcode0.replace(((char) 65279) + "", "");

        // For "…/qr_gate_ask.html?a=1&b=2&c=3&d=IN" this yields the path and "a=1&b=2&c=3&d=IN".
        // Text after a second "?" is ignored because only index 1 is used.
        String [] splitstr = sbcode.split("\\?");

        if (splitstr[0].contains("qr_gate_ask.html") && splitstr.length > 1) {
            String [] splitstr1 = splitstr[1].split("\\&");
            Log.e("asdlfka", Integer.toString(splitstr.length));
            Log.e("asdlfkaDECO", URLDecoder.decode(splitstr[1]));
            // Exactly four parts are required, so "a=1&b=2&c=3" or a fifth parameter is rejected.
            // The camera keeps decoding, so the format toast keeps returning while such a code
            // stays in view.
            if (splitstr1.length != 4) {
                toastshow("형식에 맞지 않는 QR입니다.");
                return;
            }

            // The first valid code sets the flag and goes on; every later decode, including one of
            // the same code, stops here.
            if (scanned == 1) return;
            scanned = 1;

            // From here on, sbcode holds only the query, still encoded, so an encoded "&" stays
            // inside its value. send() reads it by position and decodes each value, and CovidSuc
            // receives it as "kun".
            sbcode = splitstr[1];

            // The preview stays paused while the report is sent, and until the screen is left and
            // resumed.
            capture.onPause();
            send();
        } else {
            // Any other code starting with http is handed to whatever app handles ACTION_VIEW, and
            // this scanner closes. Other text is ignored and scanning continues.
            if (sbcode.startsWith("http")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sbcode));
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Expects sbcode to hold the four-part query string. The local covid_suc row is written before
     * the request is posted, so it exists even when the request fails.
     */
    public void send() {
        SQLiteDatabase db = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
        // covid is created here only if missing and is never cleared. covid_suc is dropped and
        // recreated so that it holds only this scan's row.
        db.execSQL("create table if not exists covid(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,ex_num1 TEXT,ex_num2 TEXT,ex_num3 TEXT,ex_num4 TEXT,ex_num5 TEXT,ex_num6 TEXT,ex_num7 TEXT,ex_num8 TEXT,ex_num9 TEXT,ex_num10 TEXT,temp_01 TEXT,temp_02 TEXT);");
        db.execSQL("drop table if exists covid_suc");
        db.execSQL("create table if not exists covid_suc(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,yoil TEXT,b_cd TEXT,b_nm TEXT,c_nm TEXT,in_out TEXT,vtext1 TEXT,vtext2 TEXT,vtext3 TEXT);");

        long now = System.currentTimeMillis();
        Date date = new Date(now);

        // yyyyMMdd matches the cdate values used below to find today's row in covid. HHmmss gives
        // a six-digit time.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        SimpleDateFormat sdfNow1 = new SimpleDateFormat("HHmmss", Locale.KOREA);

        String strDate  = sdfNow.format(date);
        String strTime  = sdfNow1.format(date);

        String sugang_student_id = "";
        String sugang_student_name = "";
        String department_code  = "";
        String department_name = "";
        String org_gubun = "";
        String phone = "";

        // Only the first row is read, and CovidPri keeps at most one. Columns follow CovidPri's
        // table: 1 student id, 2 name, 3 department name, 4 phone.
        Cursor covidpri = db.rawQuery("select * from covidpri", null);
        covidpri.moveToFirst();

        // With no stored person the identity fields go out as empty strings. org_gubun is sent
        // empty in every case.
        if (covidpri.getCount() != 0) {
            sugang_student_id = covidpri.getString(1);
            sugang_student_name = covidpri.getString(2);
            department_code = covidpri.getString(3);
            department_name = covidpri.getString(3);
            phone = covidpri.getString(4);
        }
        covidpri.close();

        shinc = new kisa();

        String data4 = "";
        // strDate comes from the formatter, so the concatenation always forms an eight-digit
        // literal. Only the first matching row is read.
        Cursor cdata = db.rawQuery("select * from covid where cdate='" + strDate + "'", null);
        cdata.moveToFirst();

        JSONObject obj = new JSONObject();
        sbcode = sbcode.replace(((char) 65279) + "", "");
        String [] splitstr = sbcode.split("\\&");
        String b_cd = "";
        String b_nm = "";
        String c_nm = "";
        String in_out = "IN";

        // Parameters are read by position, 0 to 3, as b_cd, b_nm, c_nm and in_out, each taking the
        // URL-decoded text after its first "=". For p=1&q=2&r=3&s=OUT this gives "1", "2", "3" and
        // "OUT". A missing value gives "", or "IN" for the direction.
        if (splitstr.length > 2) {
            if(splitstr[0].split("=").length > 1) {
                b_cd = URLDecoder.decode(splitstr[0].split("=", 2)[1]);
            } else {
                b_cd = "";
            }
            if(splitstr[1].split("=").length > 1) {
                b_nm = URLDecoder.decode(splitstr[1].split("=", 2)[1]);
            } else {
                b_nm = "";
            }
            if(splitstr[2].split("=").length > 1) {
                c_nm = URLDecoder.decode(splitstr[2].split("=", 2)[1]);
            } else {
                c_nm = "";
            }
            if(splitstr[3].split("=").length > 1) {
                in_out = URLDecoder.decode(splitstr[3].split("=", 2)[1]);
            } else {
                in_out = "IN";
            }
        }

        try {
            obj.put("sugang_student_id", sugang_student_id);
            obj.put("sugang_student_name", sugang_student_name);
            obj.put("department_code", department_code);
            obj.put("department_name", department_name);
            obj.put("org_gubun", org_gubun);
            obj.put("phone", phone);

            obj.put("b_cd", b_cd);
            obj.put("b_nm", b_nm);
            obj.put("c_nm", c_nm);
            obj.put("in_out", in_out);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Columns 3 to 12 are ex_num1 to ex_num10 and go out as qstn_01 to qstn_10, and a stored
        // "-1" leaves that key out. temp_01 at column 13 is also dropped when it is empty. With no
        // row for today, none of these keys are sent.
        if (cdata.getCount() != 0) {
            try {
                if (!cdata.getString(3).equals("-1")) obj.put("qstn_01", cdata.getString(3));
                if (!cdata.getString(4).equals("-1")) obj.put("qstn_02", cdata.getString(4));
                if (!cdata.getString(5).equals("-1")) obj.put("qstn_03", cdata.getString(5));
                if (!cdata.getString(6).equals("-1")) obj.put("qstn_04", cdata.getString(6));
                if (!cdata.getString(7).equals("-1")) obj.put("qstn_05", cdata.getString(7));
                if (!cdata.getString(8).equals("-1")) obj.put("qstn_06", cdata.getString(8));
                if (!cdata.getString(9).equals("-1")) obj.put("qstn_07", cdata.getString(9));
                if (!cdata.getString(10).equals("-1")) obj.put("qstn_08", cdata.getString(10));
                if (!cdata.getString(11).equals("-1")) obj.put("qstn_09", cdata.getString(11));
                if (!cdata.getString(12).equals("-1")) obj.put("qstn_10", cdata.getString(12));
                if (!cdata.getString(13).equals("-1") && !cdata.getString(13).equals("")) obj.put("temp_01", cdata.getString(13));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cdata.close();

        long now1 = System.currentTimeMillis();
        SimpleDateFormat sdfNow2 = new SimpleDateFormat("yyyy년 MM월 dd일 HH:mm:ss", Locale.KOREA);
        Date date1 = new Date(now1);
        // Joins the formatted time and a completion message with a newline; the result is stored
        // as vtext3.
        String ctime = sdfNow2.format(date1) + "\n출입이 완료되었습니다.";
        Calendar cal = Calendar.getInstance();
        int cur_yoil = cal.get(Calendar.DAY_OF_WEEK);  // yoil ==  일 : 1 월 : 2 화 : 3 수 : 4 목 : 5 금 : 6 토 : 7

        // The comparison is exact, so a direction of "in" or "OUT" gets the leaving text.
        if (in_out.equals("IN")) {
            data4 = b_nm + " " + c_nm + " 방문";
        } else {
            data4 = b_nm + " " + c_nm + " 떠남";
        }

        String covidsuc = "insert into covid_suc(cdate,ctime,yoil,b_cd,b_nm,c_nm,in_out,vtext1,vtext2,vtext3) values(?,?,?,?,?,?,?,?,?,?);";
        Log.e("insertsql", covidsuc);
        // Values are bound in column order. yoil is the day number as text, vtext1 stays empty,
        // vtext2 holds the visit text and vtext3 the time message.
        db.execSQL(covidsuc, new Object[] { strDate, strTime, Integer.toString(cur_yoil), b_cd, b_nm, c_nm, in_out, "", data4, ctime });

        // Closed before the request is posted; the callbacks do not touch the database.
        db.close();

        String serverurl = getResources().getString(R.string.rollserverurl) + "e_p_new/en_m_building_in_out_ex";

        RequestParams params = new RequestParams();

        Log.e("보낸값", obj.toString());

        String ss = "";

        try {
            ss = shinc.sencrypt(obj.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("key", ss);

        AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(25000);
        client.setUserAgent(Xidstory_main.useragentstr);

        client.post(serverurl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = "";

                if (responseBody != null) {
                    try {
                        res = shinc.sdecrypt(new String(responseBody));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (res.equals("")) {
                    toastshow(getText(R.string.all_message1).toString());
                }
                Log.e("aa", res);

                try {
                    JSONObject xobj = new JSONObject(res);
                    JSONObject xidedu = xobj.getJSONObject("xidedu");
                    String xmsg = xidedu.getString("xmsg");

                    // Only "Ok" moves on to CovidSuc. On any other reply this screen stays open
                    // with the camera paused and scanned at 1. A reply that does not parse shows
                    // the general error and closes the scanner, as a network failure does.
                    if (xmsg.equals("Ok")) {
                        Intent i = new Intent(getApplicationContext(), CovidSuc.class);
                        i.putExtra("kun", sbcode);
                        startActivity(i);

                        finish();
                    }
                } catch (JSONException e) {
                    toastshow(getText(R.string.all_message1).toString());
                    finish();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure closes the scanner, although the covid_suc row has
                // already been written.
                toastshow(getText(R.string.all_message1).toString());
                finish();
            }
        });
    }
}
