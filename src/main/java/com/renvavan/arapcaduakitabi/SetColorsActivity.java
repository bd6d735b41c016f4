/*
 * Lets the user pick background and text colors and a text size with seven seek bars, previewing
 * them live on an edit field and saving them to shared preferences. onCreate reads a preference
 * file name and an integer key prefix from the launching intent's extras, loads the stored values
 * into the int fields and positions the bars. onProgressChanged then copies each bar move into the
 * matching field and repaints the preview. Pressing save writes every field back under the same
 * prefixed keys and finishes with RESULT_OK.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class SetColorsActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	SeekBar red, red1,green,green1,blue,blue1,fontsize;
	/**
	 * Current channel values for background and text, plus the text size. onClick saves these
	 * fields, not the bars, so they must follow every bar move.
	 */
	int backred, backblue, backgreen, fontred, fontblue, fontgreen, fontsz;
	/**
	 * Stays true while onCreate positions the bars. The onProgressChanged calls fired by those
	 * setProgress calls are therefore ignored until every field has been loaded.
	 */
	Boolean first = true;
	TextView rv,bv,gv,rv1,bv1,gv1,fv;
	Button btnsave;
	Button btnback;
	String fontname;
	/**
	 * Number put in front of every preference key, so several configurations can share one
	 * preference file. It is read from the "con" extra.
	 */
	int conind = 0;
	String prefname;
	EditText testedit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.colorandfontsettings);
		btnsave = (Button)findViewById(R.id.save);
		btnsave.setOnClickListener(this);

		// onCreate depends on both extras being present. prefname names the preference file that
		// every later load and save uses.
		Bundle bundle = this.getIntent().getExtras();
		prefname = bundle.getString("prefname");
		conind = bundle.getInt("con");
		
		rv = (TextView)findViewById(R.id.txtRedValue);
		rv1 = (TextView)findViewById(R.id.txtRedValue1);
		gv = (TextView)findViewById(R.id.txtGreenValue);
		gv1 = (TextView)findViewById(R.id.txtGreenValue1);
		bv = (TextView)findViewById(R.id.txtBlueValue);
		bv1 = (TextView)findViewById(R.id.txtBlueValue1);
		fv = (TextView)findViewById(R.id.txtFontSizeValue);
		
		
		red = (SeekBar)findViewById(R.id.seekBarRed);
		red.setOnSeekBarChangeListener(this);
		
		green = (SeekBar)findViewById(R.id.seekBarGreen);
		green.setOnSeekBarChangeListener(this);
		
		blue = (SeekBar)findViewById(R.id.seekBarBlue);
		blue.setOnSeekBarChangeListener(this);
		
		red1 = (SeekBar)findViewById(R.id.seekBarRed1);
		red1.setOnSeekBarChangeListener(this);
		
		green1 = (SeekBar)findViewById(R.id.seekBarGreen1);
		green1.setOnSeekBarChangeListener(this);
		
		blue1 = (SeekBar)findViewById(R.id.seekBarBlue1);
		blue1.setOnSeekBarChangeListener(this);
		
		fontsize = (SeekBar)findViewById(R.id.seekBarFontsize);
		fontsize.setOnSeekBarChangeListener(this);


		// Each field is loaded before its bar is moved. When nothing has been saved, the defaults
		// give a white background, black text and size 20.
		if (first)
		{
			backred = LoadPreferences(conind,"backred",255);
			red.setProgress(backred);
			backgreen = LoadPreferences(conind,"backgreen",255);
			green.setProgress(backgreen);
			backblue = LoadPreferences(conind,"backblue",255);
			blue.setProgress(backblue);
			
			fontred = LoadPreferences(conind,"fontred",0);
			red1.setProgress(fontred);
			fontgreen = LoadPreferences(conind,"fontgreen",0);
			green1.setProgress(fontgreen);
			fontblue = LoadPreferences(conind,"fontblue",0);
			blue1.setProgress(fontblue);
			
			fontsz = LoadPreferences(conind,"fontsz",20);
			fontsize.setProgress(fontsz);
			
			// From here on, bar changes update the fields and the preview.
			first = false;
		}
		
		testedit = (EditText)findViewById(R.id.testEdit);
		
		// The preview reads the stored values again instead of using the fields. At this point
		// they hold the same numbers.
		testedit.setTextSize(LoadPreferences(conind,"fontsz",20));
		testedit.setBackgroundColor(Color.argb(255, LoadPreferences(conind,"backred",255), LoadPreferences(conind,"backgreen",255), LoadPreferences(conind,"backblue",255)));
		testedit.setTextColor(Color.argb(255, LoadPreferences(conind,"fontred",0), LoadPreferences(conind,"fontgreen",0), LoadPreferences(conind,"fontblue",0)));
		// Labels show bar positions; for example, a stored backred of 200 shows "200".
		rv.setText(String.valueOf(red.getProgress()));
		gv.setText(String.valueOf(green.getProgress()));
		bv.setText(String.valueOf(blue.getProgress()));
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
	}

	@Override
	public void onClick(View v) {

		// Writes each value in its own commit, then returns an empty result bundle, so the caller
		// only learns that save was pressed.
		if (v.getId()==R.id.save){
			savepref("fontsz",fontsz);
			savepref("backred",backred);
			savepref("backgreen",backgreen);
			savepref("backblue",backblue);
			savepref("fontred",fontred);
			savepref("fontgreen",fontgreen);
			savepref("fontblue",fontblue);
			savepref("fontname",fontname);
			Bundle conData = new Bundle();
			Intent backcolors = new Intent();
			backcolors.putExtras(conData);
			setResult(RESULT_OK, backcolors);
			finish();
		}
	}

	
	/**
	 * Reads an int stored under the conind number followed by the name and returns val when the
	 * key is absent. For example, conind 2 and "backred" give the key "2backred".
	 */
	public int LoadPreferences(int conind,String name, int val)
	{
		SharedPreferences sp = getSharedPreferences(prefname, MODE_PRIVATE);
		String key = String.valueOf(conind) + name;
		return sp.getInt(key, val);
	}


	/**
	 * Writes synchronously with commit, using the same prefixed key format that LoadPreferences
	 * reads, so values round-trip.
	 */
	public void  savepref(String txt, int value)
	{
		String key = String.valueOf(conind) + txt;

		SharedPreferences sp = getSharedPreferences(prefname, MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putInt(key, value);
		mPrefsEditor.commit();
	}


	/**
	 * String variant of the same key scheme.
	 */
	public void  savepref(String txt, String value)
	{
		String key = String.valueOf(conind) + txt;
		SharedPreferences sp = getSharedPreferences(prefname, MODE_PRIVATE);
		SharedPreferences.Editor mPrefsEditor = sp.edit();
		mPrefsEditor.putString(key, value);
		mPrefsEditor.commit();
	}
	

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onProgressChanged(SeekBar bar, int value, boolean isfromuser) {
		// Skips the setProgress calls fired while onCreate is still loading.
		if (first==false)
		{
		// Only the moved bar's field changes and the rest keep their values, so the preview always
		// combines all seven.
		switch (bar.getId())
		{
		case R.id.seekBarRed:
			backred=value;
			break;
		case R.id.seekBarGreen:
			backgreen=value;
			break;
		case R.id.seekBarBlue:
			backblue=value;
			break;
		case R.id.seekBarRed1:
			fontred=value;
			break;
		case R.id.seekBarGreen1:
			fontgreen=value;
			break;	
		case R.id.seekBarBlue1:
			fontblue=value;
			break;
		case R.id.seekBarFontsize:
			fontsz=value;
			
		}
		
		// The one-argument setTextSize uses scaled pixels. The color calls take 0-255 channels
		// with full alpha, so bars at 255, 0, 0 give a red background.
		testedit.setTextSize(fontsz);
		testedit.setBackgroundColor(Color.argb(255, backred, backgreen, backblue));
		testedit.setTextColor(Color.argb(255, fontred, fontgreen, fontblue));
		// Every label is refreshed, not just the one for the moved bar.
		rv.setText(String.valueOf(red.getProgress()));
		gv.setText(String.valueOf(green.getProgress()));
		bv.setText(String.valueOf(blue.getProgress()));
		rv1.setText(String.valueOf(red1.getProgress()));
		gv1.setText(String.valueOf(green1.getProgress()));
		bv1.setText(String.valueOf(blue1.getProgress()));
		fv.setText(String.valueOf(fontsize.getProgress()));
		}
	}


}
