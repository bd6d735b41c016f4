/*
 * Reacts to a broadcast by posting a notification that shows a random phrase from a bundled text
 * asset and opens ShowActivity with that phrase when tapped. onReceive stores the intent's extras
 * and the Context in fields, then calls NotificationCenter, which picks the phrase through
 * getRandomPhrase and getTextFileFromAsset. The helpers read or write these shared fields, so
 * onReceive must set context before any of them runs. Other helpers strip a braced segment, pad
 * record numbers, filter colon-separated contact entries, send SMS and read the "myprefs"
 * preferences.
 */
package com.renvavan.arapcaduakitabi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

	  public class TimerBroadcastReceiver extends BroadcastReceiver
	  {
		  
		  String soundfile;
		  String filetoload;
		  String recordno;
		  String recordinfo;
		  String originalmessage;
		  String type;
		  Question currentrecord;
		  String correctanswer = "";
		  String sendertype;
		  int notificationid;
		  String[] parts;
		  TextView tv;
		  String body;
		  Context context;
		  NotificationManager nm;
		  Cursor cursor;
		 
		  
		  @Override
		  public void onReceive(Context context, Intent intent)
		  {
		    // Kept for the helpers, which take no Context argument.
		    this.context = context;
		    Bundle bundle = intent.getExtras();
		    filetoload = bundle.getString("filetoload");
		    notificationid = bundle.getInt("notificationid");
		    body = bundle.getString("body");
		    type = bundle.getString("type");
		    recordno = bundle.getString("recordno");
		    soundfile = bundle.getString("soundfile");
		    sendertype = bundle.getString("sendertype");
		    
		    NotificationCenter();	
		    
		  }
		  
		
		  public void NotificationCenter()
          {
        	// Overrides the filetoload extra read in onReceive, so the asset read here is always
        	// this file.
        	filetoload = "guzelsozler.txt";
      	
        	nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
          
        	// A body longer than one character selects the green icon, both for the status bar and
        	// for the custom layout's image.
        	int icon = body.length()>1?R.drawable.myicongreen:R.drawable.myicon;
        	CharSequence tickerText = "Güzel söz geldi";
        	long when = System.currentTimeMillis();
        	String mymessage = getRandomPhrase(filetoload);
        	
         	Notification notification = new Notification(icon,tickerText,when);
        	
        	RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteview);
        	if (body.length()>1) {contentView.setImageViewResource(R.id.remoteimage,R.drawable.myicongreen);} 
        	else {contentView.setImageViewResource(R.id.remoteimage,R.drawable.myicon);} 
			// The phrase is rendered as HTML, so tags in the asset are formatted. Whitespace
			// collapses, including the line breaks kept by getTextFileFromAsset.
			contentView.setTextViewText(R.id.remotetext, Html.fromHtml(mymessage));
		
        	notification.contentView = contentView;
        	
        	Intent detailIntent = new Intent(context, ShowActivity.class);
        	Bundle bundle = new Bundle();
        	
        	bundle.putString("soz", mymessage);
        	detailIntent.putExtras(bundle);
        	// notificationid is used both as the request code and as the notification id, so a
        	// later notify with the same id replaces the earlier notification. FLAG_ONE_SHOT lets
        	// the pending intent be sent only once.
        	PendingIntent contentIntent = PendingIntent.getActivity(context, notificationid, detailIntent, PendingIntent.FLAG_ONE_SHOT);
        	// With both flags set, the notification is left out of clear-all and is removed when
        	// tapped.
        	notification.flags |= Notification.FLAG_ONGOING_EVENT;
        	notification.flags |= Notification.FLAG_AUTO_CANCEL;
        	notification.contentIntent = contentIntent;
        	nm.notify(notificationid,notification);
        	
        	
        	
        }
		  
		  // Removes the first {...} block from the message.
		  private String cutoutAnswer(String mes)
		  {
			  String notestostrip = "";
			  int s = -1;
			  int e = -1;
			  // s is the first '{', and the '}' search starts there, so the block is taken in
			  // order; with no '{' nothing is removed. replace then removes every copy of that
			  // block, so "a{x}b{x}" becomes "ab".
			  for (int i=0; i<mes.length(); i++)
			  {
				  if (mes.charAt(i)=='{')
				  {
					  s = i;
					  break;
				  }
			  }
			  
			  for (int j=Math.max(s, 0); j<mes.length(); j++)
			  {
				  if (mes.charAt(j)=='}')
				  {
					  e = j;
					  break;
				  }
			  }
			  
			  
			  if (s!=-1 && e!=-1){
				  notestostrip = mes.substring(s, e+1);
				  mes=mes.replace(notestostrip, "");

			  }
			  return mes;
		  }
		  
		  // Increments the record number and pads it to three digits.
		  private String modifyrecordno(int recno)
		  {
			  
			  String newrec = "";
			  // Adds one, then pads to three digits: 4 gives "005", 41 gives "042", and 999 gives
			  // "1000" unpadded.
			  String gec = String.valueOf(recno + 1);
			  if (gec.length()==1)
			  {
				  newrec = "00" + gec;
			  }
			  if (gec.length()==2)
			  {
				  newrec = "0" + gec;
			  }
			  
			  if (gec.length()==3)
			  {
				  newrec = gec;
			  }
			  if (gec.length()>3)
			  {
				  newrec = gec;
			  }
			  return newrec;
		  }
		  
		  
		  private ArrayList<String> RemoveInactivePersons(ArrayList<String> phonelist)
		  {
			  ArrayList<String> temp = new ArrayList<String>();
			  
			  for (int i=0; i<phonelist.size();i++)
			  {
				  // Entries are colon-separated, and one is kept only when its fifth field is
				  // "true", ignoring case and surrounding spaces. An entry with fewer than five
				  // fields throws.
				  String active = phonelist.get(i).split(":")[4];
				  
				  if (active.trim().equalsIgnoreCase("true"))
				  {
					  temp.add(phonelist.get(i));
				  }
			  }
			  
			  return temp;
		  }
		  
		  private boolean sendMyMessage(String phoneNo,String Person, String message, boolean allowmultipart) {
			    boolean success;
			    try {
			      SmsManager sms = SmsManager.getDefault();
			      // divideMessage splits text longer than one SMS. No sent or delivery intents are
			      // passed, so success only means no exception was thrown.
			      ArrayList<String > parts = sms.divideMessage(message);
			      sms.sendMultipartTextMessage(phoneNo, null, parts, null, null);
			      Toast.makeText(context, "Message Sent to "+ " "+Person,
			          Toast.LENGTH_SHORT).show();
			      success = true;
			    } catch (Exception e) {
			      Toast.makeText(context, e.toString(),
			          Toast.LENGTH_LONG).show();
			      success = false;
			    }
			    return success;
			  }
		  
		  private String getPhrase(String recordno)
		  {
		  String phrase = "Başka söz yok";
		  int ind = -1;
		  String[] idioms;
		  
		  try	  
		  {
			  // recordno is a 1-based position, so "3" gives the third '&'-separated phrase; a
			  // non-number ends in the error text.
			  ind = Integer.parseInt(recordno);
			  	idioms = getTextFileFromAsset(filetoload).split("\\&");
			  if (ind>idioms.length)
			  {ind = 0;}
			  
			  phrase = idioms[ind-1];
			  recordinfo = String.valueOf(ind) +"/" + String.valueOf(idioms.length);
			  originalmessage = phrase;
			  
			  if (!phrase.contains("%"))
			  {
				  phrase = originalmessage;
			  }
			  
			   
		  }
		  
		  catch (Exception ex)
		  {phrase = "There was an error loading your file or processing it.";}
		  
		  return phrase;
		  }
		  
		  public String getTextFileFromAsset(String filename) {
			    // read text from file
			    StringBuilder sb = new StringBuilder();

			    try {
			      InputStream is = context.getAssets().open("text/" + filename);
			      BufferedReader br = new BufferedReader(new InputStreamReader(is));
			      String str;

			      // Each line gets a trailing newline, so phrases keep their line breaks and the
			      // last one ends with one. On an IOException, whatever was read so far is
			      // returned.
			      while ((str = br.readLine()) != null) {
			        sb.append(str).append("\n");
			      }

			      br.close();
			    } catch (IOException e) {
			      e.printStackTrace();
			    }

			    return sb.toString();
			  }
		  
		  private String getRandomPhrase(String filename)
		  {
			  String phrase = "Başka söz yok";
			  int ind = -1;
			  String[] idioms;
			  
			  try	  
			  {
				  
				  	// Phrases in the asset are separated by '&'.
				  	idioms = getTextFileFromAsset(filename).split("\\&");
				  	Random rnd = new Random();
					// 1-based index into the phrases
					ind = rnd.nextInt(idioms.length) + 1;
				  // With 50 phrases, ind runs from 1 to 50, so idioms[ind-1] is always in range
				  // and recordinfo reads like "7/50". recordno is set to match.
				  phrase = idioms[ind-1];
				  recordinfo = String.valueOf(ind) +"/" + String.valueOf(idioms.length);
				  originalmessage = phrase;
				  recordno = String.valueOf(ind);
				  
				  if (!phrase.contains("%"))
				  {
					  phrase = originalmessage;
				  }
				  
				  
				   
			  }
			  
			  catch (Exception ex)
			  {phrase = "There was an error loading your file or processing it.";}
			  
			  return phrase;
			  }


		  


		  private String LoadGeneralSettings(String key)
		  {
			  
			  // Missing keys read as "true".
			  SharedPreferences sp = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
			  return sp.getString(key, "true");
		  }
		  
	}
