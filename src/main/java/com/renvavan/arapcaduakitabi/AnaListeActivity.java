/*
 * Runs the main topic screen. When neither mobile nor Wi-Fi is connected or connecting, onCreate
 * puts a notice on the title button and stops there. Otherwise it lists the file names under the
 * assets folder "text" and binds them to the list view. Each row shows a title taken from a fixed
 * array by the same position. It then loads a banner ad and an interstitial ad and creates the
 * reminders database helper. Tapping a row opens ArapcaDuaKitabi with that row's file name. The
 * interstitial is shown on a later pause once it has loaded.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class AnaListeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	
	/**
	 * Asset file names in list order. onItemClick reads the tapped position from this list, so it
	 * must stay in step with the adapter's rows.
	 */
	ArrayList<String> allfilesinassets;
	ListView assetfilelist;
	Cursor cursor;
	myListAdapter adapter;
	
	private RemindersDbAdapter dbhelper; 
	private InterstitialAd interstitial;
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle("Arapça Dua Kitabı - Ahmet Demir");
		setContentView(R.layout.anamenu);
		
		Button baslik=(Button)findViewById(R.id.btnTitle);
		// The early return skips the list, the ads and the database helper, so on the offline path
		// allfilesinassets, interstitial and dbhelper all stay null.
		if(!isInternetOn()){
			baslik.setText("İnternet bağlantınız olmadığı için konu listesi görüntülenemiyor.\n Bağlandığınızda görüntülenecektir.\n\nMehmet Kaya");
			return;
		}

		allfilesinassets=new ArrayList<String>();
		assetfilelist=(ListView)findViewById(R.id.lvFtplist);
		assetfilelist.setOnItemClickListener(this);
		// This replaces the empty list created just above. It is null if listing the assets fails.
		allfilesinassets=GetFileListFromAssets();
		
		adapter=new myListAdapter(AnaListeActivity.this, R.layout.konu_row, allfilesinassets);
		assetfilelist.setAdapter(adapter);
		
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		
	    // The banner is built in code, so it only appears once it is added to the "reklam"
	    // container in the inflated layout.
	    LinearLayout reklamlayout=(LinearLayout)findViewById(R.id.reklam);
	    reklamlayout.addView(adView);
	    // Registering the emulator as a test device makes it receive test ads instead of live
	    // ones.
	    AdRequest adr = new AdRequest.Builder()
	    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	    .build();
	    adView.loadAd(adr);

	
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		   	    .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Invoke displayInterstitial() when you are ready to display an interstitial.
		displayInterstitial();

		// The helper is created last and only on the online path.
		dbhelper=new RemindersDbAdapter(AnaListeActivity.this);
		}
	
	  // Shows the interstitial if it has finished loading.
	  public void displayInterstitial() {
	    // The null check covers the offline path, where onCreate returns before the interstitial
	    // is created. isLoaded keeps show from being called on an ad that is still loading.
	    if (interstitial != null && interstitial.isLoaded()) {
	        interstitial.show();
	    }
	  }
	  
	  /**
	   * The activity is paused whenever another screen covers it, for example after a row tap
	   * starts the reading screen. So the interstitial is tried at that point whenever it has
	   * finished loading.
	   */
	  @Override
	    public void onPause() {
	        super.onPause();
	        displayInterstitial();
	    }
	   


	public ArrayList<String> GetFileListFromAssets(){
		ArrayList<String> list;
		AssetManager assets=getAssets();
	
		try {
			// list returns the bare names of the entries directly under "text", not full paths, in
			// the order AssetManager gives them. That order defines each row's position.
			String[] datalar= assets.list("text");
			
			list=new ArrayList<String>();
			
			// Each name is copied one by one into a new list. An empty folder yields an empty
			// list, not null.
			for(int i=0;i<datalar.length;i++){
				list.add(datalar[i]);
				
			}
						
			return list;
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The name is trimmed before it is passed on, so any surrounding spaces in the asset name
		// do not reach the next screen.
		String filename=allfilesinassets.get(position).trim();
		
		Intent vi=new Intent(AnaListeActivity.this,ArapcaDuaKitabi.class);
		Bundle b=new Bundle();
		// The extras go out under the keys "filename" and "sender", and sender is always the fixed
		// value "test".
		b.putString("filename", filename);
		b.putString("sender", "test");
		vi.putExtras(b);
		startActivity(vi);
	}
	

	
	@Override
	public void onClick(View v) {

	}

	/**
	 * Inflates konu_row rows and renders them in the font loaded from the assets. The row text
	 * comes from konukarsilik by position, not from the file name at that position.
	 */
	class myListAdapter extends ArrayAdapter<String>{
		ArrayList<String> konular=new ArrayList<String>();
		/**
		 * Display titles indexed by list position. Entry i labels asset file i, so this order must
		 * follow the order assets.list returns. If there are more asset files than entries,
		 * getView throws ArrayIndexOutOfBoundsException for the extra rows.
		 */
		String[] konukarsilik={
				"Cev\u015fen'\u00fcl Kebir / \u062c\u0648\u0634\u0646 \u0627\u0644\u0643\u0628\u064a\u0631",
				"Delail'un Nur / \u062f\u0644\u0627\ufe8c\u0644 \u0627\u0644\u0646\u0648\u0631",
				"Evrad-\u0131 Kudsiye / \u0623\u0648\u0631\u0627\u062f \u0642\u062f\u0633\u064a\u0647",
				"Tahmidiye / \ufe97\u064e\ufea4\u0652\ufee4\u0650\ufef4\ufeaa\u0650\ufef3\u064e\ufeea",
				"Sekine / \ufeb3\u064e\ufedc\u0650\ufef4\ufee8\u064e\ufeea",
				"M\u00fcnacat'\u00fcl Kur'an /\ufee3\u064f\ufee8\u064e\ufe8e\ufe9f\u064e\ufe8e\ufe95\u064f \ufe8d\ufedf\u0652\ufed8\u064f\ufeae\u0652\ufe8d\u064e\ufee5\u0652",
				"Celcelutiye /\u062c\u0644\u062c\u0644\u0648\u062a\u064a\u0647",
				"Dua-i \u0130sm-i Azam / \ufea9\u064f\ufecb\u064e\u0653\ufe8e\ufe80\u0650 \ufe8d\u0650\ufeb3\u0652\ufee2\u0650 \ufe8d\u064e\ufecb\u0652\ufec8\u064e\ufee2",
				"Dua-i Terc\u00fcman-\u0131 \u0130sm-i Azam/ \ufea9\u064f\ufecb\u064e\u0653\ufe8e\ufe80\u0650 \ufe97\u064e\ufeae\u0652\ufe9f\u064f\ufee4\u064e\ufe8e\ufee5\u0650 \ufe8d\u0650\ufeb3\u0652\ufee2\u0650 \ufe8d\u064e\ufecb\u0652\ufec8\u064e\ufee2",
				"M\u00fcnacat / \u0645\u0646\u0627\u062c\u0627\u062a",
				"Hz. Ali'nin M\u00fcnacat\u0131 / \u0645\u0646\u0627\u062c\u0627\u062a \u0627\u0645\u0627\u0645 \u0639\u0644\u064a",
				"Besmele Tertibiyle Dua / \u062f\u0639\u0627\u0621 \u0628\u0633\u0645 \u0627\u0644\u0644\u0647",
				"Besmele Duas\u0131 / \u062f\u0639\u0627\u0621 \u0628\u0633\u0645 \u0627\u0644\u0644\u0647",
				"Devr-i Ala / \u062f\u0639\u0627\u0621 \u0639\u0627\u0644\u064a",
				"Sahifet'\u00fcs S\u00fcccadiye / \u0627\u0644\u0635\u062d\u064a\u0641\u0629 \u0627\u0644\u0633\u062c\u0651\u064e\u0627\u062f\u064a\u0629",
				"Kerb Duas\u0131 / \u062f\u064f\u0639\u064e\u0627\u0621\u064f \u0627\u0644\u0652\u0643\u064e\u0631\u0652\u0628\u064f",
				"Fatihat\u00fcl Fukara / \u0641\u0627\u062a\u062d\u0629 \u0627\u0644\u0641\u0642\u0631\u0627",
				"Hasan \u015eazili Hizbi / \u062d\u0632\u0628 \u0634\u0627\u0630\u0644\u064a",
				"Hasan \u015eazili Hizb'ut Tames / \u062d\u0632\u0628 \u0634\u0627\u0630\u0644\u064a",
				"Hizb'\u00fcl Bahr / \u062d\u0632\u0628 \u0627\u0644\u0628\u062d\u0631",
				"Hz. ebu Bekir'in Duas\u0131 / \u062f\u064f\u0639\u064e\u0627\u0621\u064c \u0644\u0650\u0623\u064e\u0628\u0650\u064a \u0628\u064e\u0643\u0652\u0631\u064d \u0627\u0644\u0635\u0650\u0651\u062f\u0650\u0651\u064a\u0642\u0650",
				"\u0130mam-\u0131 Nebevi Duas\u0131/ \u062f\u064f\u0639\u064e\u0627\u0621 \u0627\u0645\u0627\u0645 \u0646\u0628\u0648\u064a",
				"Salat-\u0131 Fevziye / \u0635\u0644\u0627\u062a \u0641\u0648\u0632\u064a\u0647",
				"Seyyid'\u00fcl \u0130sti\u011ffar / \u0633\u064a\u062f \u0627\u0644\u0627\u0633\u062a\u063a\u0641\u0627\u0631",
				"Taif Duas\u0131 / \u062f\u0639\u0627\u0621 \u0637\u0627\ufe8c\u0641",
				"Vird-i Evliya / \u0648\u0650\u0631\u0652\u062f\u064f \u062c\u064e\u0645\u0650\u064a\u0639\u0650 \u0627\u0644\u0652\u0623\u064e\u0648\u0652\u0644\u0650\u064a\u064e\u0627\u0621\u0650",
				"H\u00fclasat'\u00fcl H\u00fclasa / \ufea7\u064f\ufefc \u064e\ufebb\u064e\ufe94\u064f \ufe8d\ufedf\u0652\ufea8\u064f\ufefc \u064e\ufebb\u064e\ufeea ",
				"H\u0131fz Duas\u0131 / \u062f\u0639\u0627\u0621 \u0627\u0644\u062d\u0650\u0641\u0652\u0638 ",
				"H\u0131rz Ayetleri",
				"Hizb'\u00fcd Daire /  \u062d\u0632\u0628 \u0627\u0644\u062f\u0627\u0626\u0631\u0629 \u0644\u0644\u0625\u0645\u0627\u0645 \u0627\u0644\u0634\u0627\u0630\u0644\u064a",
				"Hizb'\u00fcl Ayat / \u062d\u0632\u0628 \u0627\u0644\u0622\u064a\u0627\u062a \u0644\u0633\u064a\u062f\u0646\u0627 \u0623\u0628\u064a \u0627\u0644\u062d\u0633\u0646 \u0627\u0644\u0634\u0627\u0630\u0644\u064a",
				"Hizb'\u00fcl Feth / \u062d\u0632\u0628 \u0627\u0644\u0641\u062a\u062d ",
				"Hizb'\u00fcl \u0130hfa / \u062d\u0632\u0628 \u0627\u0644\u0625\u062e\u0641\u0627\u0621 ",
				"Hizb'\u00fcl Kifaye / \u062d\u0632\u0628 \u0627\u0644\u0643\u0641\u0627\u064a\u0629 ",
				"Hizb'\u00fcl Lutf /\u062d\u0632\u0628 \u0627\u0644\u0644\u0637\u0641",
				"Hizb'\u00fcn Nasr / \u062d\u0632\u0628 \u0627\u0644\u0646\u0651\u0635\u0631 ",
				"Hizb'u\u015f \u015eekva / \u062d\u0632\u0628 \u0627\u0644\u0634\u0643\u0648\u0649 ",
				"Hz. Ebubekir'in M\u00fcnacat\u0131 / \u0645\u064f\u0646\u064e\u0627\u062c\u064e\u0627\u0629\u064f \u0623\u064e\u0628\u0650\u064a \u0628\u064e\u0643\u0652\u0631\u064d \u0627\u0644\u0635\u0650\u0651\u062f\u0650\u0651\u064a\u0642\u0650 ",
				"Hz. Ali'nin M\u00fcnacat\u0131 / \u0627\u0644\u0645\u0646\u0638\u0648\u0645\u0629 \u0644\u0623\u0645\u064a\u0631 \u0627\u0644\u0645\u0624\u0645\u0646\u064a\u0646 \u0639\u0644\u064a \u0628\u0646 \u0623\u0628\u064a \u0637\u0627\u0644\u0628 ",
				"Kahriye Duas\u0131 / \u062d\u0632\u0628 \u0642\u0647\u0631 ",
				"Salat-\u0131 Nur / \u0635\u0644\u0648\u0629 \u0627\u0644\u0646\u0648\u0631 ",
				"Veysel Karani'nin Duas\u0131 / \ufee3\u064f\ufee8\u064e\ufe8e\ufe9f\u064e\ufe8e\ufe95\u064f \ufeed\u064e\ufef3\u0652\ufeb2\u064e \ufe8d\ufedf\u0652\ufed8\u064e\ufeae\u064e\ufe8d\ufee7\u0650\ufef0 ",
				"Salat-\u0131 Fevziye ",
				"Kalplerin Cezbi Duas\u0131 / \u062f\u064f\u0639\u064e\u0627\u0621\u064f \u062c\u0630\u0628 \u0627\u0644\u0642\u064f\u0644\u064f\u0648\u0652\u0628\u0650 ",
				"Salat-\u0131 Me\u015fi\u015fiye / \u0627\u0644\u0635\u0644\u0627\u0629 \u0627\u0644\u0645\u0634\u064a\u0634\u064a\u0629 "};
		
		public myListAdapter(Context context,
				int textViewResourceId, ArrayList<String> konular) {
			super(context, textViewResourceId, konular);
			
			this.konular=konular;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View row;
			// A recycled row is reused as is and only its text and typeface are reset. A new row
			// is inflated only when the list has none to recycle.
			if(convertView==null){
				LayoutInflater inflater=getLayoutInflater();
				row=inflater.inflate(R.layout.konu_row, parent,false);
			}
			else{
				row=convertView;
			}
			
			TextView konu=(TextView)row.findViewById(R.id.txtFilename);
			
			konular.get(position).trim();
			
			// The typeface is created from "fonts/rik.ttf" on every getView call, once for each
			// row that is bound.
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/rik.ttf");
			
			konu.setTypeface(myTypeface);
			
			// The text is chosen by position alone. For example, row 0 shows the first title
			// whatever the first asset file is called.
			konu.setText(konukarsilik[position]);
			
			return row;
		}

	}

	
	
	public final boolean isInternetOn() {
		// The result starts as false, so any case not matched below reports offline. That includes
		// both network infos being null or in states other than connected, connecting or
		// disconnected.
		boolean isconn=false;
		ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Mobile or Wi-Fi, connected or still connecting, counts as online. A device without one
		// of them, such as a Wi-Fi-only tablet, gets null for it.
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(( mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)||(mobile != null && mobile.getState() == NetworkInfo.State.CONNECTING) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTING) || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) ) {
			isconn=true;
		}
		else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED)||(wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) ) {
			isconn=false;
		}
		
		return isconn;
	}

}
