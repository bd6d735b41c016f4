/*
 * Robolectric tests for the reading side of the app: the topic list, the reader with its counter,
 * arrows, flings and go-to dialog, the text size shared with the notification and favourites
 * screens, the options menu and the message dialog. Each test opens screens through the Screens
 * helpers, so it follows the same intents the app starts. One reminder row exists before every
 * test, so database and alarm state stay as each test leaves them.
 */
package com.renvavan.arapcaduakitabi;

import static com.renvavan.arapcaduakitabi.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** Topic list, reader, navigation, go-to, text size, menu, dialog. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	/**
	 * ReminderTest covers the seeding path by leaving the database empty; here the row keeps it
	 * from running.
	 */
	@Before
	public void notFirstVisit() {
		addReminder("09:30", "daily", "Kur");
	}

	/**
	 * Reads the "position/total" counter, e.g. "1/3" on the first of three entries.
	 */
	private static String counter(ArapcaDuaKitabi reader) {
		return ((TextView) reader.findViewById(R.id.txtSozSayisi)).getText().toString();
	}

	@Test
	public void topicListShowsTitlesAndOpensTheTappedFile() {
		AnaListeActivity list = launch();
		ListView lv = (ListView) list.findViewById(R.id.lvFtplist);
		// Checked by prefix, so a row may show more text after its title.
		String[] titles = {"Cevşen'ül Kebir", "Delail'un Nur", "Evrad-ı Kudsiye"};
		for (int i = 0; i < titles.length; i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
			assertTrue(row.getText().toString().startsWith(titles[i]));
		}
		// Position 1 must map to the second file, 02_delail.txt, which the reader receives in the
		// "filename" extra.
		shadowOf(lv).performItemClick(1);
		Intent reader = shadowOf(list).getNextStartedActivity();
		assertEquals(ArapcaDuaKitabi.class.getName(), reader.getComponent().getClassName());
		assertEquals("02_delail.txt", reader.getStringExtra("filename"));
	}

	@Test
	public void aWifiOnlyDeviceShowsTheListAndWithoutNetworkTheMessage() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing mobile info while Wi-Fi stays connected models a Wi-Fi-only device, which must
		// still get all four rows.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(4, ((ListView) launch().findViewById(R.id.lvFtplist)).getCount());

		// With Wi-Fi disconnected and no mobile network, the title button carries the
		// no-connection message instead.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		AnaListeActivity list = launch();
		String title = ((Button) list.findViewById(R.id.btnTitle)).getText().toString();
		assertTrue(title.startsWith("İnternet bağlantınız olmadığı"));
	}

	@Test
	public void readerShowsTheFirstEntryInItsFontBackgroundAndAnimation() {
		// Topic 0 has three entries, so the counter starts at 1/3.
		ArapcaDuaKitabi reader = openTopic(0).get();
		TextView soz = (TextView) reader.findViewById(R.id.txtSoz);
		assertEquals("Cevşen'ül Kebir\n1. bölüm: bu konunun metni buraya gelir.\n", soz.getText().toString());
		assertEquals("1/3", counter(reader));
		// Checks only that a custom typeface is set, not which one.
		assertNotEquals(Typeface.DEFAULT, soz.getTypeface());
		// Accepts any of the three drawables, so the test does not depend on which one the reader
		// picks.
		int background = shadowOf(reader.findViewById(R.id.mainbk).getBackground()).getCreatedFromResId();
		assertTrue(Arrays.asList(R.drawable.dusk, R.drawable.sunset, R.drawable.tayfun).contains(background));
		// A forward move is made first; the test expects it to leave an AlphaAnimation on the text
		// view.
		reader.findViewById(R.id.ileri).performClick();
		assertTrue(soz.getAnimation() instanceof AlphaAnimation);
	}

	@Test
	public void arrowsAndFlingsMoveAndStopAtBothEnds() {
		ActivityController<ArapcaDuaKitabi> controller = openTopic(0);
		ArapcaDuaKitabi reader = controller.get();
		// Back on the first entry stays at 1/3, and three forward clicks from 1 stop at 3/3
		// instead of wrapping.
		click(reader, R.id.geri);
		assertEquals("1/3", counter(reader));
		for (int i = 0; i < 3; i++)
			click(reader, R.id.ileri);
		assertEquals("3/3", counter(reader));
		// A right swipe (250 to 400) goes back one entry; from 2/3 two left swipes reach 3/3, and
		// the second one stops at the end.
		fling(reader.findViewById(R.id.view_flipper), 250, 400);
		assertEquals("2/3", counter(reader));
		fling(reader.findViewById(R.id.view_flipper), 400, 250);
		fling(reader.findViewById(R.id.view_flipper), 400, 250);
		assertEquals("3/3", counter(reader));
		assertTrue(((TextView) reader.findViewById(R.id.txtSoz)).getText().toString().contains("3. bölüm"));

		// Pausing and resuming must keep the position, so the next back click goes from 3 to 2,
		// not from 1 to 1.
		controller.pause().resume();
		click(reader, R.id.geri);
		assertEquals("2/3", counter(reader));
		assertTrue(((TextView) reader.findViewById(R.id.txtSoz)).getText().toString().contains("2. bölüm"));
	}

	@Test
	public void goToTakesOneBasedNumbersAndIgnoresTheRest() {
		ArapcaDuaKitabi reader = openTopic(0).get();
		// Numbers are 1-based: "3" shows 3/3, while "0", "4" (past three entries) and a non-number
		// all leave the position unchanged.
		goTo(reader, R.id.txtSozSayisi, "3");
		assertEquals("3/3", counter(reader));
		for (String wrong : new String[] {"0", "4", "a"}) {
			goTo(reader, R.id.txtSozSayisi, wrong);
			assertEquals("3/3", counter(reader));
		}
	}

	@Test
	public void textSizeIsSharedByReaderNotificationScreenAndFavourites() {
		// One increase must enlarge the text, and pausing must store 14 under "fontsize" in the
		// "settings" preferences that the other two screens read.
		ActivityController<ArapcaDuaKitabi> reader = openTopic(0);
		TextView soz = (TextView) reader.get().findViewById(R.id.txtSoz);
		float before = soz.getTextSize();
		click(reader.get(), R.id.btnIncfontsize);
		float bigger = soz.getTextSize();
		assertTrue(bigger > before);
		reader.pause();
		assertEquals(14, app().getSharedPreferences("settings", 0).getInt("fontsize", -1));

		// The notification screen must open at the enlarged size; its decrease is stored on pause,
		// so favourites then opens at the original size.
		Intent show = new Intent(app(), ShowActivity.class).putExtra("soz", "söz");
		ActivityController<ShowActivity> shown = start(show);
		assertEquals(bigger, ((TextView) shown.get().findViewById(R.id.txtSozdetail)).getTextSize(), 0.01);
		click(shown.get(), R.id.btnDecfontsize);
		shown.pause();

		// Favourites reads the size stored by the notification screen, and one increase brings it
		// back to the reader's enlarged size.
		FavoritesActivity favourites = Screens.<FavoritesActivity>start(new Intent(app(), FavoritesActivity.class)).get();
		assertEquals(before, ((TextView) favourites.findViewById(R.id.txtSozFavori)).getTextSize(), 0.01);
		click(favourites, R.id.btnIncfontsize);
		assertEquals(bigger, ((TextView) favourites.findViewById(R.id.txtSozFavori)).getTextSize(), 0.01);
	}

	@Test
	public void menuOpensAboutHelpAndShares() {
		ArapcaDuaKitabi reader = openTopic(0).get();
		// Each menu item is checked by the activity it starts, taken in order from the shadow's
		// queue of started intents.
		shadowOf(reader).clickMenuItem(R.id.menu_about);
		AboutActivity about = next(reader, AboutActivity.class).get();
		assertTrue(((TextView) about.findViewById(R.id.AboutText)).getText().toString().contains("Arapça Dua Kitabı"));

		shadowOf(reader).clickMenuItem(R.id.menu_help);
		HelpActivity help = next(reader, HelpActivity.class).get();
		ShadowWebView web = shadowOf((android.webkit.WebView) help.findViewById(R.id.showweb));
		// Help loads its page from the app assets.
		assertEquals("file:///android_asset/help/help.html", web.getLastLoadedUrl());

		// Share copies the current entry to the clipboard and starts a chooser that wraps an
		// ACTION_SEND carrying the same text.
		shadowOf(reader).clickMenuItem(R.id.menu_paylas);
		String entry = ((TextView) reader.findViewById(R.id.txtSoz)).getText().toString();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(entry, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent chooser = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(entry, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouritesAndNotificationScreenMenusOpenTheSameScreens() {
		// Both screens are built before any menu use; each loop pass consumes one screen's started
		// intents in order: about, help, then the share chooser.
		Activity[] screens = {Screens.<FavoritesActivity>start(new Intent(app(), FavoritesActivity.class)).get(),
				Screens.<ShowActivity>start(new Intent(app(), ShowActivity.class).putExtra("soz", "söz")).get()};
		for (Activity screen : screens) {
			shadowOf(screen).clickMenuItem(R.id.menu_about);
			next(screen, AboutActivity.class);
			shadowOf(screen).clickMenuItem(R.id.menu_help);
			// These screens name the help page in the "filename" extra.
			assertEquals("help.html", next(screen, HelpActivity.class).getIntent().getStringExtra("filename"));
			shadowOf(screen).clickMenuItem(R.id.menu_paylas);
			Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
		}
	}

	@Test
	public void messageDialogAndCommentExtraction() {
		// The message view inside MyDialog's custom layout must carry both the given text and the
		// given colour.
		MyDialog.ShowMessage(launch(), "Merhaba", Color.RED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TextView message = (TextView) dialog.findViewById(R.id.promptmessage);
		assertEquals("Merhaba", message.getText().toString());
		assertEquals(Color.RED, message.getCurrentTextColor());
		// idle() runs posted main-thread work before isShowing is checked.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());

		Question question = new Question();
		// Expected results: "a{b}c" gives the text between the braces, no braces or an unclosed
		// "{" give "no comment", and "}x{", where "}" comes first, is returned whole.
		assertEquals("b", question.extractComment("a{b}c"));
		assertEquals("no comment", question.extractComment("abc"));
		assertEquals("no comment", question.extractComment("a{b"));
		assertEquals("}x{", question.extractComment("}x{"));
	}
}
