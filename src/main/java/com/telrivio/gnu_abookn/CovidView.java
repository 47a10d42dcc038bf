/*
 * Runs a questionnaire screen of up to ten yes/no questions, stores the day's answers locally,
 * then sends them to a server. onCreate binds the views, resets the ten answer fields chk1 to
 * chk10 to -1 and wires the buttons, then calls getqstn, which posts for a JSON question set,
 * shows the first quecount rows and sets quecount. The send button accepts only when every loaded
 * question has an answer, writes one row per day into the covid table of the xid_menu database,
 * and calls sendmessage. sendmessage reads that row back, adds identity fields from the covidpri
 * table, encrypts the JSON with a kisa instance, posts it, and on an "Ok" reply either closes or
 * opens CovidScaner.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view and answer field below is static, so all instances of this activity share them for
 * the life of the process; onCreate rebinds the views and resets the answers each time a screen is
 * created.
 */
public class CovidView extends Activity {

    /**
     * Assigned in sendmessage just before the request; the same instance encrypts the outgoing
     * payload and decrypts the reply inside the response callback, so it must be set before the
     * post is made.
     */
    kisa shinc;

    /**
     * Holds one Toast for the whole activity; the first call creates it and later calls only
     * change its text, so a new message replaces the one on screen instead of queuing behind it.
     */
    Toast t = null;
    /**
     * Shows msg as a short toast, centered with a 100 pixel downward offset; used for the
     * unanswered prompt and for network or server failure messages.
     */
    public void toastshow(String msg){
        if(t == null){
            t=Toast.makeText(this, msg, Toast.LENGTH_SHORT); //지속시간
        }else{
            t.setText(msg);
        }
        // Gravity is reapplied on each call, so the reused toast keeps the centered position even
        // after setText.
        t.setGravity(Gravity.CENTER, 0, 100);
        t.show();
    }

    /**
     * Buttons come in yes/no pairs, one pair per question index 1 to 10, plus the back and send
     * buttons; each pair's listeners write the matching chkN field.
     */
    static Button backbutton, sendbtn, yes1btn, no1btn, yes2btn, no2btn, yes3btn, no3btn, yes4btn, no4btn, yes5btn, no5btn, yes6btn,
            no6btn, yes7btn, no7btn, yes8btn, no8btn, yes9btn, no9btn, yes10btn, no10btn;

    /**
     * Text views that receive the question strings from getqstn, one per index; indexes above the
     * loaded question count stay hidden.
     */
    static TextView q1, q2, q3, q4, q5, q6, q7, q8, q9, q10;

