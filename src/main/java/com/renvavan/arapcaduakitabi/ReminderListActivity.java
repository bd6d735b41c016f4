/*
 * Shows every stored reminder as a styled list and lets the user open, add, delete, start or stop
 * reminders. onCreate opens RemindersDbAdapter and reads colour, font size and background choices
 * from the "myprefs" preferences into fields. fillData then hands those fields and a fresh cursor
 * to mySimpleCursorAdapter, which draws each row. Screens started for a result return control to
 * onActivityResult, which reloads the matching preference and rebuilds the list. The lock and
 * unlock buttons walk every row, scheduling alarms through setTimerAlert or cancelling them
 * through AlarmManager, and write each row's settimer state as "Iptal" or "Kur" before refreshing.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ReminderListActivity extends ListActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult compares the returned requestCode
     * against them to decide what to reload.
     */
    private static final int ACTIVITY_CREATE=0;
    private static final int ACTIVITY_EDIT=1;
    private static final int ACTIVITY_PREFERENCES=2;
    private static final int LISTBACKGROUND_SELECTION=3;
    private static final int GENERAL_SETTINGS=222;
    /**
     * kk is the 1–24 hour field, so midnight is written as 24:00:00 rather than 00:00:00.
     */
    public static final String DATE_TIME_FORMAT = "MM.dd.yyyy kk:mm:ss";
    private RemindersDbAdapter mDbHelper;
    /**
     * Drawable name for the row background, read from the "mainlistbk" preference and resolved by
     * name in getView.
     */
    String bk=null;
    /**
     * The 24 here is replaced by the "fontsz" preference (default 18) as soon as onCreate calls
     * LoadPreferences.
     */
    float fontsize=24;
    /**
     * Prefix for the colour and font preference keys, also passed to SetColorsActivity so it edits
     * the same keys; with 2 the keys read are "2fontsz", "2backred" and so on.
     */
    int con=2;
    /**
     * Background and text colour channels, each used as a 0–255 component in Color.argb;
     * LoadPreferences fills them and every new adapter copies them.
     */
    int bkred;
    int bkgreen;
    int bkblue;
    int forered;
    int foregreen;
    int foreblue;
    /**
     * Not assigned in this class, so rows get setTypeface(null), which keeps the default typeface.
     */
    Typeface face=null;
    AlertDialog mydialog;
    View addedView; 
    String iconname="vineleaf";
    Button unlock, lock;
    Cursor cursor=null;
       
    ArrayAdapter<String> fileListAdapter;
    ArrayList<String> files = new ArrayList<String>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("Güzel Sözler - Ece Demir");
        setContentView(R.layout.reminder_list);
        
       
        // Both buttons report to onClick, which tells them apart by view id.
        unlock=(Button)findViewById(R.id.unlock);
		unlock.setOnClickListener(this);
        lock=(Button)findViewById(R.id.lock);
		lock.setOnClickListener(this);
    
        
        mDbHelper = new RemindersDbAdapter(this);
        // open must run before any query, because the adapter's database handle stays null until
        // then.
        mDbHelper.open();
        // Used by ResetAllTasks. fillData and the bulk resume/cancel methods fetch their own
        // cursor, so they see rows added or edited since.
        cursor=mDbHelper.fetchAllReminders();
        // Managed by the activity, which deactivates it on stop, requeries it on restart and
        // closes it on destroy.
        startManagingCursor(cursor);
        // Preferences must load before fillData, because the adapter copies the colour and size
        // fields at the moment it is built.
        LoadPreferences(con);
        bk=LoadBackgroundId();
        fillData();
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
     
    }
 
	 @Override
	 public void onRestart() {
	   super.onRestart();
	   
	 }
	
	 /////////////////////////////////////////////////////////////
	 //make default settings

	 public void savepref(){
	  // Writes default sound file names into the same "myprefs" file this class reads; commit
	  // writes synchronously and overwrites any earlier values under these keys.
	  SharedPreferences sp=this.getSharedPreferences("myprefs", MODE_PRIVATE);
	     SharedPreferences.Editor mPrefsEditor = sp.edit();
	     mPrefsEditor.putString("notificationsound", "tasty.mp3");
	     mPrefsEditor.putString("remindersnd", "happy.mp3");
	     mPrefsEditor.putString("alarmsound", "friends.mp3");
	     
	     
	     mPrefsEditor.commit();
	 }
	  
   
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////MAIN LIST////////////////////////////////////////////////////////////////////////////
    private void fillData() {
    	// The adapter is rebuilt from a new cursor on every call, so edits, deletes and style
    	// changes show at once; an exception here becomes a toast instead of ending the screen.
    	try{
	    // Get all of the reminders from the database and create the item list
        Cursor cursor= mDbHelper.fetchAllReminders();
        startManagingCursor(cursor);
        String[] from = new String[] { RemindersDbAdapter.KEY_TITLE};
            int[] to = new int[] { R.id.txtFilename };
          
            // The adapter keeps its own copies of the current style fields, so a style change
            // appears only after another fillData, as onActivityResult does.
            mySimpleCursorAdapter reminders =   new mySimpleCursorAdapter(this, R.layout.reminder_row, cursor,from, to,iconname,face,fontsize,
            		bkred,bkgreen,bkblue,forered,foregreen,foreblue,bk);
            
        setListAdapter(reminders);
       
    	 }

		catch(Exception e){ Toast.makeText(this, "Can't load data from database. It could be empty", Toast.LENGTH_SHORT).show();	}	
        
    }
   
   
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
      
        Intent i = new Intent(this, ReminderEditActivity.class);
        // The row's _id tells ReminderEditActivity which reminder to load; createReminder starts
        // the same screen without this extra.
        i.putExtra(RemindersDbAdapter.KEY_ROWID, id);
        startActivityForResult(i, ACTIVITY_EDIT);

    }
    ///////////////////////Gelen isteklere göre form yenileme////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,
              resultCode, intent);
       
        // The list is refreshed whatever the resultCode, so backing out of an edit still rebuilds
        // it.
        if(requestCode==ACTIVITY_EDIT){
            fillData();
              }
              
       
        // After the colour screen, the con-prefixed keys are reread before the rebuild, since
        // fillData only copies the fields.
        if(requestCode==ACTIVITY_PREFERENCES){
        	LoadPreferences(con);
           fillData();
          } 
        
        if(requestCode==LISTBACKGROUND_SELECTION){ 	 
        	bk=LoadBackgroundId();
        	fillData();
           }
         }
     
    public String LoadBackgroundId(){
    	 // Returns a drawable name, "bk4" when none was chosen; getView turns it into a resource
    	 // id.
    	 SharedPreferences prefs =this.getSharedPreferences("myprefs", MODE_PRIVATE);
    		return prefs.getString("mainlistbk", "bk4");
    }         
    //////////////////////////////////////////////////////////////////////   
  
 public void LoadPreferences(int conind){
	 // Each key is the prefix followed by a suffix: with con 2 it reads "2fontsz" (default 18),
	 // "2fontred" (default 230) and so on.
	 try{ 
    	 SharedPreferences prefs =this.getSharedPreferences("myprefs", MODE_PRIVATE);
    	 String keyindex=conind+"fontsz";
    	 // getInt returns an int that widens into the float field, so stored sizes are whole
    	 // numbers.
    	 fontsize=prefs.getInt(keyindex, 18);
    	 keyindex=conind+"backred";
    	 bkred=prefs.getInt(keyindex, 76);
    	 keyindex=conind+"backgreen";
    	 bkgreen=prefs.getInt(keyindex, 47);
    	 keyindex=conind+"backblue";
    	 bkblue=prefs.getInt(keyindex, 78);
    	    	 keyindex=conind+"fontred";
    	    	 forered=prefs.getInt(keyindex, 230);
    	    	 keyindex=conind+"fontgreen";
    	    	 foregreen=prefs.getInt(keyindex, 211);
    	    	 keyindex=conind+"fontblue";
    	    	 foreblue=prefs.getInt(keyindex, 212);
    	
    }
    
    
    ////////////////////////////////
   catch(Exception e){}
 }
 ////////////////////////////
 //custom view adapter  
   
    public class mySimpleCursorAdapter extends SimpleCursorAdapter{
        /**
         * Per-adapter copies of the activity's style values, set once in the constructor.
         */
        float fontsize=10;
        Cursor c;
        Context context;
        int forered;
        int foregreen;
        int foreblue;
        int bkred;
        int bkgreen;
        int bkblue;
        String bk;
        String iconname;
        Typeface face;
        Activity act;
        mySimpleCursorAdapter(Context context, int layout,Cursor c, String [] from,   
                int [] to,String iconname,Typeface face,float fontsize,int bkred,int bkgreen,int bkblue,                                 
                int forered,int foregreen,int foreblue,String bk) {
            // from and to register the title column with the base class, but getView below fills
            // every view itself.
            super(context, layout, c, from, to);
            this.c=c;
            this.bk=bk;
            this.context=context;            
            // The cast requires the context to be an Activity; fillData passes this activity.
            this.act=(Activity)context;
            this.fontsize=fontsize;
            this.bkred=bkred;
            this.bkgreen=bkgreen;
            this.bkblue=bkblue;
            this.forered=forered;
            this.foregreen=foregreen;
            this.foreblue=foreblue;
            this.face=face;
            this.iconname=iconname;
     
          
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           
            // A new row is inflated on every call rather than reusing convertView, so all the
            // styling below is applied from scratch.
            LayoutInflater inflater=getLayoutInflater();
            View row=inflater.inflate(R.layout.reminder_row, parent,false);
        
        // The cursor is shared by all rows, so it is moved to this position before columns are
        // read by index: 1 title, 2 body, 3 date-time, 4 type, 8 settimer, following the
        // projection in fetchAllReminders.
        c.moveToPosition(position);
        
        ImageView icon=(ImageView)row.findViewById(R.id.icon);
         TextView filename=(TextView)row.findViewById(R.id.txtFilename);
        TextView filenametitle=(TextView)row.findViewById(R.id.txtFilenametitle);
        TextView time=(TextView)row.findViewById(R.id.txtTime);
        TextView timetitle=(TextView)row.findViewById(R.id.txtTimetitle);
    	
        // Labels use a darker shade: each channel above 50 drops by 50, so 230,211,212 becomes
        // 180,161,162, while a channel of 50 or less stays unchanged.
        int titlered=forered;
        int titlegreen=foregreen;
        int titleblue=foreblue;
        if(titlered>50)titlered=titlered-50;
        if(titlegreen>50)titlegreen=titlegreen-50;
        if(titleblue>50)titleblue=titleblue-50; 
        
        
        filename.setTextColor(Color.argb(255,forered,foregreen,foreblue));
        filename.setTextSize(fontsize);
        filename.setTypeface(face);
        filenametitle.setTextColor(Color.argb(255,titlered,titlegreen,titleblue));
        filenametitle.setTextSize(fontsize);
        filenametitle.setTypeface(face);
        time.setTextColor(Color.argb(255,forered,foregreen,foreblue));
        time.setTextSize(fontsize);
        time.setTypeface(face);
        timetitle.setTextColor(Color.argb(255,titlered,titlegreen,titleblue));
        timetitle.setTextSize(fontsize);
        timetitle.setTypeface(face);
              
        filename.setText(c.getString(1)); 
        time.setText(c.getString(3)); 
 
        
            // The drawable named in bk replaces this colour on the next lines; getIdentifier
            // returns 0 when no drawable has that name, and setBackgroundResource(0) leaves the
            // row without a background.
            row.setBackgroundColor(Color.argb(255,bkred,bkgreen,bkblue));
            
    //assign background image from drawable
          int resID = getApplicationContext().getResources().getIdentifier(bk,"drawable", getPackageName());
          row.setBackgroundResource(resID);  
          
           
        //pick the row icon from body, type and timer state ("Iptal" means the timer is set)
                  
         if(c.getString(2).length()<1)
         {if(c.getString(8).equals("Iptal"))
         {icon.setImageResource(R.drawable.vineleaf);}
         else
	    	icon.setImageResource(R.drawable.novineleaf);
	   
}
         else{
        	 if(c.getString(8).equals("Iptal"))
        	 { icon.setImageResource(R.drawable.calendar);}
 	    	else
 	    		icon.setImageResource(R.drawable.nocalendar);
 		    
         } 
         
        	// Later checks overwrite the icon chosen above: an "alarm" type (any case) gets the
        	// clock pair, and an alarm with a non-empty body gets the alarm-reminder pair. For
        	// example, body "x", type "Alarm" and settimer "Iptal" pass through calendar and clock
        	// and end as alarmreminder.
        	if(c.getString(4).equalsIgnoreCase("alarm"))
        	{ 
        		
        	// equals is case-sensitive here, so any value other than exactly "Iptal", including
        	// "Kur", selects the "no" variant.
        	if(c.getString(8).equals("Iptal")) {icon.setImageResource(R.drawable.clock);}
        	
		    	else
		    		icon.setImageResource(R.drawable.noclock); 
		   }
	      	if(c.getString(4).equalsIgnoreCase("alarm") && c.getString(2).length()>0)
            { 
            	
            	if(c.getString(8).equals("Iptal")){icon.setImageResource(R.drawable.alarmreminder);}
            	
    	    	else
    	    		icon.setImageResource(R.drawable.noalarmreminder); 
    	    }
	      	
         
        return row; 
    }
 
     }
    //////////////////////Context menu///////////////////////////////
      @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
   
    super.onCreateContextMenu(menu, v, menuInfo);
     
    MenuInflater inflater = getMenuInflater();
    // The inflated menu holds the delete entry handled in onContextItemSelected.
    inflater.inflate(R.menu.list_menu_item_longpress, menu);
         }
    @Override
     public boolean onContextItemSelected(MenuItem item) {
     switch(item.getItemId()) {
     case R.id.menu_delete:
    	 	// info.id is the _id of the long-pressed row, supplied by the cursor adapter.
    	 	AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo(); 
		    mDbHelper.deleteReminder(info.id);
		    Long pendingId=info.id;
		    // Cancels the broadcast alarm whose request code is the row id; intValue keeps only
		    // the low 32 bits, so ids above Integer.MAX_VALUE wrap to other codes.
		    deletePendingIntent(pendingId.intValue());
		    Toast.makeText(getApplicationContext(), String.valueOf(pendingId), Toast.LENGTH_SHORT).show();
		    
		    // Reloads the list so the deleted row disappears.
		    fillData();
        break;
	
     }
     return super.onContextItemSelected(item);
     }

   
     ////////////////////////////////////////////////////////////////////////////////
     ///////////////////////////////DELETE PENDING INTENTS///////////////////////////
    public void deletePendingIntent(int pendingintentid){
    Intent intent= new Intent(this,TimerBroadcastReceiver.class);
    // With flags 0, getBroadcast returns a PendingIntent equal to any earlier one with the same
    // request code and an equal Intent (same receiver class; extras are not compared), and
    // AlarmManager.cancel removes alarms only by that equality.
    PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(), pendingintentid, intent, 0);
    // Get the AlarmManager service
    AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
    alarmManager.cancel(pi);
    }
     ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
     ///////////////////////////MENU ITEMS///////////////////////////////////////////////////////////////////////////
     ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
        MenuInflater inflater = getMenuInflater();
        // Items in list_menu are handled in onMenuItemSelected.
        inflater.inflate(R.menu.list_menu, menu);
        return true;
    }

   
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    switch(item.getItemId()) {
  
     case R.id.menu_help:
     Bundle bundle = new Bundle();
	 // The page name travels in the "filename" extra.
	 bundle.putString("filename", "help.html");
	 Intent intent = new Intent(this, HelpActivity.class);
	 intent.putExtras(bundle); 
     startActivity(intent);
        break;
      
     case R.id.menu_insert:
    	 createReminder();
         break;
     case R.id.menu_about:
    	
    	 Intent intentabout=new Intent(this, AboutActivity.class);
                  startActivity(intentabout);
       	 break;
     case R.id.menu_colors:
    	 Intent intentcolors=new Intent(this, SetColorsActivity.class);
    	 // The colour screen gets the preference file name and the key prefix, so the keys it
    	 // writes are the ones LoadPreferences reads when the result arrives.
    	 intentcolors.putExtra("prefname", "myprefs");
    	 intentcolors.putExtra("con", con);
    	 startActivityForResult(intentcolors, ACTIVITY_PREFERENCES);
    	 break;
     
     }
	 return super.onMenuItemSelected(featureId, item);
    
	}
   /**
    * Walks every row from a fresh cursor, which fetchAllReminders has already placed on the first
    * row; on an empty table isAfterLast is true at once and nothing is scheduled.
    */
   private void ResumeAllTasks(){
	    
        // Fetched anew, so rows added or edited since onCreate are scheduled with their values.
        Cursor cursor=mDbHelper.fetchAllReminders();
        
    	while (!cursor.isAfterLast() ) {
    		  
    		Long RowId=cursor.getLong(0);
    		// timerAlert gets the cursor at its current position, so moveToNext must come after
    		// this call; a "deadtime" answer is the past-date case.
    		String taskstatus=setTimerAlert.timerAlert(
					getApplicationContext(),
					cursor,
					RowId.intValue(),1,"ontime");
	   
		   if(taskstatus.equalsIgnoreCase("deadtime")) 
		  {
			 Toast.makeText(this, "Geçmiş tarih kullanamazsınız." , Toast.LENGTH_SHORT).show();
			 // Every column is written back with the value just read, and only settimer changes:
			 // "Kur" when scheduling was refused, "Iptal" otherwise.
			 mDbHelper.updateReminder(RowId,cursor.getString(1),cursor.getString(2), cursor.getString(3),
        			cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Kur");  
		  }
		   else{
     		  mDbHelper.updateReminder(RowId,cursor.getString(1),cursor.getString(2), cursor.getString(3),
        			cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Iptal");   
     		  }
	      cursor.moveToNext();
      }
  // Closed here because this cursor is not managed; fillData then shows the new states.
  cursor.close();
  fillData();
  Toast.makeText(this, "Bütün hatırlatıcılar başlatıldı. Her gün belirtilen saatlerde söz gönderilecek", Toast.LENGTH_LONG).show();
	   
}
   private void ResetAllTasks(){
	   String status;
	 
       
       StringBuilder sb=new StringBuilder();
	    
       // Works on the managed cursor from onCreate, rewound to its first row, so it is not closed
       // here.
       cursor.moveToFirst();     
     
    	while (!cursor.isAfterLast() ) {
    		  
    		Long RowId=cursor.getLong(0);
    		status=cursor.getString(8);
    		// Only rows already marked "Iptal" (any case) are scheduled again; rows in other
    		// states are skipped.
    		if(status.equalsIgnoreCase("Iptal"))
    		{
    		String taskstatus=setTimerAlert.timerAlert(
					getApplicationContext(),
					cursor,
					RowId.intValue(),1,"ontime");
	   
		   if(taskstatus.equalsIgnoreCase("deadtime")) 
		  {
			 Toast.makeText(this, "You can't set the timer to a past date." , Toast.LENGTH_SHORT).show();
			 mDbHelper.updateReminder(RowId,cursor.getString(1),cursor.getString(2), cursor.getString(3),
        			cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Kur");  
		  }
		   else{
    		  mDbHelper.updateReminder(RowId,cursor.getString(1),cursor.getString(2), cursor.getString(3),
       			cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Iptal");   
    		  }
		   sb.append(sb.toString());
	   }
         cursor.moveToNext();
      }
    Log.i("Tag", sb.toString());
  Toast.makeText(this, "Bütün hatırlatıcılar yeniden başlatıldı.", Toast.LENGTH_LONG).show();

	   
}

 private void CancelAllTasks(){
	    
	   // A fresh cursor placed on its first row; an empty table skips the loop.
	   Cursor cursor=mDbHelper.fetchAllReminders();
	    
       while (!cursor.isAfterLast() ) {
		   Long RowId=cursor.getLong(0);
  
		   Intent intent = new Intent(this,TimerBroadcastReceiver.class);
		    // Same request code and receiver as deletePendingIntent, so each row's alarm is
		    // matched; cancelling when no alarm is set does nothing.
		    PendingIntent pi = PendingIntent.getBroadcast(getBaseContext(), RowId.intValue(), intent, 0);
		    // Get the AlarmManager service
		    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		    am.cancel(pi);
		    
    	 // Marks every row "Kur", whatever its previous state.
    	 mDbHelper.updateReminder(RowId,cursor.getString(1),cursor.getString(2), cursor.getString(3),
        			cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),"Kur");  
        cursor.moveToNext();
      }        
  cursor.close();
Toast.makeText(this, "Bütün hatırlatıcılar kapatıldı. İstediğiniz zaman başlatabilirsiniz.", Toast.LENGTH_LONG).show();
  fillData();
}  
   
    private void createReminder() {
    	
        Intent i = new Intent(this, ReminderEditActivity.class);
        // Unlike onListItemClick, no row id extra is passed.
        startActivityForResult(i, ACTIVITY_CREATE);
       
    }
   
    ///////////////////////////////////////////////////////////////////
    //Download bonus text to display on the screen 
    private String DownloadBonus(String filename) {
        String stringText;
        // Without a connection the message itself is returned as the text and no download is
        // tried.
        if (!IsInternetOn())
            stringText = "Please check your internet connection and try again";
        else {
            String textSource = "http://www.courses.example/bonus/"+filename;
            // Starts empty, so a MalformedURLException returns an empty string.
            stringText = "";

            try {
                URL textUrl = new URL(textSource);
                BufferedReader bufferReader = new BufferedReader(
                        new InputStreamReader(textUrl.openStream()));

                String line;
                // readLine strips line endings, so each line gets "\n" back, the last one
                // included.
                while ((line = bufferReader.readLine()) != null)
                    stringText += line + "\n";

                bufferReader.close();
            }

            catch (MalformedURLException e) {

                e.printStackTrace();
            }

            catch (IOException e) {
                // An IOException while opening or reading replaces any partly read text with this
                // message.
                stringText = "Sorry, I can't load the bonus file from the internet.";
                e.printStackTrace();
            }
        }
        return stringText;
    } 
    
  //////////////////////////////////////////////////////////////////////
  //Check the internet connectivity
     public boolean IsInternetOn() {
         ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

         // getActiveNetworkInfo returns null when no network is active, and that case counts as
         // offline.
         NetworkInfo netInfo = cm.getActiveNetworkInfo();
         if (netInfo != null && netInfo.isConnectedOrConnecting())
             return true;
         return false;

       }
     /////////////////////////////////////////////////////////////////
     @Override
     public void onClick(View v) {    
  		// unlock schedules every reminder and lock cancels every reminder.
  		if(v.getId()==R.id.unlock)
  		{ResumeAllTasks();} 
  		if(v.getId()==R.id.lock){CancelAllTasks();} 
  	}
    
 
}
