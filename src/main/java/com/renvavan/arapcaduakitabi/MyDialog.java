/*
 * Shows a one-off message box: the messageprompt layout's text view gets the given message and
 * text colour, and a "Kapat" negative button closes the dialog with no further action. The
 * caller's context is also kept in the static context field, which each call overwrites.
 */
package com.renvavan.arapcaduakitabi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class MyDialog {
	static String incomingword = "";
	static String incomingmeaning = "";
	static Context context;

	public static void ShowMessage(Context con, String message, int color) {
		context = con;
		AlertDialog.Builder builder = new AlertDialog.Builder(con);
		LayoutInflater inflater = LayoutInflater.from(con);
		View view = inflater.inflate(R.layout.messageprompt, null);

		TextView tv = (TextView) view.findViewById(R.id.promptmessage);
		tv.setTextColor(color);
		tv.setText(message);
		builder.setView(view);
		builder.setNegativeButton("Kapat",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

}
