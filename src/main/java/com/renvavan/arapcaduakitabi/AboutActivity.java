/*
 * Shows a fixed about text in this screen's text view at a size picked from width bands. The width
 * is hard-set to 240, so the text is always shown at size 17.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {
	static final String aboutme = "Arapça Dua Kitabı - Ahmet Demir\n\n" +
								"CopyRight (C) 2014.\n" +
								"Tüm hakları mahfuzdur\n\n" +
								"Örnek Kurs Merkezi\n"+
								"Konya - Türkiye\n\n"+
								" İngilizce, C#, android, aspx, delphi dersleri için özel yada grup dersleri\n"+
								"\nDestek Bilgisi\n\nE-mail: destek@kurs.example\n"+
								"Website: www.kurs.example";
					
								
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Arapça Dua Kitabı - Ahmet Demir");
	    setContentView(R.layout.about);
	    
	    TextView tv=(TextView)findViewById(R.id.AboutText);
	    
	    // With w fixed at 240, only the first band matches and textsize becomes 17. The bands
	    // share their edges, so a value such as 300 would meet two checks and the later one would
	    // win, giving 19.
	    int w=240,textsize=18;
	    if(w>=240 && w<=300) textsize=17;
	    if(w>=300 && w<=400) textsize=19;
	    if(w>=400 && w<=600) textsize=21;
	    if(w>=600 && w<=800) textsize=23;
	    if(w>=800 && w<=1200) textsize=25;
	    
	    tv.setTextSize(textsize);
	    tv.setText(aboutme);
	    
	}

}
