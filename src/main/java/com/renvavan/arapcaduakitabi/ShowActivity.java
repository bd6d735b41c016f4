/*
 * Displays one phrase passed in the "soz" extra, with adjustable text size, banner and
 * interstitial ads, and actions to save it to a favorites file, copy and share it, or open the
 * main list. Text size is kept as an index into a fixed table of sp sizes. That index is read from
 * the "settings" preferences in onCreate and onResume and written back in onPause, so the chosen
 * size carries across screens. The interstitial is requested in onCreate and shown by
 * displayInterstitial only once loaded, which is tried again on each pause.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class ShowActivity extends Activity implements View.OnClickListener {

	String soz;
	TextView tv;
	/**
	 * This is an index into fontsize, not a size, and it is replaced by the stored value before
	 * first use.
	 */
	int fontsizeid = 9;
	/**
	 * Holds 32 sizes from 8 to 40 sp with no 13; valid indices are 0 to 31.
	 */
	int[] fontsize = {8,9,10,11,12,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40};
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Güzel Sözler - Deniz Kaya");
		setContentView(R.layout.show);
		Button favoriekle = (Button)this.findViewById(R.id.btnFavorilerimeEkle);
		favoriekle.setOnClickListener(this);
		Button incfont = (Button)this.findViewById(R.id.btnIncfontsize);
		incfont.setOnClickListener(this);
		Button gotoapplication = (Button)this.findViewById(R.id.btnGotoapplication);
		gotoapplication.setOnClickListener(this);

		Button decfont = (Button)this.findViewById(R.id.btnDecfontsize);
		decfont.setOnClickListener(this);
		// Create the adView
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		LinearLayout reklamlayout = (LinearLayout)this.findViewById(R.id.reklam);
		reklamlayout.addView(adView);
		AdRequest adr = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
		adView.loadAd(adr);
		// Create an interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
		
		// loadAd only starts a request, so the immediate display call shows nothing unless
		// isLoaded already reports true. onPause tries again.
		interstitial.loadAd(adRequest);
		displayInterstitial();
		// tv has to be found before getLastFontSize runs, because that method sizes it.
		tv = (TextView)findViewById(R.id.txtSozdetail);
		Bundle bundle = this.getIntent().getExtras();
		soz = bundle.getString("soz");
		getLastFontSize();
		tv.setText(soz);
	}
	// Shows the interstitial only if it has finished loading.
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}






	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_about:
			Intent intentabout = new Intent(this, AboutActivity.class);
			this.startActivity(intentabout);
			break;
			// Share copies the shown text and also offers it to other apps.
			case R.id.menu_paylas:
				KopyalaPaylas();
				break;
			case R.id.menu_help:
				// HelpActivity receives the page to show in a "filename" extra.
				Bundle bundle = new Bundle();
				bundle.putString("filename", "help.html");
				Intent intent = new Intent(this, HelpActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				break;

		}
		// Handled items still reach the superclass.
		return super.onMenuItemSelected(featureId, item);
	}




	
	

	private void FavoriyeEkle()
	{
		// The '&' goes in front only when the file already exists, so the first entry has no
		// separator before it. If the write appends, adding "B" after "A" yields "A&B".
		boolean meexist = utils.doesFileExist("/GuzelSozler/favoriler","favorisozlerim.txt");
		String texttowrite = "";
		if (!meexist)
			texttowrite = soz;
		else
			texttowrite = "&" + soz;

		utils.SaveTextToSdCardAppend("/GuzelSozler/favoriler/", "favorisozlerim.txt", texttowrite);
		Toast.makeText(this, "Söz favorilerime eklendi.", Toast.LENGTH_SHORT).show();
	}

	private void KopyalaPaylas()
	{
		// Uses the older text-only ClipboardManager, then also sends the same text through a share
		// chooser.
		ClipboardManager ClipMan = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);

		ClipMan.setText(tv.getText());
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv.getText().toString());
		startActivity(Intent.createChooser(sharingIntent, "paylaş"));
	}

	public void saveLastFontSize()
	{
		SharedPreferences sp = getSharedPreferences("settings",Activity.MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putInt("fontsize", fontsizeid);
		mPrefsEditor.commit();
	}

	public void getLastFontSize()
	{
		// When nothing was saved, the default index 20 maps to 29 sp. A stored value outside 0..31
		// would make the array lookup throw.
		fontsizeid = getSharedPreferences("settings",Activity.MODE_PRIVATE).getInt("fontsize", 20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
	}

	@Override
	public void onResume() {
		// Re-reads the index so that a size changed in another ShowActivity instance is applied on
		// return.
		getLastFontSize();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		displayInterstitial();
		// Stores the index, not the sp value.
		saveLastFontSize();

	}

	private void incrementFontSize()
	{
		// Stops at the last index (40 sp), so further clicks do nothing.
		if (fontsizeid<fontsize.length-1)
		{
			fontsizeid++;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
		}
	}


	private void decrementFontSize()
	{
		// Stops at index 0 (8 sp).
		if (fontsizeid>0)
		{
			fontsizeid--;
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontsize[fontsizeid]);
		}
	}


	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.btnFavorilerimeEkle)
		{
			FavoriyeEkle();
		}
		else if (v.getId()==R.id.btnIncfontsize)
		{
			incrementFontSize();
		}
		else if (v.getId()==R.id.btnDecfontsize)
		{
			decrementFontSize();
		}
		else if (v.getId()==R.id.btnGotoapplication)
		{
			// finish removes this screen, so back does not return to it.
			Intent i = new Intent(this, AnaListeActivity.class);
			startActivity(i);
			finish();
		}
	}



}
