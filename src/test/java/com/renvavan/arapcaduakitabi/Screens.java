/*
 * Shared static helpers that every test imports to drive the app through Robolectric. Screens are
 * opened from the intents the app itself started, so tests follow the real navigation. Other
 * helpers write or read reminder rows directly through RemindersDbAdapter and read the shadow
 * AlarmManager, so tests can compare database ids with scheduled alarms. Clicks and dialog buttons
 * are followed by idling the main looper, so posted work finishes before assertions run.
 */
package com.renvavan.arapcaduakitabi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helpers: open screens the way the app starts them. */
class Screens {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Builds the activity an intent names and takes it to resumed. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() runs create, start, postCreate, resume and visible in order, so views exist
			// and are attached when it returns.
			return Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			// A component that names an unknown class fails the test instead of being skipped.
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that the given one started last, checking its class. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(intent);
	}

	/** The topic list, opened as the launcher opens it. */
	static AnaListeActivity launch() {
		// Resolving the launch intent from the package manager also checks that the manifest still
		// marks AnaListeActivity as the launcher; the cast at the call site fails otherwise.
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Screens.<AnaListeActivity>start(intent).get();
	}

	/** The reader on the topic at this row of the list. */
	static ActivityController<ArapcaDuaKitabi> openTopic(int row) {
		AnaListeActivity list = launch();
		shadowOf((ListView) list.findViewById(R.id.lvFtplist)).performItemClick(row);
		return next(list, ArapcaDuaKitabi.class);
	}

	/** A reminder row, so the reader's first-visit seeding does not start. */
	static long addReminder(String time, String day, String state) {
		RemindersDbAdapter db = new RemindersDbAdapter(app()).open();
		// The tests read the arguments back through rows() after the id at index 0: time at 3, day
		// at 6 and state at 8.
		long id = db.createReminder("Güzel Sözler", "", time, "noalarm", "1", day, "0", state);
		db.close();
		return id;
	}

	/** Runs what is posted to the main thread. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the counter and types a number into the go-to dialog. */
	static void goTo(Activity activity, int counter, String number) {
		click(activity, counter);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.person)).setText(number);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A horizontal swipe across the view. */
	static void fling(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up share one down time t and are 10 ms apart; a 150 px swipe in 20 ms,
		// such as 250 to 400, is fast and purely horizontal because y stays at 100.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Every reminder row, columns as fetchAllReminders gives them. */
	static List<String[]> rows() {
		RemindersDbAdapter db = new RemindersDbAdapter(app()).open();
		Cursor c = db.fetchAllReminders();
		List<String[]> rows = new ArrayList<String[]>();
		// There is no moveToFirst, so the cursor from fetchAllReminders must already sit on its
		// first row; an empty cursor counts as after-last and gives an empty list.
		for (; !c.isAfterLast(); c.moveToNext()) {
			String[] row = new String[9];
			// Reads the first nine columns as text, numbers included, so callers compare ids and
			// times as strings.
			for (int i = 0; i < 9; i++)
				row[i] = c.getString(i);
			rows.add(row);
		}
		c.close();
		db.close();
		return rows;
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	/** The request codes of the scheduled alarms, which the app sets to the row ids. */
	static List<String> alarmIds() {
		List<String> ids = new ArrayList<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
			ids.add(String.valueOf(shadowOf(alarm.operation).getRequestCode()));
		return ids;
	}
}
