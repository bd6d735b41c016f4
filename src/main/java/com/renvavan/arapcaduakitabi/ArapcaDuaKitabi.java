/*
 * Displays a book of Arabic prayer texts one entry at a time. onCreate reads the asset file named
 * by the launching intent's "filename" extra, splits it on "&" into butunsozler, and showText
 * renders the entry at index sozsayaci. The arrow images, swipes on the view flipper and the
 * numbered-jump dialog all move that shared index within 0..length-1 and then call showText. Font
 * size is an index into the fontsize table; it is saved to the "settings" preferences on pause and
 * reapplied on resume. When the reminder table is empty at launch, a background task seeds six
 * daily reminders and then schedules each one.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Timer;

public class ArapcaDuaKitabi extends Activity  implements View.OnClickListener {

	private RemindersDbAdapter dbhelper;
	Timer mytimer;
	TextView txtSoz;
	TextView sozsayisi;
	LinearLayout mainbk;
	String[] butunsozler = null;
	ImageView geri;
	ImageView ileri;
	Button favoriekle;
	Button favorigit;
	Button reminder;
	LinearLayout reklam = null;
	/**
	 * Shared by the database helpers below; each one reassigns it to a fresh fetchAllReminders
	 * result and closes it before returning.
	 */
	Cursor cursor = null;
	int flag = 0;
	LinearLayout reklamlayout=null;
	/**
	 * Zero-based index of the entry shown in txtSoz; the counter label shows this value plus one.
	 */
	int sozsayaci=0;
	private Animation mInFromRight, mInFromLeft;

	private Animation mOutToLeft, mOutToRight;
	float lastX;
	private ViewFlipper mViewFlipper;
	private static final int ACTIVITY_PREFERENCES = 1;

	/**
	 * Index into fontsize, not a size in sp; the default 13 selects 22 sp.
	 */
	int fontsizeid = 13;

	/**
	 * Index 0 is 8 sp and the last index, 31, is 40 sp; the increment and decrement methods keep
	 * fontsizeid inside these bounds.
	 */
	int[] fontsize = {8, 9, 10, 11, 12,14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28,29,30,31,32,33,34,35,36,37,38,39,40};
	AdView ad;
	private InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("Arapça Dua Kitabı - Kemal Demir");
		setContentView(R.layout.main);

		mainbk = (LinearLayout) findViewById(R.id.mainbk);
		
		ileri = (ImageView) findViewById(R.id.ileri);
		ileri.setOnClickListener(this);
		geri = (ImageView) findViewById(R.id.geri);
		geri.setOnClickListener(this);
		txtSoz = (TextView) findViewById(R.id.txtSoz);

		
		sozsayisi = (TextView) findViewById(R.id.txtSozSayisi);
		sozsayisi.setOnClickListener(this);
		
		Button incfont = (Button) findViewById(R.id.btnIncfontsize);
		incfont.setOnClickListener(this);

		Button decfont = (Button) findViewById(R.id.btnDecfontsize);
		decfont.setOnClickListener(this);

		favorigit = (Button) findViewById(R.id.btnFavorigit);
		favorigit.setOnClickListener(this);
		reminder = (Button) findViewById(R.id.btnReminder);
		reminder.setOnClickListener(this);
		
		mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		
		changeFont();
		Bundle extras = getIntent().getExtras();
		String filename = extras.getString("filename");

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		LinearLayout layout = (LinearLayout) findViewById(R.id.reklam);
		layout.addView(adView);
		
		AdRequest adr =  new AdRequest.Builder()
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		 .build();

		adView.loadAd(adr);
		
		 // Create the interstitial 
		 interstitial = new InterstitialAd(this);
		 
		 interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		 AdRequest adRequest = new AdRequest.Builder()			
		 .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		 .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		 .build();
		 
		 interstitial.loadAd(adRequest);
		 displayInterstitial();
		 
		 // This must run after txtSoz is bound because it sets the text size, and before showText.
		 // It leaves sozsayaci at 0, so reading always starts from the first entry.
		 getLastReadingPos();
		 
		 // Splits the whole asset text into entries at each "&", escaped because split takes a
		 // regex; for example "a&b" gives two entries. Line breaks inside an entry are kept,
		 // because the reader appends "\n" after every line.
		 butunsozler = getTextFileFromAsset("text/" + filename).split("\\&");
		 
		
		
		// Must be created before isItFirstVisit, which opens it.
		dbhelper = new RemindersDbAdapter(this);
		boolean firstvisit =this.isItFirstVisit();
		if (firstvisit) {
				new setDefaultData().execute("hello");
		}
		
		initAnimations();

		showText();
	}
	
	
		public void displayInterstitial() {
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
		}
	

	/**
	 * Runs setdefaults off the UI thread, then waits eight seconds before onPostExecute schedules
	 * the reminders.
	 */
	public class setDefaultData extends AsyncTask<String, Integer, String> {
		String mes = null;

		@Override
		protected String doInBackground(String... params) {

			setdefaults();
			try {
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return "OK";
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute runs on the UI thread, so the toasts shown by ResumeAllTasks are
			// posted from there.
			ResumeAllTasks();
		}

	}

	private void changeFont() {
		Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/rik.ttf");
		txtSoz.setTypeface(myTypeface);
		
	}

	private void initAnimations() {
		mInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		mInFromRight.setDuration(500);
		AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
		mInFromRight.setInterpolator(accelerateInterpolator);

		mInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		mInFromLeft.setDuration(500);
		mInFromLeft.setInterpolator(accelerateInterpolator);

		mOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		mOutToRight.setDuration(500);
		mOutToRight.setInterpolator(accelerateInterpolator);

		mOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f);
		mOutToLeft.setDuration(500);
		mOutToLeft.setInterpolator(accelerateInterpolator);
		
		
final GestureDetector gestureDetector = new GestureDetector(new MyGestureDetector());
		
		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {

			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// consume the touch only when the gesture detector did not handle it
				return !gestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Treats an empty reminder table as the first visit, so the defaults are created again
	 * whenever the table has no rows at launch.
	 */
	private boolean isItFirstVisit() {

		dbhelper.open();
		cursor = dbhelper.fetchAllReminders();
		dbhelper.close();
		
		int count=cursor.getCount();
		cursor.close();
		return count == 0;
		
	}

	/**
	 * Re-checks the count inside the same open session, so calling it when rows already exist adds
	 * nothing.
	 */
	private void setdefaults() {

		dbhelper.open();
		cursor = dbhelper.fetchAllReminders();

		if (cursor.getCount() == 0) {

			// Six rows that differ only in time of day, from 09:30 to 18:15, each with "noalarm",
			// "daily" and status "Kur".
			dbhelper.createReminder("Güzel Sözler", "", "09:30",
					"noalarm", "1", "daily", "0", "Kur");
			dbhelper.createReminder("Güzel Sözler", "", "11:00",
					"noalarm", "1", "daily", "0", "Kur");
			dbhelper.createReminder("Güzel Sözler", "", "13:30",
					"noalarm", "1", "daily", "0", "Kur");
			dbhelper.createReminder("Güzel Sözler", "", "15:30",
					"noalarm", "1", "daily", "0", "Kur");
			dbhelper.createReminder("Güzel Sözler", "", "17:00",
					"noalarm", "1", "daily", "0", "Kur");
			dbhelper.createReminder("Güzel Sözler", "", "18:15",
					"noalarm", "1", "daily", "0", "Kur");

		}
		cursor.close();
		dbhelper.close();
	}

	/**
	 * Walks every reminder row and asks setTimerAlert to schedule it by row id. It then writes the
	 * row back unchanged apart from its last column, which records the outcome.
	 */
	private void ResumeAllTasks() {
		this.dbhelper.open();
		cursor = dbhelper.fetchAllReminders();

		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			Long RowId = cursor.getLong(0);

			String time1 = setTimerAlert.timerAlert(
					getApplicationContext(), cursor, RowId.intValue(), 1,
					"ontime");

			// A "deadtime" result keeps the status "Kur" and warns the user; any other result
			// stores "Iptal".
			if (time1.equalsIgnoreCase("deadtime")) {
				Toast.makeText(this, "Geçmiş tarih kullanamazsınız.",
						Toast.LENGTH_SHORT).show();
				// Columns 1 to 7 are copied from the cursor as read, so only the status argument
				// differs from the stored row.
				dbhelper.updateReminder(RowId, cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7), "Kur");

			} else {

				dbhelper.updateReminder(RowId, cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						cursor.getString(6), cursor.getString(7), "Iptal");

			}

			cursor.moveToNext();

		}

		cursor.close();
		dbhelper.close();

		Toast.makeText(
				this,
				"Bütün hatırlatıcılar başlatıldı. Her gün belirtilen saatlerde söz gönderilecek",
				Toast.LENGTH_LONG).show();

	}

	/**
	 * Puts the current entry on the clipboard and also offers it to other apps through a share
	 * chooser.
	 */
	private void KopyalaPaylas() {
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(txtSoz.getText());

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, txtSoz.getText().toString());
		startActivity(Intent.createChooser(sharingIntent, "paylaş"));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		
		case R.id.menu_about:
			Intent intentabout = new Intent(ArapcaDuaKitabi.this, AboutActivity.class);
			startActivity(intentabout);
			break;
			
		case R.id.menu_help:
			// HelpActivity receives the page to show in the same "filename" extra that this
			// activity reads its text from.
			Bundle bundle = new Bundle();
			bundle.putString("filename", "help.html");
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		case R.id.menu_paylas:
			KopyalaPaylas();
			break;
		

		}

		// Handled items still fall through to the superclass result.
		return super.onMenuItemSelected(featureId, item);
	}

	

	/**
	 * Every change of entry goes through here, whether it comes from onCreate, the buttons, swipes
	 * or the jump dialog. This keeps the background, the fade-in and the counter label changing
	 * together.
	 */
	private void showText() {
		txtSoz.setText(butunsozler[sozsayaci]);
		// nextInt(3) yields 0, 1 or 2, so exactly one of the three backgrounds is set on each
		// call.
		int picid = new Random().nextInt(3);
		if (picid == 0)
			mainbk.setBackgroundResource(R.drawable.dusk);

		if (picid == 1)
			mainbk.setBackgroundResource(R.drawable.sunset);
		
		if (picid == 2)
			mainbk.setBackgroundResource(R.drawable.tayfun);
		
		
		
		Animation spin = AnimationUtils.loadAnimation(this,R.anim.fade_in2);
		txtSoz.setAnimation(spin);
		sozsayisigoster();
	}

	/**
	 * The ids are tested one after another; the counter label returns early after opening the jump
	 * dialog.
	 */
	@Override
	public void onClick(View v) {

		 if(v.getId()==R.id.btnIncfontsize){
			  incrementFontSize();
			  
		  }
		  if(v.getId()==R.id.btnDecfontsize){
			  decrementFontSize();
		  }
		  
		  else if (v.getId() == R.id.txtSozSayisi) {
			  
			  this.editDialog("GoToQuestion");
			  return;
		  }
		  
		// The forward and back arrows stop at the last and first entries; with 120 entries, index
		// 119 does not advance.
		if (v.getId() == R.id.ileri) 
			if (sozsayaci < butunsozler.length - 1) {
				sozsayaci++;
				showText();
			}
		
		if (v.getId() == R.id.geri) 
			if (sozsayaci > 0) {				
				sozsayaci--;
				showText();
			}
		
		if (v.getId() == R.id.btnFavorigit)
			getMyFavorite();
		
		if (v.getId() == R.id.btnReminder)
			startActivity(new Intent(this, ReminderListActivity.class));
	}

	

	

	/**
	 * Shows a one-based position; for example, index 4 of 120 entries reads "5/120".
	 */
	private void sozsayisigoster() {
		sozsayisi.setText(String.valueOf(sozsayaci + 1) + "/"
				+ String.valueOf(butunsozler.length));
	}

	

	View addedView;

	/**
	 * Inflates a fresh input view each time and keeps it in addedView so the OK handler can read
	 * the typed number.
	 */
	private void editDialog(final String state) {
		
		addedView = ArapcaDuaKitabi.this.getLayoutInflater().inflate(R.layout.addperson, null);

		String title = "";
		if (state == "GoToQuestion")
			title = "Dua no ...";
		
		new AlertDialog.Builder(ArapcaDuaKitabi.this)
				.setTitle(title)
				.setView(addedView)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichbutton) {

						if (state == "GoToQuestion") {

							 try {
								 int no = Integer.parseInt(((EditText)
								 addedView.findViewById(R.id.person)).getText() .toString());
								 
								 // Converts the one-based number typed by the user to an index, so
								 // typing 5 shows index 4. Zero, negative or too-large numbers
								 // leave the current entry in place, and so does text that is not
								 // a number.
								 no--;
								 if (no < butunsozler.length
										 && no > -1) {
									 sozsayaci = no;
									 showText();
								 }
							 } catch (NumberFormatException e) {
							 }
						}

					}
				}).setNegativeButton("Cancel", null).show();
	}
	
	
	private void getMyFavorite() {
		
		Intent intent = new Intent(this, FavoritesActivity.class);
		startActivity(intent);
	}
	
	
	
	/**
	 * Reads an asset as UTF-8 line by line. On an IOException the stack trace is printed and
	 * whatever was read so far is returned.
	 */
	public String getTextFileFromAsset(String filename) {
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
		InputStream is = this.getAssets().open(filename);
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		while ((line = br.readLine()) != null) {
		sb.append(line).append("\n");
		}
		br.close();
		} catch (IOException e) {
		e.printStackTrace();
		}
		return sb.toString();
		}



	public void LoadPreferences(int conind) {

		try {

			SharedPreferences settings = getSharedPreferences("myprefs", Activity.MODE_PRIVATE);

			sozsayaci = settings.getInt("lastreadingpos", 0);

		} catch (Exception e) {
		}

	}
	
	public void saveLastReadingPos()
	{
		SharedPreferences sp = getSharedPreferences("settings", Activity.MODE_PRIVATE);
	    SharedPreferences.Editor mPrefsEditor = sp.edit();

		mPrefsEditor.putInt("lastreadingpos", sozsayaci);
		mPrefsEditor.putInt("fontsize", fontsizeid);
	    mPrefsEditor.commit();
	}
	
	/**
	 * Restores only the font index, keeping the current one when the key is absent, and applies it
	 * to txtSoz immediately.
	 */
	public void getLastReadingPos() {
		
		SharedPreferences sp = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		fontsizeid = sp.getInt("fontsize", fontsizeid);
		txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize[fontsizeid]);
		
	}
	@Override
	public void onResume()
	{      
	    // Runs before super.onResume, so the text size is reset from the saved index each time the
	    // activity returns.
	    getLastReadingPos();	    
	    super.onResume();
	}
	@Override
	public void onPause()
	{      
		// Saves the position and font index to the "settings" file. onResume reads back only the
		// font index and keeps the current entry.
		super.onPause();
		displayInterstitial();
	    saveLastReadingPos();
	}
	/**
	 * Moves one step through the fontsize table; at index 31 (40 sp) further presses do nothing.
	 */
	private void incrementFontSize()
	{
		if (fontsizeid<fontsize.length-1){fontsizeid++;
		txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize[fontsizeid]);}
	}
	
	/**
	 * At index 0 (8 sp) further presses do nothing.
	 */
	private void decrementFontSize()
	{
		if (fontsizeid>0){fontsizeid--;
		txtSoz.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize[fontsizeid]);}
	}
	
	/**
	 * Turns horizontal flings on the view flipper into next and previous navigation, using the
	 * same bounds as the arrow buttons. Flings that drift more than 250 px vertically are ignored.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener implements GestureDetector.OnGestureListener {

		private static final int SWIPE_MIN_DISTANCE = 120;

		private static final int SWIPE_MAX_OFF_PATH = 250;

		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				
				// A leftward fling advances. For example, starting at x 400 and ending at x 250
				// travels 150 px, above the 120 px minimum, and counts if the horizontal speed
				// exceeds 200 px per second.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					
					// At the last entry nothing changes and no animation runs.
					if (sozsayaci < butunsozler.length - 1) {
						sozsayaci++;
						// The animations are set before showNext, so the new view slides in from
						// the right while the old one leaves to the left.
						mViewFlipper.setInAnimation(mInFromRight);
						mViewFlipper.setOutAnimation(mOutToLeft);
						txtSoz.setText(butunsozler[sozsayaci]);
						showText();
						mViewFlipper.showNext();
					}
				}

				
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// The mirror case: a rightward fling of more than 120 px goes back one entry
					// and slides the views the other way, stopping at index 0.
					if(sozsayaci>0){
						
						sozsayaci--;
						mViewFlipper.setInAnimation(mInFromLeft);
						mViewFlipper.setOutAnimation(mOutToRight);
						txtSoz.setText(butunsozler[sozsayaci]);
						showText();
						mViewFlipper.showPrevious();
					}
				}
			
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		
		
	
	}
	
}
