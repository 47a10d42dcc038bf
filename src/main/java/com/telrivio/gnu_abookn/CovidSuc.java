/*
 * Loops a 42-frame bitmap animation in proimage and, when the local database holds a record for
 * today, shows that record's texts and a day-specific animated image. A main-looper Handler drives
 * the animation: onResume posts the first message, and each handled message shows one frame and
 * posts the next after 90 ms. onPause and onDestroy remove pending messages to stop the loop.
 * onResume also reads the covid_suc table of the xid_menu database each time the screen resumes.
 * The OK button finishes the activity, and back presses are ignored.
 */
package com.telrivio.gnu_abookn;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CovidSuc extends Activity
{
	/**
	 * Looked up in onCreate; ktext and talktext are filled in onResume from today's row, if one
	 * exists.
	 */
	public TextView talktext,talktext2,ktext;
	public Button okbtn;
	/**
	 * Bound to the main looper, so each frame update touches views on the UI thread. It is created
	 * in onCreate, which must run before onResume, onPause or onDestroy use it.
	 */
	Handler anihandlera;
	/**
	 * Static, so these references outlive the activity instance and are replaced by each new
	 * onCreate; the frame handler draws into proimage.
	 */
	static ImageView proimage,titleimage;

	// single shared toast, reused so messages replace each other
	static Toast t=null;
	/**
	 * The first call creates the toast from this activity. Later calls, from any instance, only
	 * change that same toast's text and show it again.
	 */
	public void toastshow(String txt)
	{
		if(t==null)
		{
			t=Toast.makeText(CovidSuc.this,txt,Toast.LENGTH_SHORT);
		}
		else
		{
			t.setText(txt);
		}
		t.show();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.covidsuc);

		// Insets.toPlatformInsets needs API 29, hence the guard. The root view is padded by the
		// system bar sizes so content stays clear of the status and navigation bars; below Q no
		// listener is installed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
		{
			ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) ->
			{
				Insets barInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
				v.setPadding(barInsets.left, barInsets.top, barInsets.right, barInsets.bottom);
				return insets;
			});
		}

		okbtn=(Button)findViewById(R.id.okbtn);
		talktext=(TextView)findViewById(R.id.talktext);
		talktext2=(TextView)findViewById(R.id.talktext2);
		ktext=(TextView)findViewById(R.id.ktext);

		proimage=(ImageView)findViewById(R.id.proimage);
		titleimage=(ImageView)findViewById(R.id.titleimage);

		// Same view as titleimage; the Glide drawable target lets an animated title drawable play
		// in it.
		ImageView imageView1=(ImageView)findViewById(R.id.titleimage);
		GlideDrawableImageViewTarget gifImage1=new GlideDrawableImageViewTarget(imageView1);
		Glide.with(this).load(R.drawable.covid_title).into(gifImage1);

		// Since onBackPressed does nothing, this button is the screen's own way to close it.
		okbtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				CovidSuc.this.finish();
			}
		});

		// Each message decodes its frame from resources anew rather than caching the bitmaps.
		anihandlera=new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				// frame-by-frame animation: show frame anicount, then schedule the next one
				Bitmap frame=null;
				// anicount 0..41 selects covid_1..covid_42. Any other value leaves frame null, which
				// clears the image.
				switch(anicount)
				{
					case 0:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_1);
						break;
					case 1:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_2);
						break;
					case 2:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_3);
						break;
					case 3:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_4);
						break;
					case 4:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_5);
						break;
					case 5:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_6);
						break;
					case 6:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_7);
						break;
					case 7:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_8);
						break;
					case 8:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_9);
						break;
					case 9:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_10);
						break;
					case 10:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_11);
						break;
					case 11:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_12);
						break;
					case 12:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_13);
						break;
					case 13:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_14);
						break;
					case 14:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_15);
						break;
					case 15:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_16);
						break;

					case 16:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_17);
						break;
					case 17:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_18);
						break;
					case 18:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_19);
						break;
					case 19:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_20);
						break;
					case 20:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_21);
						break;
					case 21:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_22);
						break;
					case 22:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_23);
						break;
					case 23:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_24);
						break;
					case 24:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_25);
						break;
					case 25:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_26);
						break;
					case 26:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_27);
						break;
					case 27:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_28);
						break;
					case 28:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_29);
						break;
					case 29:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_30);
						break;
					case 30:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_31);
						break;
					case 31:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_32);
						break;

					case 32:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_33);
						break;
					case 33:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_34);
						break;
					case 34:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_35);
						break;
					case 35:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_36);
						break;
					case 36:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_37);
						break;
					case 37:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_38);
						break;
					case 38:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_39);
						break;
					case 39:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_40);
						break;
					case 40:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_41);
						break;
					case 41:
						frame= BitmapFactory.decodeResource(getResources(),R.drawable.covid_42);
						break;

				}

				// Wraps after the last frame: anicount 41 shows covid_42, becomes 42 and resets to
				// 0. The cycle is therefore 42 frames, about 3.8 s at 90 ms each.
				anicount++;

				if(anicount>41)
				{
					anicount=0;
				}

				proimage.setImageBitmap(frame);

				// Message what 0 is the value onPause and onDestroy remove; posting any other what
				// would not be cleared by them.
				anihandlera.sendEmptyMessageDelayed(0,90);
			}
		};

	}
	/**
	 * Static, so the frame position survives pause and recreation, and the animation continues
	 * where it left off instead of restarting at covid_1.
	 */
	static int anicount=0;

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// stop the pending animation frames
		anihandlera.removeMessages(0);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// stop the pending animation frames
		anihandlera.removeMessages(0);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// start (or restart after onPause) the frame animation
		anihandlera.sendEmptyMessage(0);

		// today's date as yyyyMMdd
		long now=System.currentTimeMillis();
		// java.sql.Date wraps the epoch milliseconds. The formatter uses the default time zone and
		// yields an 8-digit zero-padded string that must equal cdate exactly.
		Date date=new Date(now);
		SimpleDateFormat s1=new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		String formattedDate=s1.format(date);

		// Opened and closed on every resume; MODE_PRIVATE keeps the file to this app, and the
		// database is created if absent.
		SQLiteDatabase db=openOrCreateDatabase("xid_menu",MODE_PRIVATE,null);
		// Creating the table when missing lets the query below run on a fresh install and return
		// no rows. The column order fixes the cursor indexes used below: yoil is 3, vtext2 is 9
		// and vtext3 is 10.
		db.execSQL("create table if not exists covid_suc(sun INTEGER PRIMARY KEY AUTOINCREMENT,cdate TEXT,ctime TEXT,yoil TEXT,b_cd TEXT,b_nm TEXT,c_nm TEXT,in_out TEXT,vtext1 TEXT,vtext2 TEXT,vtext3 TEXT);");

		// Only the first of today's rows is read; later rows with the same cdate are ignored.
		Cursor cursor = db.rawQuery("select * from covid_suc where cdate='"+formattedDate+"'",null);
		// On an empty result this returns false and leaves the cursor before the first row, which
		// is why the count is checked before any getString.
		cursor.moveToFirst();

		int total_count=cursor.getCount();

		if(total_count!=0)
		{
			// yoil must hold an integer string; a null or non-numeric value makes parseInt throw
			// NumberFormatException.
			int weekday=Integer.parseInt(cursor.getString(3));

			// Shadows the static proimage field but finds the same view.
			ImageView proimage=(ImageView)findViewById(R.id.proimage);
			GlideDrawableImageViewTarget gifImage=new GlideDrawableImageViewTarget(proimage);

			// pick the day image from the yoil column
			if(weekday==2)
			{
				// Values 2 to 7 map to covid_day_1 to covid_day_6, and 1 maps to covid_day_7; for
				// example, yoil "1" loads covid_day_7. Any other value loads nothing.
				Glide.with(this).load(R.drawable.covid_day_1).into(gifImage);
			}
			if(weekday==3)
			{
				Glide.with(this).load(R.drawable.covid_day_2).into(gifImage);
			}
			if(weekday==4)
			{
				Glide.with(this).load(R.drawable.covid_day_3).into(gifImage);
			}
			if(weekday==5)
			{
				Glide.with(this).load(R.drawable.covid_day_4).into(gifImage);
			}
			if(weekday==6)
			{
				Glide.with(this).load(R.drawable.covid_day_5).into(gifImage);
			}
			if(weekday==7)
			{
				Glide.with(this).load(R.drawable.covid_day_6).into(gifImage);
			}
			if(weekday==1)
			{
				Glide.with(this).load(R.drawable.covid_day_7).into(gifImage);
			}

			// Column 9 is vtext2 and column 10 is vtext3; vtext1 at index 8 is not displayed.
			ktext.setText(cursor.getString(9));
			talktext.setText(cursor.getString(10));
		}

		// Reached whether or not a row was found, so both are closed on every resume.
		cursor.close();
		db.close();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onBackPressed()
	{
		// back button is disabled on this screen
	}


}
