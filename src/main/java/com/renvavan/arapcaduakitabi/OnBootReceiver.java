package com.renvavan.arapcaduakitabi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * After boot, rebuilds the repeating alarms for stored reminders whose column 8 equals "Iptal",
 * ignoring case.
 */
public class OnBootReceiver extends BroadcastReceiver {
	/**
	 * kk is the 1-24 hour field, and the date part is month.day.year.
	 */
	public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
	RemindersDbAdapter mDbHelper = null;
	Context context = null;
	Cursor cursor = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Any failure, such as a malformed row, ends the rescheduling loop without crashing the
		// receiver.
		try {
			ResetAllTasks();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void ResetAllTasks() {
		StringBuilder sb = new StringBuilder();
		mDbHelper = new RemindersDbAdapter(context);
		mDbHelper.open();
		cursor = mDbHelper.fetchAllReminders();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			Long RowId = cursor.getLong(0);
			if (cursor.getString(8).equalsIgnoreCase("Iptal")) {

				// The row id is both the notification id and the PendingIntent request code. Each
				// reminder gets its own alarm, and FLAG_UPDATE_CURRENT replaces the extras of an
				// existing one.
				timerAlert(RowId.intValue(), RowId.intValue());
				sb.append(cursor.getString(1));
			}
			cursor.moveToNext();
		}
		cursor.close();
		mDbHelper.close();

		Log.i("Tag", sb.toString());

	}

	/**
	 * Schedules the reminder at the cursor's row. Returns "deadtime" for a one-time date that has
	 * passed, which is not scheduled, and "ontime" otherwise.
	 */
	String timerAlert(int notificationid, int pendingintentid) {
		Calendar cal = Calendar.getInstance();

		String filetoload = cursor.getString(1);
		String recordno = cursor.getString(7);
		String type;
		if ("alarm".equals(cursor.getString(4)))
			type = "alarm";
		else
			type = "noalarm";
		// Column 3 holds "hour:minute", so "07:30" gives 7 and 30.
		String[] parts = cursor.getString(3).split(":");
		int hour = Integer.parseInt(parts[0].toLowerCase());
		int minute = Integer.parseInt(parts[1].toLowerCase());
		String day = cursor.getString(6);
		int daywanted = ConvertDayToInt(day);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);

		if (daywanted > 0) {
			// Wanted day 6 and today 2 gives 4 days ahead, and wanted day 2 on day 6 gives 3, at
			// the stored time.
			int days = (daywanted - dayofweek + 7) % 7;
			cal.add(Calendar.DATE, days);
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		} else if (day.equalsIgnoreCase("daily")) {
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
		} else if (day.contains(".")) {
			String[] timeparts = day.split("\\.");
			String month = timeparts[0];
			String dday = timeparts[1];
			String year = timeparts[2];
			String dateStr = month + "." + dday + "." + year + " " + hour + ":"
					+ minute + ":" + "00";

			SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
			Date date = null;
			try {
				date = format.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			cal.setTime(date);

		}

		// A time already past is pushed one day later, or a week for a weekday, so the first
		// alarm does not fire at once.
		if (cal.getTimeInMillis() < System.currentTimeMillis()) {
			if (day.contains("."))
				return "deadtime";
			cal.add(Calendar.DAY_OF_YEAR, daywanted > 0 ? 7 : 1);
		}

		// Set intent to pending intent
		Intent timerIntent = new Intent(context, TimerBroadcastReceiver.class);
		Bundle bundle = new Bundle();
		bundle.putString("filetoload", filetoload);
		bundle.putInt("notificationid", notificationid);
		bundle.putString("body", cursor.getString(2));
		bundle.putString("type", type);
		bundle.putString("recordno", recordno);

		// A body longer than two characters uses the reminder sound, otherwise the notification
		// sound. Either is "" when unset.
		if (cursor.getString(2).length() > 2) {
			bundle.putString("soundfile", getRemindersound());
		} else {
			bundle.putString("soundfile", getNotificationsound());
		}

		timerIntent.putExtras(bundle);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				pendingintentid, timerIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// Get the AlarmManager service
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Repeats every day, or every seven days for a weekday.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				cal.getTimeInMillis(), (daywanted > 0 ? 7 : 1) * AlarmManager.INTERVAL_DAY, pendingIntent);
		return "ontime";
	}

	/**
	 * Returns -1 for anything that is not a weekday name, such as "daily" or a date. The numbers
	 * are Calendar's DAY_OF_WEEK, whatever day the locale's week starts on: "monday" gives 2.
	 */
	private int ConvertDayToInt(String day) {
		int firstday = Calendar.SUNDAY;
		int daywanted = -1;
		if (day.equalsIgnoreCase("sunday"))
			daywanted = firstday;
		else if (day.equalsIgnoreCase("monday"))
			daywanted = firstday + 1;
		else if (day.equalsIgnoreCase("tuesday"))
			daywanted = firstday + 2;
		else if (day.equalsIgnoreCase("wednesday"))
			daywanted = firstday + 3;
		else if (day.equalsIgnoreCase("thursday"))
			daywanted = firstday + 4;
		else if (day.equalsIgnoreCase("friday"))
			daywanted = firstday + 5;
		else if (day.equalsIgnoreCase("saturday"))
			daywanted = firstday + 6;
		return daywanted;
	}

	private String getNotificationsound() {
		SharedPreferences appPrefs = context.getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);
		return appPrefs.getString("notificationsound", "");
	}

	private String getRemindersound() {
		SharedPreferences appPrefs = context.getSharedPreferences("myprefs",
				Context.MODE_PRIVATE);
		return appPrefs.getString("remindersnd", "");
	}

}
