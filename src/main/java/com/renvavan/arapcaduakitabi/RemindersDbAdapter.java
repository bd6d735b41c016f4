/*
 * Keeps reminders in one SQLite table, "reminders" in the database "data", and offers create,
 * read, update and delete calls on it. open must run first, because it builds the DatabaseHelper
 * and the writable handle that the other methods use. Both fetch methods return the same nine
 * columns in a fixed order, so callers read them by index, from 0 for _id to 8 for settimer.
 * Single rows are chosen by _id, with the long row id placed directly in the WHERE text.
 */
package com.renvavan.arapcaduakitabi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RemindersDbAdapter {
    
    /**
     * Each constant holds the actual column name, which can differ from the constant's own name,
     * so queries should go through the constants.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_DATE_TIME = "reminder_date_time";
    public static final String KEY_SET_TYPE = "type";
    public static final String KEY_DISPLAY_ORDER = "sira";
    public static final String KEY_REMINDER_DAY="sunday";
    public static final String KEY_RECORDNO="blank";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_SET_STATE = "settimer";
   

    /**
     * Every column but _id is NOT NULL, so an insert or update carrying a null value fails the
     * constraint.
     */
    private static final String DATABASE_CREATE =
        "create table reminders( _id integer primary " +
        "key autoincrement, title text not null, body text not null, " +
        "reminder_date_time text not null, type text not null, sira text not null, sunday text not null, blank text not null, settimer text not null);";
        

    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "reminders";
    /**
     * onUpgrade runs only when this number is raised above the version stored with the database
     * file.
     */
    private static final int DATABASE_VERSION = 1;
    
    public DatabaseHelper mDbHelper=null;
    private SQLiteDatabase mDb = null;
    private final Context mCtx;
    
    private static class DatabaseHelper extends SQLiteOpenHelper {
        
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
   
        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(DATABASE_CREATE);
        }
        
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the table together with all of its rows.
            db.execSQL("DROP TABLE IF EXISTS reminders");
            
        }
       
        
    }    
        
    public RemindersDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public RemindersDbAdapter open() throws SQLException {
      
        mDbHelper=new DatabaseHelper(mCtx);
        // On first use getWritableDatabase runs onCreate, which creates the table.
        mDb=mDbHelper.getWritableDatabase();
       
        return this;
    }

    public void close() {
       // Closes the database, so open must be called again before any further call.
       mDbHelper.close();
     
    }

    public long createReminder(String title, String body, String reminderDateTime, String type, String displayorder, String reminderday,
    		String recordno,String settimer) {
        ContentValues iv = new ContentValues();
        iv.put(KEY_TITLE, title);
        iv.put(KEY_BODY, body);
        iv.put(KEY_DATE_TIME, reminderDateTime);
        iv.put(KEY_SET_TYPE, type); 
        iv.put(KEY_DISPLAY_ORDER,displayorder);
        iv.put(KEY_REMINDER_DAY,reminderday); 
        iv.put(KEY_RECORDNO,recordno); 
        iv.put(KEY_SET_STATE, settimer);
        // insert returns the new row id, or -1 on failure, for example a null argument for a NOT
        // NULL column.
        return mDb.insert(DATABASE_TABLE, null, iv);
    }

    public boolean deleteReminder(long rowId) {
        // True when a row with this id was deleted, false for an unknown id.
        return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" +rowId, null) > 0;
    }

    public Cursor fetchAllReminders() {
    	     // Sorted by sira and then by reminder_date_time, both compared as text, so "10" sorts
    	     // before "9".
    	     Cursor c=mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_TITLE, KEY_BODY,
		                KEY_DATE_TIME,KEY_SET_TYPE,KEY_DISPLAY_ORDER,KEY_REMINDER_DAY,KEY_RECORDNO,
		                KEY_SET_STATE}, null, null, null, null, KEY_DISPLAY_ORDER+" ASC "+","+KEY_DATE_TIME+" ASC");
		      // moveToFirst lets callers read the first row at once; on an empty result it leaves
		      // isAfterLast true.
		      if(c!=null)
		           c.moveToFirst(); 
		       
		       return c;   
    }

    public Cursor fetchReminder(long rowId) throws SQLException {

        // distinct is set, but _id is unique, so at most one row comes back; for an unknown id the
        // cursor is empty after moveToFirst.
        Cursor mCursor =

            mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
                    KEY_TITLE, KEY_BODY, KEY_DATE_TIME,
                    KEY_SET_TYPE,KEY_DISPLAY_ORDER,KEY_REMINDER_DAY,KEY_RECORDNO,KEY_SET_STATE},
                    KEY_ROWID + "=" + rowId, null,
                    null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public boolean updateReminder(long rowId, String title, String body, String reminderDateTime,String type,
    		String displayorder,String reminderday,String recordno,String settimer) {
   
        ContentValues args = new ContentValues();
        args.put(KEY_TITLE, title);
        args.put(KEY_BODY, body);
        args.put(KEY_DATE_TIME, reminderDateTime);
        args.put(KEY_SET_TYPE,type);
        args.put(KEY_DISPLAY_ORDER,displayorder);
        args.put(KEY_REMINDER_DAY,reminderday);
        args.put(KEY_RECORDNO,recordno);
        args.put(KEY_SET_STATE,settimer);
        // All eight columns are overwritten, so callers pass the current values for columns they
        // keep, as the bulk methods of the list screen do; returns false when no row has this id.
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
  
    }
    public boolean updateRecordno(long rowId,String recordno) {
    
        ContentValues args = new ContentValues();
        args.put(KEY_RECORDNO,recordno);
        // Changes only the blank column and leaves the other columns as stored.
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
  
    }
    public boolean updateSetCancelTimer(long rowId,String setcancelstate) {
    	   
        ContentValues args = new ContentValues();
        args.put(KEY_SET_STATE,setcancelstate);
        // Changes only settimer, the state the list screen uses to pick row icons.
        return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
  
    }
    
}
