/*
 * Displays a bundled HTML help page in a WebView, choosing it from the assets help folder by the
 * "filename" string extra of the starting intent. JavaScript is enabled, zoom is off, and
 * passwords and form data are not saved. The starting intent must carry that extra;
 * FavoritesActivity's help menu passes help.html.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

public class HelpActivity extends Activity {

	WebView webComp = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Arapça Dua Kitabı - Deniz Kaya");
		setContentView(R.layout.help);
		webComp = (WebView) findViewById(R.id.showweb);
		WebSettings webSettings = webComp.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);

		Bundle b = getIntent().getExtras();
		String filename = b.getString("filename");

		try {
			webComp.loadUrl("file:///android_asset/help/" + filename);
		} catch (Exception e) {
			Toast.makeText(this, "I can't load your file", Toast.LENGTH_SHORT)
					.show();
		}

	}

}
