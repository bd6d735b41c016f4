/*
 * Robolectric tests that reach the reminder list, edit and colour screens the way the app does:
 * the list starts them for a result, the test opens that recorded intent, then closes the screen
 * and hands its result back before checking the list. The fields list and request carry this round
 * trip, so openFromList must run before backToList within a test. Database rows and scheduled
 * alarms are read back through the Screens helpers, with alarm request codes compared to row ids.
 */
package com.renvavan.arapcaduakitabi;

import static com.renvavan.arapcaduakitabi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The reminder list and edit screens as the app reaches them, and the notification screen's way back to the app. */
@RunWith(RobolectricTestRunner.class)
public class ReminderListTest {

	/**
	 * Set by openList and reused by the round-trip and row helpers.
	 */
	private ActivityController<ReminderListActivity> list;
	/**
	 * The last for-result start taken from the list; backToList returns the screen's result
	 * against it.
	 */
	private ShadowActivity.IntentForResult request;

	private ReminderListActivity openList() {
		list = start(new Intent(app(), ReminderListActivity.class));
		return list.get();
	}

	/** Opens the screen the list started for a result; the list goes to the background. */
	@SuppressWarnings("unchecked")
	private <T extends Activity> ActivityController<T> openFromList(Class<T> expected) {
		request = shadowOf(list.get()).getNextStartedActivityForResult();
		assertEquals(expected.getName(), request.intent.getComponent().getClassName());
		// The list is paused and stopped, as when a new screen covers it, so the restart in
		// backToList replays a real return.
		list.pause().stop();
		return (ActivityController<T>) start(request.intent);
	}

	/** Closes that screen and brings the list back with its result. */
	private void backToList(ActivityController<? extends Activity> screen) {
		// Order follows a real return: the finished screen is destroyed, the list restarts,
		// receives the result and then resumes.
		screen.pause().stop().destroy();
		list.restart();
		// Activity.performRestart requeries managed cursors; Robolectric's shadow only records them.
		for (Cursor cursor : shadowOf(list.get()).getManagedCursors())
			cursor.requery();
		// The original request intent lets the shadow find the request code the list used, so
		// onActivityResult sees the same code.
		shadowOf(list.get()).receiveResult(request.intent, shadowOf(screen.get()).getResultCode(),
				shadowOf(screen.get()).getResultIntent());
		list.resume();
		idle();
	}

	private View row(int position) {
		ListView lv = list.get().getListView();
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// reflects the adapter's current cursor.
		return lv.getAdapter().getView(position, null, lv);
	}

	/**
	 * Types the time straight into the field, bypassing the picker that is tested separately, then
	 * presses confirm.
	 */
	private static void typeTime(ActivityController<ReminderEditActivity> edit, String time) {
		((EditText) edit.get().findViewById(R.id.remindertime)).setText(time);
		click(edit.get(), R.id.confirm);
	}

	@Test
	public void readerButtonsOpenFavouritesAndTheReminderList() {
		addReminder("09:30", "daily", "Kur");
		ArapcaDuaKitabi reader = openTopic(0).get();
		click(reader, R.id.btnFavorigit);
		next(reader, FavoritesActivity.class);
		click(reader, R.id.btnReminder);
		next(reader, ReminderListActivity.class);
	}

