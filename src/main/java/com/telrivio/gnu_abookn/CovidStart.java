/*
 * Consent screen for collecting personal data. The send button acts only while the checkbox is
 * ticked. It then records the consent in privacycovid and opens CovidPri when covidpri has no row
 * yet, or CovidView when a person is already stored. The back button just closes the screen.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class CovidStart extends Activity {

    Toast t = null;
    static Button sendbtn, backbutton;
    static CheckBox sortchk1;

    kisa shinc;

    public void toastshow(String kk) {
        if (t == null) {
            t = Toast.makeText(this, kk, Toast.LENGTH_SHORT);
        } else {
            t.setText(kk);
        }
        t.setGravity(Gravity.CENTER, 0, 100);
        t.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covidstart);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets (WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
                v.setPadding (systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });
        }
        backbutton = (Button) findViewById(R.id.backbutton);
        sendbtn = (Button) findViewById(R.id.sendbtn);

        backbutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                finish();
            }});
        sortchk1 = (CheckBox) findViewById(R.id.checkm1);

        sendbtn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (sortchk1.isChecked()) {
                    SQLiteDatabase db = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
                    // Each accepted tap inserts another "ok" row; nothing here checks or removes
                    // earlier ones.
                    db.execSQL("CREATE TABLE if not exists privacycovid(privacy TEXT,gita TEXT)");
                    db.execSQL("insert into privacycovid(privacy) values(\"ok\")");
                    boolean cgogo = false;
                    // Uses the same columns as CovidPri, so the count below also works on first
                    // run, before that table exists.
                    db.execSQL("create table if not exists covidpri(sun INTEGER PRIMARY KEY AUTOINCREMENT,sugang_student_id TEXT,sugang_student_name TEXT,department_name TEXT,tel_no TEXT,memo TEXT);");
                    Cursor cs = db.rawQuery("select * from covidpri", null);

                    // An empty table means no person is stored, so the form comes first. Otherwise
                    // the stored row is used as it is.
                    if (cs.getCount() == 0) {
                        cgogo = true;
                    }
                    cs.close();
                    db.close();

                    // finish() only marks this screen to close, so the startActivity calls below
                    // still run, and going back from the next screen skips this one.
                    finish();

                    if (cgogo) {
                        Intent i = new Intent(getApplicationContext(), CovidPri.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(getApplicationContext(), CovidView.class);
                        startActivity(i);
                    }
                } else {
                    // Without the tick, nothing is written and the screen stays open.
                    toastshow("개인정보 수집이용에 동의 해주세요");
                }
            }});
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
