/*
 * Lets the user set the time of one daily reminder row and arm or disarm its alarm. onCreate wires
 * the views and listeners. onResume opens the database adapter, takes the row id from saved state
 * or the launching intent, and loads the stored time and toggle label. onPause writes the fields
 * back and closes the adapter. The toggle button's text doubles as the stored alarm state: "Kur"
 * arms through setTimerAlert and flips the label to "Iptal", and "Iptal" cancels the broadcast
 * PendingIntent keyed by the row id.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ReminderEditActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Includes seconds; this class never uses it and reads and writes times with TIME_FORMAT
     * instead.
     */
    public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
    
    /**
     * In SimpleDateFormat "kk" is the hour 1-24, so 14:05 formats as "14:05" and midnight as
     * "24:00".
     */
    private static final String TIME_FORMAT = "kk:mm";
    
    private Button mConfirmButton;
    private Button mBackButton;
    private Button mSetTimerButton;
    private EditText mTimeEdit;

    /**
     * Boxed so null can mean that no row exists yet. saveState fills it after the first insert,
     * and its int value is the alarm's PendingIntent request code.
     */
    private Long mRowId;
  
    /**
     * Holds the hour and minute shown in the picker. populateFields seeds it from the stored time.
     */
    private Calendar mCalendar;
        
    private final static int TIME_PICKER_DIALOG = 1;
       
    private RemindersDbAdapter mDbHelper;
    /**
     * Stays true while populateFields fills the time field, so the TextWatcher ignores that fill
     * and only user edits disable the timer button.
     */
    boolean firstvisit=true;
    private Cursor cursor = null;
    ArrayList<String> files = new ArrayList<String>();

    ArrayAdapter<String>fileListAdapter;
  
    String filename;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        this.setTitle("G\u00fczel S\u00f6zler -  Ayhan Demir");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        mDbHelper = new RemindersDbAdapter(this);
                
        setContentView(R.layout.reminder_edit);
               
        mConfirmButton = (Button) findViewById(R.id.confirm);
        mBackButton = (Button) findViewById(R.id.goback);
        mSetTimerButton = (Button) findViewById(R.id.settimer);
        mTimeEdit = (EditText) findViewById(R.id.remindertime); 
        
        mCalendar = Calendar.getInstance();
        
        // A restored id takes precedence, because setRowIdFromIntent only reads the intent while
        // mRowId is null.
        mRowId = savedInstanceState != null ? savedInstanceState.getLong("_id") 
                : null; 
         
        setTextChangedListeners();
        registerButtonListenersAndSetDefaultText();
        
    }

    private void setRowIdFromIntent() {
        if (mRowId == null) {
            Bundle extras = getIntent().getExtras();
            // getLong returns 0 when a non-null extras bundle lacks the key, so such an intent
            // yields row 0, not null.
            mRowId = extras != null ? extras.getLong("_id")
                                    : null;
                }
    }
    
    private void setTextChangedListeners() {
        mTimeEdit.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                // Editing the time after the screen is loaded requires saving before the timer can be set
                if (firstvisit == false)
                {
                	mSetTimerButton.setEnabled(false);           
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}         
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause, so leaving with the back button also creates or updates the row.
        saveState();
        mDbHelper.close();        
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDbHelper.open();
        // The flag is raised only around populateFields and lowered right after, so programmatic
        // text changes do not disable the toggle.
        firstvisit=true;
        setRowIdFromIntent();       
        populateFields();
        firstvisit=false;
        // A reminder with no saved row cannot be scheduled, so the toggle starts disabled.
        if (mRowId == null)
        {
        	mSetTimerButton.setEnabled(false);
        }
    
    }
    
    /**
     * populatefields with current cursor
     */
    private void populateFields() {
        if (mRowId != null) {
        	cursor = mDbHelper.fetchReminder(mRowId);
            startManagingCursor(cursor);
            
            mTimeEdit.setText(cursor.getString(
            cursor.getColumnIndexOrThrow("reminder_date_time")));

            mSetTimerButton.setText(cursor.getString(
           	cursor.getColumnIndexOrThrow("settimer")));
            
            // The stored label picks the colour: yellow for the "Iptal" state and white otherwise.
            if(mSetTimerButton.getText().equals("Iptal"))
            {
            mSetTimerButton.setTextColor(Color.YELLOW);
            }
            else
            {
                mSetTimerButton.setTextColor(Color.WHITE); 	
            }
            
          SimpleDateFormat dateTimeFormat = 
            new SimpleDateFormat(TIME_FORMAT);
        try {
            String dateString = cursor.getString(
            cursor.getColumnIndexOrThrow(
            "reminder_date_time"));
            // Parsing "kk:mm" gives a date on 1 January 1970 with that hour and minute. setTime
            // therefore also replaces the calendar's day, but the picker reads only the hour and
            // minute.
            Date date = dateTimeFormat.parse(dateString);
            mCalendar.setTime(date);
            } catch (Exception e) {
            // Any failure, such as an empty stored time, only shows a toast and leaves mCalendar
            // as it was.
            Toast.makeText(getBaseContext(), "There was a parse error", 
            Toast.LENGTH_SHORT).show();
             }         
           
        }
    }
 
    public void onItemClick(AdapterView<?> parent, View v, int position, long id){
        
    }
    
    private void registerButtonListenersAndSetDefaultText() {
    	           	
        mTimeEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	// showDialog builds the dialog through onCreateDialog only on first use and then
            	// reuses it, so the picker's starting time comes from mCalendar at that first
            	// call.
            	showDialog(TIME_PICKER_DIALOG);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            	finish();
            	            	
            }

        });
       
        mSetTimerButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
            	Button setbtn = (Button)view;
            
            	// "Kur" sets the alarm, "Iptal" cancels it
            	if(setbtn.getText().equals("Kur"))
            	{
                	Cursor currentCursor;
                    
                    currentCursor = mDbHelper.fetchReminder(mRowId);
                	
                	// Gets a fresh cursor for the row and passes it together with the row id,
                	// which is also the request code that stopit later cancels.
                	setTimerAlert.timerAlert(getApplicationContext(), currentCursor, mRowId.intValue(), 0, "ontime");
            		  
            		setResult(RESULT_OK);
            	}
            	else if(setbtn.getText().equals("Iptal"))
            	{
            		stopit(mRowId.intValue());
            		Toast.makeText(ReminderEditActivity.this, getString(R.string.task_cancelled_message), 
                            Toast.LENGTH_SHORT).show();
            		setResult(RESULT_OK);
            	}
                        	
            	// Flips the label after the action. saveState then stores the new label in the
            	// settimer column, so reopening the screen shows the same state.
            	updateSetButtonText();
            	saveState();
            	
            }

        });
                
        mConfirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
    			Button setbtn = (Button) findViewById(R.id.settimer);
    			
    			// Saving first gives a new reminder its row id before stopit uses it. Any armed
    			// alarm is then cancelled and the toggle is reset to an enabled "Kur", because the
    			// saved time may differ from the scheduled one.
    			saveState();
    			stopit(mRowId.intValue());
    			
                setbtn.setText("Kur");
                setbtn.setTextColor(Color.WHITE);
                setbtn.setEnabled(true);
            	

            	setResult(RESULT_OK);
                Toast.makeText(ReminderEditActivity.this, getString(R.string.task_saved_message), 
                        Toast.LENGTH_SHORT).show();
            }

        });
    }
    

    public void stopit(int pendingintentid){
    	
		Intent i2 = new Intent(this, TimerBroadcastReceiver.class);
		// AlarmManager.cancel only removes an alarm whose PendingIntent matches this one, which
		// needs the same request code (the row id) and an equal intent, here one aimed at
		// TimerBroadcastReceiver.
		PendingIntent pi2 = PendingIntent.getBroadcast(getBaseContext(),
				pendingintentid, i2, 0);
		AlarmManager am2 = (AlarmManager) getSystemService(ALARM_SERVICE);
	
		am2.cancel(pi2);
		
    }


    
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("_id", mRowId);
    }
	
	
    private void saveState() {
        String recordno = "0";
		String title = "G\u00fczel S\u00f6zler";
		// The button label is persisted as the alarm state. The other fields are fixed for every
		// row.
		String setState = mSetTimerButton.getText().toString().trim();
		String body = "";
		String displayorder = "1";
		String reminderDateTime = mTimeEdit.getText().toString().trim();
		String type = "noalarm";


    
        if (mRowId == null) {
            // The new id is adopted only when it is positive. A failed insert leaves mRowId null,
            // so the next save tries the insert again.
            long id = mDbHelper.createReminder(title, body,reminderDateTime,type,displayorder,"daily",recordno,setState);
            if (id > 0) {
                mRowId = id;
            }
        } else {
            mDbHelper.updateReminder(mRowId, title, body,reminderDateTime,type,displayorder,"daily",recordno,setState);
        }
    }
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            case TIME_PICKER_DIALOG:
                dialog = showTimePicker();
            break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;

    }
    
       
    private TimePickerDialog showTimePicker() {
        TimePickerDialog timePicker = new 
        TimePickerDialog(this,
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Only the hour and minute change; the calendar's date and seconds stay as
                    // they were.
                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mCalendar.set(Calendar.MINUTE, minute);
                    updateTimeButtonText();
                }
            },
            mCalendar.get(Calendar.HOUR_OF_DAY),
            mCalendar.get(Calendar.MINUTE),
            true);
        return timePicker;
    }
    
    private void updateTimeButtonText() {
        SimpleDateFormat timeFormat = new 
        SimpleDateFormat(TIME_FORMAT);
        String timeForButton = timeFormat.format(mCalendar.getTime());
        // Runs the TextWatcher while firstvisit is false, which disables the toggle until Confirm
        // saves the new time.
        mTimeEdit.setText(timeForButton);
    }
    
    private void updateSetButtonText() 
    {
    	// Label and colour move together, so populateFields and this toggle keep the same mapping:
    	// "Kur" is white and "Iptal" is yellow.
    	if(mSetTimerButton.getText().equals("Kur"))
    	{	
    		mSetTimerButton.setText("Iptal");
    		mSetTimerButton.setTextColor(Color.YELLOW);
    	}
    	else
    	{	
    	mSetTimerButton.setText("Kur");
        mSetTimerButton.setTextColor(Color.WHITE);
    	}
    }
    
}
