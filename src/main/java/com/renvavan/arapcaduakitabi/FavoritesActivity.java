/*
 * Shows the user's favourite sayings one at a time, read from a text file on external storage
 * where they are separated by '&'. The list sozler and the index sayac are the shared state:
 * arrows, swipes and the go-to dialog move sayac and call ShowWord, and delete removes the current
 * entry and rewrites the file. The position and the font-size index are saved to SharedPreferences
 * in onPause and read back by getLastReadingPos, which onResume calls before showing. A banner and
 * an interstitial ad are requested on create, and the interstitial is shown only once it has
 * loaded.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

public class FavoritesActivity extends Activity implements
		android.view.View.OnClickListener {
	/**
	 * Shown from displayInterstitial, on create and on each pause, only after its load has
	 * completed.
	 */
	private InterstitialAd interstitial;
	/**
	 * Zero-based index into sozler of the saying on screen; every move keeps it between 0 and size
	 * minus one.
	 */
	int sayac = 0;
	TextView txtFavorisoz = null;
	TextView numberofwords = null;
	Button btnsil = null;
	/**
	 * Index into fontsize, not a size in sp; 9 selects 18 sp.
	 */
	int fontsizeid = 9;
	String soz;
	private ViewFlipper mViewFlipper;
	private Animation mInFromRight;
	private Animation mOutToLeft;
	private Animation mInFromLeft;
	private Animation mOutToRight;
	ArrayList<String> sozler;
	/**
	 * Text sizes in sp, stepped through by fontsizeid; there are 32 entries, so valid indexes run
	 * from 0 to 31.
	 */
	int[] fontsize = { 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
			40 };
	/**
	 * Kept in a field so the dialog's OK listener can read the typed number from it.
	 */
	View addedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Güzel Sözler - Deniz Kaya");
		setContentView(R.layout.favorite);

		sozler = new ArrayList<String>();

		txtFavorisoz = (TextView) this.findViewById(R.id.txtSozFavori);
		numberofwords = (TextView) this.findViewById(R.id.txtNumberofwords);
		numberofwords.setOnClickListener(this);
		Button btnincfontsize = (Button) findViewById(R.id.btnIncfontsize);
		btnincfontsize.setOnClickListener(this);

		Button btndecfontsize = (Button) findViewById(R.id.btnDecfontsize);
		btndecfontsize.setOnClickListener(this);

		ImageView btnnext = (ImageView) findViewById(R.id.nextword);
		btnnext.setOnClickListener(this);

		ImageView btnprevious = (ImageView) findViewById(R.id.previousword);
		btnprevious.setOnClickListener(this);

		mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

		// We'll add the adView to a linerLayout element
		LinearLayout reklamlayout = (LinearLayout) findViewById(R.id.reklam);
		reklamlayout.addView(adView);

		// Initiate a general request...
		AdRequest adr = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// Load the adView with the ad request.
		adView.loadAd(adr);

		// Prepare an intersitial for the activity
		interstitial = new InterstitialAd(this);

		// Set default ad unit id
		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		interstitial.loadAd(adRequest);

		// And display the intersitial finally when the activity is loaded
		displayInterstitial();

		btnsil = (Button) findViewById(R.id.btnDelete);
		btnsil.setOnClickListener(this);

		sozler.addAll(getFavoritesFromSdCard());

		// getLastReadingPos checks sayac against sozler.size(), so it has to run after the list is
		// filled.
		if (sozler.size() > 0)
			getLastReadingPos();

		initAnimations();

		// ShowWord needs sayac to point at an existing entry, which getLastReadingPos checks.
		ShowWord();

	}

	/**
	 * Shows the interstitial only if its load has finished; otherwise it does nothing and does not
	 * retry.
	 */
	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * About and help open other activities, and share copies and sends the current saying; the
	 * super call still runs for every item.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about:
			Intent intentabout = new Intent(this, AboutActivity.class);
			startActivity(intentabout);
			break;
		case R.id.menu_paylas:
			KopyalaPaylas();
			break;
		case R.id.menu_help:
			Bundle bundle = new Bundle();
			// HelpActivity reads this "filename" extra and loads that page from its bundled help
			// folder.
			bundle.putString("filename", "help.html");
			Intent intent = new Intent(this, HelpActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Reads the whole favourites file and splits it into sayings; FavoriyeEkle appends to this
	 * same path and name, and SaveChanges writes to it.
	 */
	private ArrayList<String> getFavoritesFromSdCard() {
		ArrayList<String> words = new ArrayList<String>();
		String wholetext = utils.LoadTextFromSdCard("/GuzelSozler/favoriler/",
				"favorisozlerim.txt");
		words.addAll(ExtractSentences(wholetext));
		return words;
	}

	/**
	 * String.split drops trailing empty parts but keeps a leading one, which a file gets when a
	 * saying and its separator are appended to an empty or new file. That one is dropped, so "&a&b"
	 * gives ["a", "b"]. "" gives [""], so a non-null text always yields at least one entry.
	 */
	private ArrayList<String> ExtractSentences(String txt) {
		ArrayList<String> words = new ArrayList<String>();
		String[] parts = txt.split("\\&");
		for (int i = 0; i < parts.length; i++) {
			words.add(parts[i]);
		}
		if (words.size() > 1 && words.get(0).length() == 0)
			words.remove(0);
		return words;
	}

	/**
	 * Each saying is written after an '&', so a new file starts with one, and ExtractSentences
	 * drops the empty leading part that this produces.
	 */
	private void FavoriyeEkle() {
		utils.SaveTextToSdCardAppend("/GuzelSozler/favoriler/",
				"favorisozlerim.txt", "&" + soz);
		Toast.makeText(this, "Söz favorilerime eklendi.", Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Copies the displayed saying to the clipboard and also offers it, through the system chooser,
	 * to any app that accepts plain text.
	 */
	private void KopyalaPaylas() {
		ClipboardManager ClipMan = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
		ClipMan.setText(txtFavorisoz.getText());

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, txtFavorisoz.getText()
				.toString());
		startActivity(Intent.createChooser(sharingIntent, "paylaş"));

	}

	/**
	 * Needs 0 <= sayac < sozler.size(), or get throws; it also refreshes the counter.
	 */
	private void ShowWord() {
		txtFavorisoz.setText(sozler.get(sayac));
		updateNumberofwords();
	}

	/**
	 * One handler for all clickable views, chosen by view id. The arrows stop at either end and do
	 * not wrap: with 5 sayings, next at sayac 4 does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextword) {

			if (sayac < sozler.size() - 1) {
				sayac++;
				ShowWord();
			}
		}

		if (v.getId() == R.id.previousword) {
			if (sayac > 0) {
				sayac--;
				ShowWord();
			}
		}

		if (v.getId() == R.id.btnIncfontsize)
			incrementFontSize();

		if (v.getId() == R.id.btnDecfontsize)
			decrementFontSize();
		else if (v.getId() == R.id.txtNumberofwords) {
			editDialog("GoToQuestion");
			return;
		}

		if (v.getId() == R.id.btnDelete) {
			sozler.remove(sayac);
			// With none left, the list holds one empty entry, as loading an empty file gives.
			if (sozler.isEmpty())
				sozler.add("");
			// Stepping back keeps sayac in range: deleting the last of 3 (sayac 2) leaves 2
			// entries and shows index 1, while deleting at index 0 stays at 0, which is now the
			// old second saying.
			if (sayac > 0)
				sayac--;
			// The file is rewritten from the list, so the deletion is still there after a restart.
			SaveChanges();
			ShowWord();
		}

	}

	/**
	 * Builds four 500 ms slides that move a view one full parent width in or out horizontally, all
	 * sharing one accelerating interpolator, and routes touches on the flipper to
	 * MyGestureDetector.
	 */
	private void initAnimations() {

		mInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				+1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		mInFromRight.setDuration(500);
		AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
		mInFromRight.setInterpolator(accelerateInterpolator);

		mInFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		mInFromLeft.setDuration(500);
		mInFromLeft.setInterpolator(accelerateInterpolator);

		mOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		mOutToRight.setDuration(500);
		mOutToRight.setInterpolator(accelerateInterpolator);

		mOutToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		mOutToLeft.setDuration(500);
		mOutToLeft.setInterpolator(accelerateInterpolator);

		final GestureDetector gestureDetector = new GestureDetector(
				new MyGestureDetector());

		mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event))
					return false;
				else
					return true;
			}
		});

	}

	/**
	 * Turns horizontal flings into next or previous, with the same end limits as the arrow
	 * buttons.
	 */
	private class MyGestureDetector extends
			GestureDetector.SimpleOnGestureListener implements
			GestureDetector.OnGestureListener {
		/**
		 * Distances are in pixels and the velocity is in pixels per second, as MotionEvent and
		 * onFling report them.
		 */
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A fling that drifts more than 250 px vertically is not treated as a horizontal
			// swipe.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;

			// A finger moving right to left by more than 120 px, for example from x 400 to 250,
			// goes to the next saying, which slides in from the right.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				if (sayac < sozler.size() - 1) {
					sayac++;
					mViewFlipper.setInAnimation(mInFromRight);
					mViewFlipper.setOutAnimation(mOutToLeft);
					txtFavorisoz.setText(sozler.get(sayac));
					ShowWord();
					mViewFlipper.showNext();
				}

			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				// A left-to-right swipe goes back, sliding in from the left, unless the first
				// saying is already shown.
				if (sayac > 0) {
					sayac--;
					mViewFlipper.setInAnimation(mInFromLeft);
					mViewFlipper.setOutAnimation(mOutToRight);
					txtFavorisoz.setText(sozler.get(sayac));
					ShowWord();
					mViewFlipper.showPrevious();
				}

			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * Moves one entry up the table and applies it in sp; at index 31 (40 sp) it stops.
	 */
	private void incrementFontSize() {

		if (fontsizeid < fontsize.length - 1) {
			fontsizeid++;
			txtFavorisoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					fontsize[fontsizeid]);
		}

	}

	/**
	 * Moves one entry down, stopping at index 0 (8 sp).
	 */
	private void decrementFontSize() {
		if (fontsizeid > 0) {
			fontsizeid--;
			txtFavorisoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					fontsize[fontsizeid]);
		}
	}

	/**
	 * Shows an input dialog whose OK handler jumps to a typed saying number; only the
	 * "GoToQuestion" state sets a title and acts.
	 */
	private void editDialog(final String state) {

		addedView = getLayoutInflater().inflate(R.layout.addperson, null);
		String title = "";
		if (state == "GoToQuestion")
			title = "Söz no ...";

		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(addedView)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichbutton) {

								if (state == "GoToQuestion") {

									try {
										// entered number is 1-based
										int number = Integer
												.parseInt(((EditText) addedView
														.findViewById(R.id.person))
														.getText().toString());

										// With 5 sayings, entering 3 sets sayac to 2; 0, any
										// number above the count and non-numeric text leave the
										// position unchanged.
										if (number <= sozler.size() && number > 0) {
											sayac = number - 1;
											ShowWord();
										}
									} catch (NumberFormatException e) {
									}

								}
							}

						}).setNegativeButton("Cancel", null).show();
	}

	/**
	 * Stores the two indexes, not the text or the sp value, in the "settings" preferences; commit
	 * writes synchronously.
	 */
	public void saveLastReadingPos() {
		SharedPreferences sp = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putInt("favoriteslastreadingpos", sayac);
		mPrefsEditor.putInt("fontsize", fontsizeid);
		mPrefsEditor.commit();
	}

	/**
	 * Reads back what saveLastReadingPos stored and applies the font size at once; with nothing
	 * saved the font index defaults to 20, which is 29 sp.
	 */
	public void getLastReadingPos() {
		SharedPreferences sp = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		sayac = sp.getInt("favoriteslastreadingpos", 0);
		// A saved position past the last saying, e.g. after the file shrank, falls back to the first.
		if (sayac >= sozler.size())
			sayac = 0;
		fontsizeid = sp.getInt("fontsize", 20);
		txtFavorisoz.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				fontsize[fontsizeid]);
	}

	/**
	 * onResume also runs after onCreate, so the position and font are restored before every
	 * showing, including the first.
	 */
	@Override
	public void onResume() {
		getLastReadingPos();
		ShowWord();
		super.onResume();
	}

	/**
	 * Each pause shows a loaded interstitial and saves the current position and font index.
	 */
	@Override
	public void onPause() {
		super.onPause();
		displayInterstitial();
		saveLastReadingPos();

	}

	/**
	 * Shows the position 1-based: sayac 0 with 5 entries gives "1/5".
	 */
	private void updateNumberofwords() {
		numberofwords.setText(String.valueOf(sayac + 1) + "/" + sozler.size());
	}

	/**
	 * Passes the whole current list to be stored under the favourites file that
	 * getFavoritesFromSdCard reads.
	 */
	private void SaveChanges() {
		utils.saveTextLinesToSdCard(sozler, "/GuzelSozler/favoriler/",
				"favorisozlerim.txt");
	}

}
