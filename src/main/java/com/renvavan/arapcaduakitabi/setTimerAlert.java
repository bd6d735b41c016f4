/*
 * Wraps a new OnBootReceiver around the given context and cursor so one reminder can be scheduled
 * without a broadcast, and returns that receiver's timerAlert result unchanged.
 */
package com.renvavan.arapcaduakitabi;

import android.content.Context;
import android.database.Cursor;

/**
 * Schedules the reminder at the cursor's row through OnBootReceiver's scheduling, with the row id
 * as notification id and request code. Returns "deadtime" when its one-time date has passed.
 */
public class setTimerAlert {

	public static String timerAlert(Context context, Cursor cursor, int rowid, int fromlist, String state) {
		OnBootReceiver scheduler = new OnBootReceiver();
		scheduler.context = context;
		scheduler.cursor = cursor;
		return scheduler.timerAlert(rowid, rowid);
	}

}
