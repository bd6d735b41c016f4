/*
 * Robolectric tests for the alarm side: default reminders seeded on a first visit, what a fired
 * alarm posts, the favourites file fed from the notification screen, rescheduling on boot, and
 * start-all with dated reminders. Tests create rows with Screens.addReminder and inspect the
 * shadow AlarmManager, whose request codes equal row ids. A row state of "Iptal" marks a reminder
 * as set and "Kur" marks it as not set, matching the button labels.
 */
package com.renvavan.arapcaduakitabi;

import static com.renvavan.arapcaduakitabi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Default reminders, notification, notification screen, favourites, boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	@Test
	public void firstVisitSeedsSixDailyRemindersAndSchedulesThemLater() throws Exception {
		// No reminder row exists, so opening the reader seeds the defaults; scheduling finishes
		// after the open, so the loop polls for up to 30 s and idles the main looper every 200 ms
		// so posted work can run.
		openTopic(0);
		long end = System.currentTimeMillis() + 30000;
		while (alarms().getScheduledAlarms().size() < 6 && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			idle();
		}
		List<String[]> rows = rows();
		assertEquals(6, rows.size());
		List<String> ids = alarmIds();
		for (String[] row : rows) {
			assertEquals("daily", row[6]);
			// Every seeded row is daily and marked set, and its id is among the six alarm request
			// codes.
			assertEquals("Iptal", row[8]);
			assertTrue(ids.contains(row[0]));
		}
		assertEquals(6, ids.size());
		// Start-all confirms with a toast; only the start of its text is checked.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bütün hatırlatıcılar başlatıldı."));
	}

	@Test
	public void firedReminderPostsASayingThatOpensTheNotificationScreen() throws Exception {
		long id = addReminder("09:30", "daily", "Kur");
		ReminderListActivity list = Screens.<ReminderListActivity>start(new Intent(app(), ReminderListActivity.class)).get();
		// Start-all schedules the one row; firing that alarm must post a notification whose id is
		// the row id.
		click(list, R.id.unlock);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
		alarms().fireAlarm(alarm);
		idle();

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's content intent wraps a ShowActivity intent that carries the saying
		// under "soz".
		Intent tap = shadowOf(shadowOf(nm).getNotification((int) id).contentIntent).getSavedIntent();
		String soz = tap.getStringExtra("soz");
		InputStream in = app().getAssets().open("text/guzelsozler.txt");
		// The "\\A" delimiter makes Scanner return the whole asset as one token; entries are split
		// on '&', the same separator utils writes.
		String sayings = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		assertTrue(Arrays.asList(sayings.split("&")).contains(soz));

		// Opening ShowActivity from the tapped intent must show exactly that saying.
		ShowActivity show = Screens.<ShowActivity>start(tap).get();
		assertEquals(soz, ((TextView) show.findViewById(R.id.txtSozdetail)).getText().toString());
	}

	private static String shown(FavoritesActivity favourites) {
		// Joins entry text and counter, e.g. "Birinci söz 1/2"; an empty list shows " 1/1".
		return ((TextView) favourites.findViewById(R.id.txtSozFavori)).getText() + " "
				+ ((TextView) favourites.findViewById(R.id.txtNumberofwords)).getText();
	}

	/** Adds each saying with the notification screen's button. */
	private static void addFavourites(String... sozler) {
		for (String soz : sozler) {
			ShowActivity show = Screens.<ShowActivity>start(new Intent(app(), ShowActivity.class).putExtra("soz", soz)).get();
			click(show, R.id.btnFavorilerimeEkle);
		}
	}

	@Test
	public void favouritesAddedOnTheNotificationScreenCanBeBrowsedAndDeleted() {
		addFavourites("Birinci söz", "İkinci söz");
		Intent intent = new Intent(app(), FavoritesActivity.class);
		ActivityController<FavoritesActivity> favourites = start(intent);
		assertEquals("Birinci söz 1/2", shown(favourites.get()));
		// With two entries, two next clicks stop at 2/2, and a right swipe goes back to 1/2.
		click(favourites.get(), R.id.nextword);
		click(favourites.get(), R.id.nextword);
		assertEquals("İkinci söz 2/2", shown(favourites.get()));
		fling(favourites.get().findViewById(R.id.view_flipper), 250, 400);
		assertEquals("Birinci söz 1/2", shown(favourites.get()));

		goTo(favourites.get(), R.id.txtNumberofwords, "2");
		assertEquals("İkinci söz 2/2", shown(favourites.get()));
		// "3" is past the end and "" is not a number, so both keep 2/2.
		for (String wrong : new String[] {"3", ""}) {
			goTo(favourites.get(), R.id.txtNumberofwords, wrong);
			assertEquals("İkinci söz 2/2", shown(favourites.get()));
		}
		goTo(favourites.get(), R.id.txtNumberofwords, "1");

		// Deleting entry 1 leaves "İkinci söz" as 1/1, and reopening the screen shows the file was
		// rewritten.
		click(favourites.get(), R.id.btnDelete);
		assertEquals("İkinci söz 1/1", shown(favourites.get()));
		favourites.pause().stop().destroy();
		favourites = start(intent);
		assertEquals("İkinci söz 1/1", shown(favourites.get()));

		// Deleting the last entry leaves an empty file instead of removing it, and favourites
		// shows a blank entry at 1/1.
		click(favourites.get(), R.id.btnDelete);
		assertEquals(" 1/1", shown(favourites.get()));
		assertEquals("", utils.LoadTextFromSdCard("/GuzelSozler/favoriler/", "favorisozlerim.txt"));
		favourites.pause().stop().destroy();
		assertEquals(" 1/1", shown(Screens.<FavoritesActivity>start(intent).get()));

		addFavourites("Üçüncü söz", "Dördüncü söz");
		favourites = start(intent);
		assertEquals("Üçüncü söz 1/2", shown(favourites.get()));
		click(favourites.get(), R.id.nextword);
		favourites.pause().stop().destroy();
		// A file deleted by hand must also give the blank 1/1 screen.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "GuzelSozler/favoriler/favorisozlerim.txt").delete());
		assertEquals(" 1/1", shown(Screens.<FavoritesActivity>start(intent).get()));
	}

	@Test
	public void bootReschedulesOnlyTheRemindersThatWereSet() {
		// Only the "Iptal" row counts as set, so only its id may be rescheduled after boot.
		long set = addReminder("09:30", "daily", "Iptal");
		addReminder("11:00", "daily", "Kur");
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(Collections.singletonList(String.valueOf(set)), alarmIds());
	}

	@Test
	@Config(qualifiers = "tr-rTR")
	public void bootSchedulesAWeekdayReminderOnThatDayEachWeek() {
		String[] days = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
		// Both reminders are at 00:00, which has already passed today, so today's weekday is due 7
		// days ahead; (today + 5) % 7 names yesterday's weekday, due 6 days ahead. For Wednesday
		// (4), days[3] is wednesday and days[9 % 7 = 2] is tuesday, six days on.
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		int today = midnight.get(Calendar.DAY_OF_WEEK);
		long todays = addReminder("00:00", days[today - 1], "Iptal");
		addReminder("00:00", days[(today + 5) % 7], "Iptal");
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(2, alarms().getScheduledAlarms().size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
			Calendar at = (Calendar) midnight.clone();
			// The request code tells which row each alarm belongs to; both must repeat every 7
			// days.
			at.add(Calendar.DATE, shadowOf(alarm.operation).getRequestCode() == todays ? 7 : 6);
			assertEquals(at.getTimeInMillis(), alarm.triggerAtTime);
			assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.interval);
		}
	}

	@Test
	public void startAllLeavesAPassedOneTimeDateUnsetAndSchedulesTheRestAhead() {
		// Dates are given as month.day.year; 2020 is already past and 2099 is ahead.
		long passed = addReminder("10:00", "01.15.2020", "Kur");
		long coming = addReminder("10:00", "01.15.2099", "Kur");
		long daily = addReminder("00:00", "daily", "Kur");
		ReminderListActivity list = Screens.<ReminderListActivity>start(new Intent(app(), ReminderListActivity.class)).get();
		click(list, R.id.unlock);
		// The passed date is refused with a toast and stays "Kur", while the other two become
		// "Iptal" and are scheduled.
		assertTrue(ShadowToast.showedToast("Geçmiş tarih kullanamazsınız."));
		for (String[] row : rows())
			assertEquals(row[0].equals(String.valueOf(passed)) ? "Kur" : "Iptal", row[8]);
		assertEquals(new HashSet<String>(Arrays.asList(String.valueOf(coming), String.valueOf(daily))), new HashSet<String>(alarmIds()));
		// Even the 00:00 daily row must get a future trigger instead of today's midnight, which
		// has passed.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
			assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
	}
}