    /**
     * Checking it marks every loaded question as no; any yes click unchecks it, so it stays
     * checked only while no yes answer has been given after it.
     */
    static CheckBox noallbtn;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.covidview);

        // The insets lambda calls toPlatformInsets, which returns android.graphics.Insets and
        // needs API 29 (Q), so older devices skip the padding entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // Pads the root view R.id.main by the system bar insets so the content is not drawn
            // under the status or navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
                v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom);
                // Returning the insets unconsumed lets child views still receive them.
                return insets;
            });
        }

        // The ids must exist in R.layout.covidview; findViewById returns null for a missing id and
        // the setOnClickListener calls below would then throw.
        backbutton = (Button)findViewById(R.id.backbutton);
        sendbtn = (Button)findViewById(R.id.sendbtn);
        yes1btn = (Button)findViewById(R.id.yes1btn);
        no1btn = (Button)findViewById(R.id.no1btn);
        yes2btn = (Button)findViewById(R.id.yes2btn);
        no2btn = (Button)findViewById(R.id.no2btn);
        yes3btn = (Button)findViewById(R.id.yes3btn);
        no3btn = (Button)findViewById(R.id.no3btn);
        yes4btn = (Button)findViewById(R.id.yes4btn);
        no4btn = (Button)findViewById(R.id.no4btn);
        yes5btn = (Button)findViewById(R.id.yes5btn);
        no5btn = (Button)findViewById(R.id.no5btn);
        yes6btn = (Button)findViewById(R.id.yes6btn);
        no6btn = (Button)findViewById(R.id.no6btn);
        yes7btn = (Button)findViewById(R.id.yes7btn);
        no7btn = (Button)findViewById(R.id.no7btn);
        yes8btn = (Button)findViewById(R.id.yes8btn);
        no8btn = (Button)findViewById(R.id.no8btn);
        yes9btn = (Button)findViewById(R.id.yes9btn);
        no9btn = (Button)findViewById(R.id.no9btn);
        yes10btn = (Button)findViewById(R.id.yes10btn);
        no10btn = (Button)findViewById(R.id.no10btn);
        noallbtn = (CheckBox)findViewById(R.id.noallbtn);

        // Back closes the screen without writing anything to the database or the server.
        backbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Question text views q1 to q10, filled by getqstn once the server answers.
        q1 = (TextView)findViewById(R.id.q1);
        q2 = (TextView)findViewById(R.id.q2);
        q3 = (TextView)findViewById(R.id.q3);
        q4 = (TextView)findViewById(R.id.q4);
        q5 = (TextView)findViewById(R.id.q5);
        q6 = (TextView)findViewById(R.id.q6);
        q7 = (TextView)findViewById(R.id.q7);
        q8 = (TextView)findViewById(R.id.q8);
        q9 = (TextView)findViewById(R.id.q9);
        q10 = (TextView)findViewById(R.id.q10);
        // Each index has a question row (qNline) and an answer row (aNline); getqstn hides all
        // twenty and then shows only the pairs for the loaded questions.
        q1line = (LinearLayout)findViewById(R.id.q1line);
        q2line = (LinearLayout)findViewById(R.id.q2line);
        q3line = (LinearLayout)findViewById(R.id.q3line);
        q4line = (LinearLayout)findViewById(R.id.q4line);
        q5line = (LinearLayout)findViewById(R.id.q5line);
        q6line = (LinearLayout)findViewById(R.id.q6line);
        q7line = (LinearLayout)findViewById(R.id.q7line);
        q8line = (LinearLayout)findViewById(R.id.q8line);
        q9line = (LinearLayout)findViewById(R.id.q9line);
        q10line = (LinearLayout)findViewById(R.id.q10line);
        // The answer row ids use the qNaline form, while the fields are named aNline.
        a1line = (LinearLayout)findViewById(R.id.q1aline);
        a2line = (LinearLayout)findViewById(R.id.q2aline);
        a3line = (LinearLayout)findViewById(R.id.q3aline);
        a4line = (LinearLayout)findViewById(R.id.q4aline);
        a5line = (LinearLayout)findViewById(R.id.q5aline);
        a6line = (LinearLayout)findViewById(R.id.q6aline);
        a7line = (LinearLayout)findViewById(R.id.q7aline);
        a8line = (LinearLayout)findViewById(R.id.q8aline);
        a9line = (LinearLayout)findViewById(R.id.q9aline);
        a10line = (LinearLayout)findViewById(R.id.q10aline);

        // Because the chk fields are static, answers from an earlier instance of this screen would
        // otherwise survive; resetting them to -1 marks every question unanswered so the send
        // check starts from zero.
        chk1 = -1;
        chk2 = -1;
        chk3 = -1;
        chk4 = -1;
        chk5 = -1;
        chk6 = -1;
        chk7 = -1;
        chk8 = -1;
        chk9 = -1;
        chk10 = -1;

        // Yes for question 1: stores 1, unchecks the all-no box since not every answer is no any
        // more, and swaps the pair's backgrounds and text colors so yes shows as selected and no
        // as deselected.
        yes1btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk1 = 1;
                noallbtn.setChecked(false);
                // The on/off drawable pairs and the two text colors are always set together, so
                // each pair always shows exactly one selected button after a click.
                yes1btn.setBackgroundResource(R.drawable.covid_yes_on);
                no1btn.setBackgroundResource(R.drawable.covid_no_off);
                yes1btn.setTextColor(Color.parseColor("#1caad8"));
                no1btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // No for question 1: stores 2 and restyles the pair the opposite way; the all-no box is
        // left as it is, since a no never breaks the all-no state.
        no1btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk1 = 2;
                yes1btn.setBackgroundResource(R.drawable.covid_yes_off);
                no1btn.setBackgroundResource(R.drawable.covid_no_on);
                no1btn.setTextColor(Color.parseColor("#1caad8"));
                yes1btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Same pattern as question 1, writing chk2; each yes click also unchecks the all-no box.
        yes2btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk2 = 1;
                noallbtn.setChecked(false);
                yes2btn.setBackgroundResource(R.drawable.covid_yes_on);
                no2btn.setBackgroundResource(R.drawable.covid_no_off);
                yes2btn.setTextColor(Color.parseColor("#1caad8"));
                no2btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Same pattern as question 1's no handler, writing chk2.
        no2btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk2 = 2;
                yes2btn.setBackgroundResource(R.drawable.covid_yes_off);
                no2btn.setBackgroundResource(R.drawable.covid_no_on);
                no2btn.setTextColor(Color.parseColor("#1caad8"));
                yes2btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 3 pair, writing chk3 with the same styling and all-no handling as question 1.
        yes3btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk3 = 1;
                noallbtn.setChecked(false);
                yes3btn.setBackgroundResource(R.drawable.covid_yes_on);
                no3btn.setBackgroundResource(R.drawable.covid_no_off);
                yes3btn.setTextColor(Color.parseColor("#1caad8"));
                no3btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no3btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk3 = 2;
                yes3btn.setBackgroundResource(R.drawable.covid_yes_off);
                no3btn.setBackgroundResource(R.drawable.covid_no_on);
                no3btn.setTextColor(Color.parseColor("#1caad8"));
                yes3btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 4 pair, writing chk4.
        yes4btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk4 = 1;
                noallbtn.setChecked(false);
                yes4btn.setBackgroundResource(R.drawable.covid_yes_on);
                no4btn.setBackgroundResource(R.drawable.covid_no_off);
                yes4btn.setTextColor(Color.parseColor("#1caad8"));
                no4btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no4btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk4 = 2;
                yes4btn.setBackgroundResource(R.drawable.covid_yes_off);
                no4btn.setBackgroundResource(R.drawable.covid_no_on);
                no4btn.setTextColor(Color.parseColor("#1caad8"));
                yes4btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 5 pair, writing chk5.
        yes5btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk5 = 1;
                noallbtn.setChecked(false);
                yes5btn.setBackgroundResource(R.drawable.covid_yes_on);
                no5btn.setBackgroundResource(R.drawable.covid_no_off);
                yes5btn.setTextColor(Color.parseColor("#1caad8"));
                no5btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no5btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk5 = 2;
                yes5btn.setBackgroundResource(R.drawable.covid_yes_off);
                no5btn.setBackgroundResource(R.drawable.covid_no_on);
                no5btn.setTextColor(Color.parseColor("#1caad8"));
                yes5btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 6 pair, writing chk6.
        yes6btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk6 = 1;
                noallbtn.setChecked(false);
                yes6btn.setBackgroundResource(R.drawable.covid_yes_on);
                no6btn.setBackgroundResource(R.drawable.covid_no_off);
                yes6btn.setTextColor(Color.parseColor("#1caad8"));
                no6btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no6btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk6 = 2;
                yes6btn.setBackgroundResource(R.drawable.covid_yes_off);
                no6btn.setBackgroundResource(R.drawable.covid_no_on);
                no6btn.setTextColor(Color.parseColor("#1caad8"));
                yes6btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 7 pair, writing chk7.
        yes7btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk7 = 1;
                noallbtn.setChecked(false);
                yes7btn.setBackgroundResource(R.drawable.covid_yes_on);
                no7btn.setBackgroundResource(R.drawable.covid_no_off);
                yes7btn.setTextColor(Color.parseColor("#1caad8"));
                no7btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no7btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk7 = 2;
                yes7btn.setBackgroundResource(R.drawable.covid_yes_off);
                no7btn.setBackgroundResource(R.drawable.covid_no_on);
                no7btn.setTextColor(Color.parseColor("#1caad8"));
                yes7btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 8 pair, writing chk8.
        yes8btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk8 = 1;
                noallbtn.setChecked(false);
                yes8btn.setBackgroundResource(R.drawable.covid_yes_on);
                no8btn.setBackgroundResource(R.drawable.covid_no_off);
                yes8btn.setTextColor(Color.parseColor("#1caad8"));
                no8btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no8btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk8 = 2;
                yes8btn.setBackgroundResource(R.drawable.covid_yes_off);
                no8btn.setBackgroundResource(R.drawable.covid_no_on);
                no8btn.setTextColor(Color.parseColor("#1caad8"));
                yes8btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 9 pair, writing chk9.
        yes9btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk9 = 1;
                noallbtn.setChecked(false);
                yes9btn.setBackgroundResource(R.drawable.covid_yes_on);
                no9btn.setBackgroundResource(R.drawable.covid_no_off);
                yes9btn.setTextColor(Color.parseColor("#1caad8"));
                no9btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no9btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk9 = 2;
                yes9btn.setBackgroundResource(R.drawable.covid_yes_off);
                no9btn.setBackgroundResource(R.drawable.covid_no_on);
                no9btn.setTextColor(Color.parseColor("#1caad8"));
                yes9btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Question 10 pair, writing chk10.
        yes10btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk10 = 1;
                noallbtn.setChecked(false);
                yes10btn.setBackgroundResource(R.drawable.covid_yes_on);
                no10btn.setBackgroundResource(R.drawable.covid_no_off);
                yes10btn.setTextColor(Color.parseColor("#1caad8"));
                no10btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        no10btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chk10 = 2;
                yes10btn.setBackgroundResource(R.drawable.covid_yes_off);
                no10btn.setBackgroundResource(R.drawable.covid_no_on);
                no10btn.setTextColor(Color.parseColor("#1caad8"));
                yes10btn.setTextColor(Color.parseColor("#d0d0d0"));
            }
        });

        // Sets every loaded question to no in one step. The guards use quecount, so only indexes
        // that getqstn showed are touched: with quecount 3, chk1 to chk3 become 2 and chk4 to
        // chk10 keep their current values.
        noallbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when the click leaves the box checked; unchecking it does not clear or
                // change any answer that was already set.
                if(noallbtn.isChecked()){
                    // Each block repeats the no button's effect for one index, so the stored value
                    // and the button styling match what a manual no click would give.
                    if(quecount>=1){
                        chk1 = 2;
                        yes1btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no1btn.setBackgroundResource(R.drawable.covid_no_on);
                        no1btn.setTextColor(Color.parseColor("#1caad8"));
                        yes1btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }
                    if(quecount>=2){
                        chk2 = 2;
                        yes2btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no2btn.setBackgroundResource(R.drawable.covid_no_on);
                        no2btn.setTextColor(Color.parseColor("#1caad8"));
                        yes2btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=3){
                        chk3 = 2;
                        yes3btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no3btn.setBackgroundResource(R.drawable.covid_no_on);
                        no3btn.setTextColor(Color.parseColor("#1caad8"));
                        yes3btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=4){
                        chk4 = 2;
                        yes4btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no4btn.setBackgroundResource(R.drawable.covid_no_on);
                        no4btn.setTextColor(Color.parseColor("#1caad8"));
                        yes4btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=5){
                        chk5 = 2;
                        yes5btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no5btn.setBackgroundResource(R.drawable.covid_no_on);
                        no5btn.setTextColor(Color.parseColor("#1caad8"));
                        yes5btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=6){
                        chk6 = 2;
                        yes6btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no6btn.setBackgroundResource(R.drawable.covid_no_on);
                        no6btn.setTextColor(Color.parseColor("#1caad8"));
                        yes6btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=7){
                        chk7 = 2;
                        yes7btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no7btn.setBackgroundResource(R.drawable.covid_no_on);
                        no7btn.setTextColor(Color.parseColor("#1caad8"));
                        yes7btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=8){
                        chk8 = 2;
                        yes8btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no8btn.setBackgroundResource(R.drawable.covid_no_on);
                        no8btn.setTextColor(Color.parseColor("#1caad8"));
                        yes8btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=9){
                        chk9 = 2;
                        yes9btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no9btn.setBackgroundResource(R.drawable.covid_no_on);
                        no9btn.setTextColor(Color.parseColor("#1caad8"));
                        yes9btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }

                    if(quecount>=10){
                        chk10 = 2;
                        yes10btn.setBackgroundResource(R.drawable.covid_yes_off);
                        no10btn.setBackgroundResource(R.drawable.covid_no_on);
                        no10btn.setTextColor(Color.parseColor("#1caad8"));
                        yes10btn.setTextColor(Color.parseColor("#d0d0d0"));
                    }
                }
            }
        });

        // Validates, saves and submits the answers. It counts answered questions, writes today's
        // row to the local covid table, then chooses the submission mode from the answers.
        sendbtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Counts answers over all ten fields; hidden rows have GONE buttons that cannot be
                // clicked, so in practice only the visible questions can raise cnt.
                int cnt = 0;
                if(chk1!=-1){
                    cnt++;
                }
                if(chk2!=-1){
                    cnt++;
                }
                if(chk3!=-1){
                    cnt++;
                }
                if(chk4!=-1){
                    cnt++;
                }
                if(chk5!=-1){
                    cnt++;
                }
                if(chk6!=-1){
                    cnt++;
                }
                if(chk7!=-1){
                    cnt++;
                }
                if(chk8!=-1){
                    cnt++;
                }
                if(chk9!=-1){
                    cnt++;
                }
                if(chk10!=-1){
                    cnt++;
                }
                // Example: with quecount 5 and chk1 to chk5 all set, cnt is 5 and the answers go
                // through. With no questions loaded (quecount 0) nothing goes through.
                if(quecount>0 && cnt>=quecount){
                    // Three formatters over the same instant give the hour, the date key and the
                    // time; all use the device's default time zone.
                    SimpleDateFormat timenow2 = new SimpleDateFormat ( "HH", Locale.KOREA);
                    SimpleDateFormat timenow = new SimpleDateFormat ( "yyyyMMdd", Locale.KOREA);
                    SimpleDateFormat timenow1 = new SimpleDateFormat ( "HHmmss", Locale.KOREA);

                    long m_systime = System.currentTimeMillis();

                    Date dd = new Date(m_systime);
                    // halfday records the half of the day: an hour of 11 gives "0", an hour of 15
                    // gives "1". It is written into the ctime column, and only when a new row is
                    // inserted.
                    String halfday = "0";
                    // The "HH" pattern yields two digits from 00 to 23, so parseInt always
                    // receives a valid number.
                    int time_value = Integer.parseInt(timenow2.format(dd));
                    if(time_value < 12){
                        halfday = "0";
                    }else{
                        halfday = "1";
                    }
                    // The date string is the key for the day's row: the select, update and insert
                    // all match on cdate, so saving a second time on the same day updates the
                    // first row instead of adding one.
                    String dnow = timenow.format(dd);
                    String tnow = timenow1.format(dd);

                    // Creating the table if it is absent lets this handler or sendmessage run
                    // first on a fresh install; both use the same schema text.
                    SQLiteDatabase mdb = openOrCreateDatabase("xid_menu", Activity.MODE_PRIVATE, null);
                    mdb.execSQL("create table if not exists covid(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,ex_num1 TEXT,ex_num2 TEXT,ex_num3 TEXT,ex_num4 TEXT,ex_num5 TEXT,ex_num6 TEXT,ex_num7 TEXT,ex_num8 TEXT,ex_num9 TEXT,ex_num10 TEXT,temp_01 TEXT,temp_02 TEXT);");
                    // Finds today's row to decide between update and insert; the row holds sun,
                    // cdate, ctime, ex_num1 to ex_num10, temp_01 and temp_02, in that column
                    // order.
                    Cursor c1 = mdb.rawQuery("select * from covid where cdate='"+dnow+"'", null);
                    c1.moveToFirst();
                    // An existing row gets its ten answers overwritten, while ctime keeps the
                    // half-day value from the day's first save.
                    if(c1.getCount()>0){
                        // temp_01 is always written as empty.
                        String updatesql = "update covid set ex_num1='"+Integer.toString(chk1)+"',ex_num2='"+Integer.toString(chk2)+"',ex_num3='"+Integer.toString(chk3)+"',"+
                                "ex_num4='"+Integer.toString(chk4)+"',ex_num5='"+Integer.toString(chk5)+"',"+
                                "ex_num6='"+Integer.toString(chk6)+"',ex_num7='"+Integer.toString(chk7)+"',ex_num8='"+Integer.toString(chk8)+"',ex_num9='"+Integer.toString(chk9)+"',ex_num10='"+Integer.toString(chk10)+"',temp_01='' "+
                                "where cdate='"+dnow+"'";
                        // Logs the full statement, answers included, at error level.
                        Log.e("updatesql", updatesql);
                        mdb.execSQL(updatesql);
                    }else{
                        // A new row stores the date key, halfday in ctime, the ten answers as text
                        // ("-1", "1" or "2") and an empty temp_01; sun is filled by AUTOINCREMENT
                        // and temp_02 is left unset.
                        String insertsql = "insert into covid(cdate,ctime,ex_num1,ex_num2,ex_num3,ex_num4,ex_num5,ex_num6,ex_num7,ex_num8,ex_num9,ex_num10,temp_01) values"+
                                "('"+dnow+"','"+halfday+"','"+Integer.toString(chk1)+"','"+Integer.toString(chk2)+"','"+Integer.toString(chk3)+"',"+
                                "'"+Integer.toString(chk4)+"','"+Integer.toString(chk5)+"','"+Integer.toString(chk6)+"','"+Integer.toString(chk7)+"','"+Integer.toString(chk8)+"','"+Integer.toString(chk9)+"','"+Integer.toString(chk10)+"','');";
                        Log.e("insertsql", insertsql);
                        mdb.execSQL(insertsql);
                    }
                    // Both the cursor and the database are closed before sendmessage, which opens
                    // its own connection and reads back the row written here.
                    c1.close();
                    mdb.close();
                    // Any yes answer selects mode 1. All no answers select mode 2.
                    if(chk1==1||chk2==1||chk3==1||chk4==1||chk5==1||chk6==1||chk7==1||chk8==1||chk9==1||chk10==1){
                        // Disabled so a second tap cannot start another request while one is in
                        // flight; both callbacks in sendmessage enable it again.
                        sendbtn.setEnabled(false);
                        sendmessage(1);
                    }else{
                        sendbtn.setEnabled(false);
                        sendmessage(2);
                    }
                }else{
                    // Shown when fewer answers than loaded questions exist, or when no questions
                    // have been loaded.
                    toastshow("모든 항목에 답해 주세요");
                }
            }
        });

        // Called last, after every view and listener is bound, because its asynchronous callback
        // writes into those views and sets quecount.
        getqstn();
    }
    /**
     * Question and answer row containers per index; getqstn toggles their visibility in pairs.
     */
    static LinearLayout q1line ,q2line ,q3line ,q4line ,q5line ,q6line ,q7line ,q8line ,q9line ,q10line, a1line ,a2line ,a3line ,a4line ,a5line ,a6line ,a7line ,a8line ,a9line ,a10line;

    /**
     * Answer per question: -1 unanswered, 1 yes, 2 no. Written as text into ex_num1 to ex_num10,
     * and sendmessage drops any field that reads "-1".
     */
    static int chk1 = -1;
    static int chk2 = -1;
    static int chk3 = -1;
    static int chk4 = -1;
    static int chk5 = -1;
    static int chk6 = -1;
    static int chk7 = -1;
    static int chk8 = -1;
    static int chk9 = -1;
    static int chk10 = -1;


    /**
     * Does nothing beyond the base class; all setup happens in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Number of questions the last successful getqstn parsed. The send handler refuses while it is
     * 0, and the all-no box uses it as its upper bound.
     */
    static int quecount = 0;
    /**
     * Fetches the question set and fills the rows. The request is asynchronous, so quecount and
     * the row contents change only once the callback runs.
     */
    public void getqstn(){
        // A new client for each call.
        AsyncHttpClient client = new AsyncHttpClient();

        // 25000 milliseconds, which is 25 seconds, before the request fails into onFailure.
        client.setTimeout(25000);
        // Sends the shared user agent string held by Xidstory_main.
        client.setUserAgent(Xidstory_main.useragentstr);

        String url = "http://check.campus.example/check/gate_data.json";
        // Posts with no parameters and expects a JSON object with KR and EN sections, each holding
        // questions and examples arrays.
        client.post(url, null, new AsyncHttpResponseHandler() {
            // Any failure shows the generic message and closes the screen, since it cannot be
            // answered without questions.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // 그래서 어떤경우라도 성공하지 못했다면 토스트 메시지로 실패를 알림
                toastshow(getText(R.string.all_message1).toString());
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // 성공지만, 콘텐츠가 없는 경우는 실패로 간주함
                String temp = "";
                // A null body leaves temp empty, and the code then treats it like an empty reply.
                if (responseBody != null) {
                    temp = new String(responseBody);
                }

                // The empty case shows the message but does not return; new JSONObject then throws
                // on the empty text, the catch below ignores it, and quecount and the rows are
                // left as they were.
                if (temp.equals("")) {
                    toastshow(getText(R.string.all_message1).toString());
                }



                // Logs the raw reply at error level.
                Log.e("aa", temp);
                // Only a language code of "ko" selects the KR section; every other language uses
                // EN.
                String sslan = getResources().getConfiguration().locale
                        .getLanguage();
                Log.e("sslan", sslan);

                try {
                    // Expected shape: {"KR":{...},"EN":{...}}.
                    JSONObject quedata = new JSONObject(temp);
                    JSONObject showdata;
                    // org.json's getJSONObject throws instead of returning null when the key is
                    // missing, so a reply without the chosen section ends in the empty catch
                    // before any row changes.
                    if(sslan.equals("ko")){
                        showdata = quedata.getJSONObject("KR");
                    }else{
                        showdata = quedata.getJSONObject("EN");
                    }
                    if(showdata != null){
                        Log.e("111","111");
                        // questions holds one string per question; examples holds one two-element
                        // array per question, with element 0 the yes label and element 1 the no
                        // label, matched to questions by index.
                        JSONArray questions = showdata.getJSONArray("questions");
                        JSONArray examples = showdata.getJSONArray("examples");
                        // If more than ten questions arrive, only ten rows can be shown, but
                        // quecount takes the full length; cnt can reach at most 10, so the send
                        // check then never passes.
                        quecount = questions.length();
                        // All twenty rows are hidden first, so a shorter set after a longer one
                        // leaves no stale rows visible.
                        q1line.setVisibility(View.GONE);
                        a1line.setVisibility(View.GONE);
                        q2line.setVisibility(View.GONE);
                        a2line.setVisibility(View.GONE);
                        q3line.setVisibility(View.GONE);
                        a3line.setVisibility(View.GONE);
                        q4line.setVisibility(View.GONE);
                        a4line.setVisibility(View.GONE);
                        q5line.setVisibility(View.GONE);
                        a5line.setVisibility(View.GONE);
                        q6line.setVisibility(View.GONE);
                        a6line.setVisibility(View.GONE);
                        q7line.setVisibility(View.GONE);
                        a7line.setVisibility(View.GONE);
                        q8line.setVisibility(View.GONE);
                        a8line.setVisibility(View.GONE);
                        q9line.setVisibility(View.GONE);
                        a9line.setVisibility(View.GONE);
                        q10line.setVisibility(View.GONE);
                        a10line.setVisibility(View.GONE);
                        // With three questions, rows 1 to 3 become visible and get their texts and
                        // labels, and rows 4 to 10 stay hidden.
                        if(questions.length()>=1){
                            q1line.setVisibility(View.VISIBLE);
                            a1line.setVisibility(View.VISIBLE);
                            // If examples is shorter than questions or an entry has fewer than two
                            // labels, getString or getJSONArray throws; rows already filled stay
                            // visible and the rest stay hidden.
                            q1.setText(questions.getString(0));
                            yes1btn.setText(examples.getJSONArray(0).getString(0));
                            no1btn.setText(examples.getJSONArray(0).getString(1));
                        }
                        if(questions.length()>=2) {
                            q2line.setVisibility(View.VISIBLE);
                            a2line.setVisibility(View.VISIBLE);
                            q2.setText(questions.getString(1));
                            yes2btn.setText(examples.getJSONArray(1).getString(0));
                            no2btn.setText(examples.getJSONArray(1).getString(1));
                        }
                        if(questions.length()>=3) {
                            q3line.setVisibility(View.VISIBLE);
                            a3line.setVisibility(View.VISIBLE);
                            q3.setText(questions.getString(2));
                            yes3btn.setText(examples.getJSONArray(2).getString(0));
                            no3btn.setText(examples.getJSONArray(2).getString(1));
                        }
                        if(questions.length()>=4) {
                            q4line.setVisibility(View.VISIBLE);
                            a4line.setVisibility(View.VISIBLE);
                            q4.setText(questions.getString(3));
                            yes4btn.setText(examples.getJSONArray(3).getString(0));
                            no4btn.setText(examples.getJSONArray(3).getString(1));
                        }
                        if(questions.length()>=5) {
                            q5line.setVisibility(View.VISIBLE);
                            a5line.setVisibility(View.VISIBLE);
                            q5.setText(questions.getString(4));
                            yes5btn.setText(examples.getJSONArray(4).getString(0));
                            no5btn.setText(examples.getJSONArray(4).getString(1));
                        }
                        if(questions.length()>=6) {
                            q6line.setVisibility(View.VISIBLE);
                            a6line.setVisibility(View.VISIBLE);
                            q6.setText(questions.getString(5));
                            yes6btn.setText(examples.getJSONArray(5).getString(0));
                            no6btn.setText(examples.getJSONArray(5).getString(1));
                        }
                        if(questions.length()>=7) {
                            q7line.setVisibility(View.VISIBLE);
                            a7line.setVisibility(View.VISIBLE);
                            q7.setText(questions.getString(6));
                            yes7btn.setText(examples.getJSONArray(6).getString(0));
                            no7btn.setText(examples.getJSONArray(6).getString(1));
                        }
                        if(questions.length()>=8) {
                            q8line.setVisibility(View.VISIBLE);
                            a8line.setVisibility(View.VISIBLE);
                            q8.setText(questions.getString(7));
                            yes8btn.setText(examples.getJSONArray(7).getString(0));
                            no8btn.setText(examples.getJSONArray(7).getString(1));
                        }
                        if(questions.length()>=9) {
                            q9line.setVisibility(View.VISIBLE);
                            a9line.setVisibility(View.VISIBLE);
                            q9.setText(questions.getString(8));
                            yes9btn.setText(examples.getJSONArray(8).getString(0));
                            no9btn.setText(examples.getJSONArray(8).getString(1));
                        }
                        if(questions.length()>=10) {
                            q10line.setVisibility(View.VISIBLE);
                            a10line.setVisibility(View.VISIBLE);
                            q10.setText(questions.getString(9));
                            yes10btn.setText(examples.getJSONArray(9).getString(0));
                            no10btn.setText(examples.getJSONArray(9).getString(1));
                        }
                    }
                } catch (JSONException e) {

                }


            }
        });
    }

    /**
     * Builds and posts the submission for today's saved answers. x is 1 when any answer is yes and
     * 2 when all are no; it selects the b_cd and b_nm values and what happens after an "Ok" reply.
     */
    public void sendmessage(int x){

        // Opens the same database the send handler just wrote and closed.
        SQLiteDatabase mdb = openOrCreateDatabase("xid_menu", Activity.MODE_PRIVATE, null);
        // Both tables are created if absent, so the reads below do not depend on which screen ran
        // first.
        mdb.execSQL("create table if not exists covid(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,ex_num1 TEXT,ex_num2 TEXT,ex_num3 TEXT,ex_num4 TEXT,ex_num5 TEXT,ex_num6 TEXT,ex_num7 TEXT,ex_num8 TEXT,ex_num9 TEXT,ex_num10 TEXT,temp_01 TEXT,temp_02 TEXT);");
        mdb.execSQL("create table if not exists covid_log(sun INTEGER PRIMARY KEY AUTOINCREMENT,xid_id TEXT,xid_name TEXT,organization_code TEXT,organization_name TEXT,org_gubun TEXT,phone_num TEXT);");

        // Recomputes the date key so the lookup below finds the row saved moments earlier by the
        // send handler.
        long m_systime = System.currentTimeMillis();
        Date dd = new Date(m_systime);
        SimpleDateFormat timenow = new SimpleDateFormat ( "yyyyMMdd", Locale.KOREA);
        SimpleDateFormat timenow1 = new SimpleDateFormat ( "HHmmss", Locale.KOREA);
        String dnow = timenow.format(dd);
        String tnow = timenow1.format(dd);

        SimpleDateFormat timenow2 = new SimpleDateFormat ( "HH", Locale.KOREA);
        int time_value = Integer.parseInt(timenow2.format(dd));

        // Identity defaults come from Xidstory_main and are replaced by the first covidpri row
        // when one exists; the organization and phone fields stay empty otherwise.
        String xidid = Xidstory_main.xidid;
        String xidname = Xidstory_main.xidname;
        String organization_code = "";
        String organization_name = "";
        String phone_num = "";
        // covidpri is not created here, so it must already exist in xid_menu; rawQuery on a
        // missing table throws SQLiteException.
        Cursor cursor = mdb.rawQuery("select * from covidpri",null);
        cursor.moveToFirst();
        // Reads by column position in select *, from the first row only.
        if(cursor.getCount() != 0){
            xidid = cursor.getString(1);
            xidname = cursor.getString(2);
            organization_code = cursor.getString(3);
            organization_name = cursor.getString(3);
            phone_num = cursor.getString(4);
        }
        cursor.close();
        // A fresh instance for each submission; the response callback decrypts with this same
        // object.
        shinc = new kisa();
        // Reads today's row back so the payload carries exactly the values that were stored.
        Cursor cursor1 = mdb.rawQuery("select * from covid where cdate='"+dnow+"'",null);
        cursor1.moveToFirst();
        JSONObject jsonSend = new JSONObject();
        try {
            jsonSend.put("sugang_student_id", xidid);
            jsonSend.put("sugang_student_name", xidname);
            jsonSend.put("department_code", organization_code);
            jsonSend.put("department_name", organization_name);
            jsonSend.put("org_gubun", "");
            jsonSend.put("phone", phone_num);
            // x picks one of two fixed b_cd and b_nm values; both fields always carry the same
            // string.
            if(x==1){
                jsonSend.put("b_cd", "QUESTIONNAIRE_CHECK");
                jsonSend.put("b_nm", "QUESTIONNAIRE_CHECK");
            }else{
                jsonSend.put("b_cd", "문진표");
                jsonSend.put("b_nm", "문진표");
            }

            // Always sent as "IN".
            jsonSend.put("in_out", "IN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When today's row exists, each answered question adds qstn_NN. Columns 3 to 12 are
        // ex_num1 to ex_num10, since sun, cdate and ctime come first. With three questions
        // answered 1, 2, 2, the payload gets qstn_01 "1", qstn_02 "2" and qstn_03 "2", and qstn_04
        // onward are left out.
        if(cursor1.getCount() != 0){
            try {
                if(!cursor1.getString(3).equals("-1")){
                    jsonSend.put("qstn_01", cursor1.getString(3));
                }
                if(!cursor1.getString(4).equals("-1")){
                    jsonSend.put("qstn_02", cursor1.getString(4));
                }
                if(!cursor1.getString(5).equals("-1")){
                    jsonSend.put("qstn_03", cursor1.getString(5));
                }
                if(!cursor1.getString(6).equals("-1")){
                    jsonSend.put("qstn_04", cursor1.getString(6));
                }
                if(!cursor1.getString(7).equals("-1")){
                    jsonSend.put("qstn_05", cursor1.getString(7));
                }
                if(!cursor1.getString(8).equals("-1")){
                    jsonSend.put("qstn_06", cursor1.getString(8));
                }
                if(!cursor1.getString(9).equals("-1")){
                    jsonSend.put("qstn_07", cursor1.getString(9));
                }
                if(!cursor1.getString(10).equals("-1")){
                    jsonSend.put("qstn_08", cursor1.getString(10));
                }
                if(!cursor1.getString(11).equals("-1")){
                    jsonSend.put("qstn_09", cursor1.getString(11));
                }
                if(!cursor1.getString(12).equals("-1")){
                    jsonSend.put("qstn_10", cursor1.getString(12));
                }
                // temp_01 is column 13; it is added only when it is neither "-1" nor empty.
                if(!cursor1.getString(13).equals("-1")){
                    if(!cursor1.getString(13).equals("")){
                        jsonSend.put("temp_01",cursor1.getString(13));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both are closed before the network call, which runs asynchronously and needs no database
        // access.
        cursor1.close();
        mdb.close();
        String url ="";
        // The base address comes from the rollserverurl string resource, and the endpoint path is
        // appended to it.
        url = getResources().getString(R.string.rollserverurl);
        url =url+"e_p_new/en_m_building_in_out_ex";

        String temp = "";

        // The encrypted JSON travels as the single form field "key".
        RequestParams rp = new RequestParams();

        // Logs the plain payload, before encryption, at error level.
        Log.e("보낸값", jsonSend.toString());
        try {
            // If the encoding exception is thrown, it is printed and temp stays empty, so the post
            // still goes out with an empty key.
            temp = shinc.sencrypt(jsonSend.toString());
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        rp.put("key", temp);
        AsyncHttpClient client = new AsyncHttpClient();

        client.setTimeout(25000);
        client.setUserAgent(Xidstory_main.useragentstr);
        // Both callbacks enable the send button again; the failure path also closes the screen.
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

                // 그래서 어떤경우라도 성공하지 못했다면 토스트 메시지로 실패를 알림
                sendbtn.setEnabled(true);
                toastshow(getText(R.string.all_message1).toString());
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Enabled again before the reply is checked, so a rejected submission can be
                // retried from the same screen.
                sendbtn.setEnabled(true);
                String temp = "";
                if (responseBody != null) {
                    try {
                        // The reply body is decrypted with the same kisa instance that encrypted
                        // the request.
                        temp = shinc.sdecrypt(new String(responseBody));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // An empty decrypted reply shows the generic message; parsing then fails in the
                // catch below and the screen stays open.
                if (temp.equals("")) {
                    toastshow(getText(R.string.all_message1).toString());
                }

                Log.e("aa", temp);

                try {
                    // Expects {"xidedu":{"xmsg":...}}; a missing key throws into the empty catch,
                    // and nothing further happens.
                    JSONObject reply = new JSONObject(temp);
                    JSONObject xidedu = reply.getJSONObject("xidedu");
                    String xmsg = xidedu.getString("xmsg");
                    // Only the exact, case-sensitive "Ok" counts as success. Any other message
                    // is shown to the user.
                    if(xmsg.equals("Ok")){
                        // With a yes answer (x is 1) the screen just closes; with all no answers
                        // CovidScaner is started first, and finish removes this screen so back
                        // does not return to the questionnaire.
                        if(x==1){
                            finish();
                        }else{
                            Intent intent = new Intent(getApplicationContext(),CovidScaner.class);
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        // The server's own message is shown, the screen stays open, and the
                        // re-enabled send button allows another try.
                        toastshow(xmsg);
                    }
                } catch (JSONException e) {

                }


            }
        });
    }
}
