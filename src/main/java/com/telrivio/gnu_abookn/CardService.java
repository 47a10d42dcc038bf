/*
 * Answers an NFC reader's command APDUs by handing each one to a single CommandManager, along with
 * the site key from resources, the current user's card number from the local database and a fixed
 * 1, and returns its response bytes. Once started, the service runs in the foreground under a
 * low-importance notification. It raises ForegroundLifecycle's card-emulation flag in onCreate and
 * lowers it in onDestroy.
 */
package com.telrivio.gnu_abookn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;

import kr.co.s1.mobilecard.s1mobilecard.apdu.CommandManager;

/**
 * NFC card emulation: answers a reader's command APDUs with the logged-in user's card number.
 */
public class CardService extends HostApduService {

	/**
	 * The channel id is used only on API 26 and up, where every notification needs a channel.
	 */
	static final String CHANNEL_ID = "cardservice";
	static final int NOTIFICATION_ID = 1;

	// ResAPDU keeps the command state between APDUs, so one CommandManager serves the whole life.
	CommandManager commandManager;

	@Override
	public void onCreate() {
		super.onCreate();
		commandManager = new CommandManager(this);
		// Lowered again in onDestroy. BackgroundTest expects this service to be stopped once the
		// app leaves the foreground after the service was created.
		ForegroundLifecycle.setHceActive(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Notification.Builder builder;
		// Channels exist from API 26. Recreating a channel with an id that already exists does not
		// add a second one, so doing this on every start is harmless. Older releases build the
		// notification without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getText(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.icon).setContentTitle(getText(R.string.app_name));
		startForeground(NOTIFICATION_ID, builder.build());
		// If the process is killed, the system does not restart the service by itself.
		return START_NOT_STICKY;
	}

	@Override
	public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
		// The card number is read again for every APDU, so a login change applies from the next
		// command. CardServiceTest finds the trailing 1 as the byte 01 after the card number, and
		// shows that a 5-digit card number makes this return null.
		return commandManager.getAuthenticationValue(apdu, getString(R.string.sitekey), cardnumber(), 1).responseApdu();
	}

	// 로그인 때 muser_num_info에 저장한 현재 사용자의 카드번호(13자리)
	String cardnumber() {
		String usernum = "";
		// Returns "" when no row matches Xidstory_main.xidid, for example before any login.
		// Creating the table first lets the query run on a fresh install instead of failing.
		SQLiteDatabase db = openOrCreateDatabase("xid_menu", MODE_PRIVATE, null);
		db.execSQL("create table if not exists muser_num_info(sun INTEGER PRIMARY KEY AUTOINCREMENT,userid TEXT,usernum TEXT,usergubun TEXT);");
		Cursor c = db.rawQuery("select usernum from muser_num_info where userid=?", new String[] { Xidstory_main.xidid });
		if (c.moveToFirst()) {
			usernum = c.getString(0);
		}
		c.close();
		db.close();
		return usernum;
	}

	/**
	 * Nothing is reset here: commandManager keeps its state for the next exchange.
	 */
	@Override
	public void onDeactivated(int reason) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ForegroundLifecycle.setHceActive(false);
	}
}