	@Test
	public void aReminderAddedAndSetOnTheEditScreenShowsInTheList() {
		// The new row comes from the insert menu item; the edit screen then sets, clears and sets
		// its alarm again.
		shadowOf(openList()).clickMenuItem(R.id.menu_insert);
		ActivityController<ReminderEditActivity> edit = openFromList(ReminderEditActivity.class);
		Button settimer = (Button) edit.get().findViewById(R.id.settimer);
		typeTime(edit, "10:45");
		// settimer toggles: its label reads "Iptal" while the alarm is set and "Kur" when it is
		// not, and the alarm's request code equals the only row's id.
		assertTrue(settimer.isEnabled());
		click(edit.get(), R.id.settimer);
		assertEquals("Iptal", settimer.getText().toString());
		String id = rows().get(0)[0];
		assertEquals(Collections.singletonList(id), alarmIds());
		click(edit.get(), R.id.settimer);
		assertEquals("Kur", settimer.getText().toString());
		assertTrue(alarmIds().isEmpty());
		click(edit.get(), R.id.settimer);
		assertEquals(Collections.singletonList(id), alarmIds());
		click(edit.get(), R.id.goback);
		backToList(edit);

		// Back on the list, the row shows the typed time, the vineleaf icon and the bk4
		// background.
		assertEquals(1, list.get().getListView().getCount());
		assertEquals("10:45", ((TextView) row(0).findViewById(R.id.txtTime)).getText().toString());
		ImageView icon = (ImageView) row(0).findViewById(R.id.icon);
		assertEquals(R.drawable.vineleaf, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.bk4, shadowOf(row(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void startAllAfterAnEditSchedulesTheNewTimeAndStopAllCancelsEverything() {
		addReminder("09:30", "daily", "Kur");
		addReminder("11:00", "daily", "Kur");
		// Changes the first list row's time to 21:15; the checks below then find that time in the
		// second database row.
		shadowOf(openList().getListView()).performItemClick(0);
		ActivityController<ReminderEditActivity> edit = openFromList(ReminderEditActivity.class);
		typeTime(edit, "21:15");
		click(edit.get(), R.id.goback);
		backToList(edit);

		// lock stops all and unlock starts all; a stop then start cycle must keep the edited time
		// and schedule both rows.
		click(list.get(), R.id.lock);
		assertEquals("21:15", rows().get(1)[3]);
		click(list.get(), R.id.unlock);
		assertEquals("21:15", rows().get(1)[3]);
		assertEquals(2, alarmIds().size());
		// Finds the edited row's alarm by matching its request code to the row id, then checks
		// that it fires at 21:15 local time.
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms().getScheduledAlarms().get(alarmIds().indexOf(rows().get(1)[0])).triggerAtTime);
		assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));

		// Stopping all cancels every alarm and sets every row's state back to "Kur", which gives
		// the first row the novineleaf icon.
		click(list.get(), R.id.lock);
		assertTrue(alarmIds().isEmpty());
		for (String[] row : rows())
			assertEquals("Kur", row[8]);
		assertEquals("21:15", rows().get(1)[3]);
		ImageView icon = (ImageView) row(0).findViewById(R.id.icon);
		assertEquals(R.drawable.novineleaf, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void longPressDeleteRemovesTheRowAndItsAlarm() {
		addReminder("09:30", "daily", "Kur");
		// Kept so the fake context menu can name this row's id.
		final long other = addReminder("11:00", "daily", "Kur");
		click(openList(), R.id.unlock);
		final View row = row(1);
		// Stands in for a long press: the item carries AdapterContextMenuInfo with position 1 and
		// the row id, which the list's handler reads.
		RoboMenuItem delete = new RoboMenuItem(R.id.menu_delete) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, 1, other);
			}
		};
		// Deleting must remove the database row, refresh the list and cancel only that row's
		// alarm, leaving the other one scheduled.
		list.get().onContextItemSelected(delete);
		assertEquals(1, rows().size());
		assertEquals(1, list.get().getListView().getCount());
		assertFalse(alarmIds().contains(String.valueOf(other)));
		assertEquals(1, alarmIds().size());
	}

	@Test
	public void coloursSavedFromTheListMenuChangeTheRows() {
		addReminder("09:30", "daily", "Kur");
		shadowOf(openList()).clickMenuItem(R.id.menu_colors);
		ActivityController<SetColorsActivity> colours = openFromList(SetColorsActivity.class);
		((SeekBar) colours.get().findViewById(R.id.seekBarRed1)).setProgress(200);
		((SeekBar) colours.get().findViewById(R.id.seekBarFontsize)).setProgress(30);
		// Red at 200 with the other channels at 0 gives rgb(200,0,0) in the preview; the font size
		// 30 is later read as 30 sp.
		EditText preview = (EditText) colours.get().findViewById(R.id.testEdit);
		assertEquals(Color.rgb(200, 0, 0), preview.getCurrentTextColor());
		click(colours.get(), R.id.save);
		// Save finishes the colour screen itself, so backToList only has to destroy it.
		assertTrue(colours.get().isFinishing());
		backToList(colours);

		TextView title = (TextView) row(0).findViewById(R.id.txtFilename);
		assertEquals(Color.rgb(200, 0, 0), title.getCurrentTextColor());
		// The size is applied in sp, so the pixel size is 30 times scaledDensity.
		assertEquals(30 * app().getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
	}

	@Test
	public void listMenuOpensHelpAndAbout() {
		ReminderListActivity reminders = openList();
		shadowOf(reminders).clickMenuItem(R.id.menu_help);
		assertEquals("help.html", next(reminders, HelpActivity.class).getIntent().getStringExtra("filename"));
		shadowOf(reminders).clickMenuItem(R.id.menu_about);
		next(reminders, AboutActivity.class);
	}

	@Test
	public void theTimePickerFillsTheTimeField() {
		ReminderEditActivity edit = Screens.<ReminderEditActivity>start(new Intent(app(), ReminderEditActivity.class)).get();
		click(edit, R.id.remindertime);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Hour 7 and minute 5 must come out zero-padded as "07:05".
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("07:05", ((EditText) edit.findViewById(R.id.remindertime)).getText().toString());
	}

	@Test
	public void goToApplicationOpensTheTopicList() {
		ShowActivity show = Screens.<ShowActivity>start(new Intent(app(), ShowActivity.class).putExtra("soz", "söz")).get();
		// The button must open the topic list and finish the notification screen.
		click(show, R.id.btnGotoapplication);
		AnaListeActivity topics = next(show, AnaListeActivity.class).get();
		assertEquals(4, ((ListView) topics.findViewById(R.id.lvFtplist)).getCount());
		assertTrue(show.isFinishing());
	}
}
