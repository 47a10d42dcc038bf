/*
 * Collects a name, department and phone number and keeps them as the only row of covidpri in the
 * xid_menu database, the table that CovidStart counts and CovidScaner reads. Name and department
 * are prefilled from static fields of Xidstory_main in both onCreate and onResume. The OK handler
 * saves and closes the screen only while otp is empty. send() can set otp from a server reply,
 * which also reveals the hidden code row and turns later OK taps into no-ops.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CovidPri extends Activity {

    String otp = "";
    Toast t = null;

    Button okbutton, backbutton;
    EditText medit1, medit2, medit3, medit4;
    CheckBox sortchk1;
    LinearLayout centermainlined611;

    kisa shinc;

    /**
     * Creates the toast on first use and afterwards only swaps its text. It then centres the toast
     * with a 100 px downward offset before showing it, so repeated calls reuse one toast.
     */
    public void toastshow(String msg) {
        if (t == null) {
            t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            t.setText(msg);
        }
        t.setGravity(Gravity.CENTER, 0, 100);
        t.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covidpri);
        // android.graphics.Insets and toPlatformInsets exist only from API 29, so older devices
        // skip this listener and R.id.main gets no system-bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets (WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
                v.setPadding (systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }

        backbutton = (Button) findViewById(R.id.backbutton);
        okbutton = (Button) findViewById(R.id.okbutton);
        medit1 = (EditText) findViewById(R.id.medit1);
        medit2 = (EditText) findViewById(R.id.medit2);
        medit3 = (EditText) findViewById(R.id.medit3);
        medit4 = (EditText) findViewById(R.id.medit4);

        centermainlined611 = (LinearLayout) findViewById(R.id.centermainlined611);

        // The code row and medit4 start hidden; only an "Ok" reply in send() makes them visible.
        centermainlined611.setVisibility(View.GONE);
        medit4.setVisibility(View.GONE);

        // Only non-empty values from Xidstory_main are copied, so an empty one leaves the field as
        // the layout defines it.
        if (!Xidstory_main.xidname.equals("")) {
            medit1.setText(Xidstory_main.xidname);
        }

        if (!Xidstory_main.xiddeptnm.equals("")) {
            medit2.setText(Xidstory_main.xiddeptnm);
        }

        okbutton.setText("확 인");

        backbutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) { finish(); }});

        okbutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
            // Fields are checked in the order name, department, phone. The first empty one shows
            // its prompt and ends the click, so one tap shows at most one message. A field holding
            // only spaces counts as filled.
            if (otp.equals("")) {
                if (medit1.getText().toString().equals("")) {
                    toastshow("이름을 입력하세요");
                    return;
                }
                if (medit2.getText().toString().equals("")) {
                    toastshow("소속을 입력하세요");
                    return;
                }
                if (medit3.getText().toString().equals("")) {
                    toastshow("전화번호를 입력하세요");
                    return;
                }
                Xidstory_main.xidtelno = medit3.getText().toString();

                String inssql = "insert into covidpri" + "(sugang_student_id,sugang_student_name,department_name,tel_no)" + " values(?,?,?,?)";

                SQLiteDatabase xiddb = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
                // Dropping the table first leaves exactly one row after the insert, so saving
                // again replaces the earlier person instead of adding a second. CovidScaner reads
                // this row by position, 1 to 4, so the column order here must stay as it is.
                xiddb.execSQL("drop table if exists covidpri");
                xiddb.execSQL("create table if not exists covidpri(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_student_id TEXT,sugang_student_name TEXT,department_name TEXT,tel_no TEXT,memo TEXT);");
                // Values are bound rather than concatenated, so quotes in a name cannot break the
                // statement. The student id comes from Xidstory_main.xidid, and memo is left null.
                xiddb.execSQL(inssql, new Object[] { Xidstory_main.xidid, medit1.getText().toString(), medit2.getText().toString(), medit3.getText().toString() });
                xiddb.close();

                Log.e("sql", inssql);

                finish();
            }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns, so a non-empty Xidstory_main value overwrites
        // whatever was typed into name or department.
        if (!Xidstory_main.xidname.equals("")) {
            medit1.setText(Xidstory_main.xidname);
        }
        if (!Xidstory_main.xiddeptnm.equals("")) {
            medit2.setText(Xidstory_main.xiddeptnm);
        }
    }

    /**
     * Puts the typed name and phone in a JSON object and passes its text through shinc.sencrypt.
     * The output is posted as the single "key" form parameter to the rollserverurl resource plus
     * the SMS path. The reply is passed through shinc.sdecrypt and must hold xidedu.xmsg.
     */
    public void send() {
        shinc = new kisa();

        JSONObject obj = new JSONObject();
        try {
            obj.put("sugang_student_name", medit1.getText());
            obj.put("phone", medit3.getText());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String serverurl = getResources().getString(R.string.rollserverurl) + "e_p_new/en_m_building_in_out_send_sms";

        RequestParams params = new RequestParams();

        Log.e("보낸값", obj.toString());

        String ss = "";

        try {
            // If the call throws, ss stays empty and an empty key is still posted.
            ss = shinc.sencrypt(obj.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.put("key", ss);

        AsyncHttpClient client = new AsyncHttpClient();

        // 25000 ms is applied to both the connect and the response timeouts.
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
                // A null body or failed decryption leaves res empty. The parse below then throws,
                // and the general error is shown again.
                if (res.equals("")) {
                    toastshow(getText(R.string.all_message1).toString());
                }
                Log.e("aa", res);

                try {
                    JSONObject xobj = new JSONObject(res);
                    JSONObject xidedu = xobj.getJSONObject("xidedu");
                    String xmsg = xidedu.getString("xmsg");

                    // An "Ok" reply stores result.otp in the field that the OK handler checks.
                    // Http403 and Http410 each get their own toast, and any other xmsg shows
                    // nothing.
                    if (xmsg.equals("Ok")) {
                        JSONObject result = xobj.getJSONObject("result");

                        String otp = result.getString("otp");
                        medit4.setVisibility(View.VISIBLE);
                        centermainlined611.setVisibility(View.VISIBLE);
                        CovidPri.this.otp = otp;

                        okbutton.setText("확 인");
                    } else {
                        if (xmsg.equals("Http403")) {
                            toastshow("3분후에 다시 시도 할 수 있습니다.");
                        }
                        if (xmsg.equals("Http410")) {
                            toastshow("재시도 횟수를 초과 하였습니다.");
                        }
                    }
                } catch (JSONException e) {
                    toastshow(getText(R.string.all_message1).toString());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error closes the screen without saving anything.
                toastshow(getText(R.string.all_message1).toString());
                finish();
            }
        });
    }
}
