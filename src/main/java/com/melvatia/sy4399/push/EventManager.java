package com.melvatia.sy4399.push;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Schedules the game's pop-up messages from what GetAndroidInformationAcitity.openEvent saves in
 * the package-named preferences. The file at eventPath holds one event a line, "id,HH:mm,text"
 * (ids from 1, matching setid1, setid2, ...); each enabled event pops daily at its time of day,
 * and the vigour message once at waitVigourTime. Each call replaces the alarms of the last one.
 */
public class EventManager {
	static final String TAG = "PopMessage";
	static final String VIGOUR_TEXT = "体力已满，快回来游戏吧！";

	/**
	 * The game passes false for repeat; daily events repeat through AlarmManager, so it is not read.
	 */
	public static void openEvent(Context context, boolean repeat) {
		// The file name is the package name; it must match where
		// GetAndroidInformationAcitity.openEvent writes.
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		String path = prefs.getString("eventPath", null);
		Log.i(TAG, "eventPath_read " + path);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// A limit of 3 keeps commas in the text: "1,12:30,a,b" gives the text "a,b". Lines
				// with fewer fields are skipped.
				String[] fields = line.split(",", 3);
				if (fields.length < 3) {
					continue;
				}
				int id = Integer.parseInt(fields[0].replace("\uFEFF", "").trim());
				// Built for disabled events too: cancel matches by request code and intent, so an
				// alarm set earlier for this id is removed.
				PendingIntent alarm = alarm(context, id, fields[2]);
				if (prefs.getBoolean("setid" + id, false)) {
					// The first pop is at the next HH:mm, then every 24 hours after it.
					am.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(fields[1].trim()), AlarmManager.INTERVAL_DAY, alarm);
					Log.i(TAG, "event " + id + " at " + fields[1]);
				} else {
					am.cancel(alarm);
				}
			}
			in.close();
		} catch (IOException e) {
			Log.i(TAG, "eventPath unreadable: " + e);
		}

		// Request code 0 is the vigour message; events use their ids from 1.
		long waitVigourTime = prefs.getLong("waitVigourTime", 0);
		// Request code 0 keeps this alarm apart from the events, whose ids start at 1.
		PendingIntent vigour = alarm(context, 0, VIGOUR_TEXT);
		// Only a future time is set; 0 (never saved) or a past time cancels any earlier vigour
		// alarm.
		if (waitVigourTime > System.currentTimeMillis()) {
			am.set(AlarmManager.RTC_WAKEUP, waitVigourTime, vigour);
			Log.i(TAG, "vigour at " + waitVigourTime);
		} else {
			am.cancel(vigour);
		}
	}

	private static PendingIntent alarm(Context context, int id, String text) {
		Intent intent = new Intent(context, EventReceiver.class);
		intent.putExtra("id", id);
		intent.putExtra("text", text);
		// FLAG_UPDATE_CURRENT puts the new text into an existing PendingIntent with the same id.
		// Android 12 and later need a mutability flag.
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** The next time, today or tomorrow, that the clock shows HH:mm. */
	private static long nextTime(String time) {
		String[] hm = time.split(":");
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// Equal to now also moves to tomorrow: at exactly 12:30:00.000, "12:30" gives 12:30 the
		// next day.
		if (c.getTimeInMillis() <= System.currentTimeMillis()) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}
}
