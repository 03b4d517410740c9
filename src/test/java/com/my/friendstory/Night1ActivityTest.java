/*
 * Drives Night1Activity under Robolectric as a story reader, where button2 steps to the next part
 * and button1 to the previous. Each step is checked by three things: the page drawable on
 * linear13, the title in textview1, and a short-lived tint on linear18 or linear19. setUp builds a
 * fresh activity for every test, so part position, dialogs and started intents begin anew. Other
 * tests cover the last-part rating dialog, pause and back handling, the thanks screen, and the
 * activity's helpers.
 */
package com.my.friendstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Night1ActivityTest {
	
	private ActivityController<Night1Activity> controller;
	private Night1Activity activity;
	
	@Before
	public void setUp() {
		// setup() runs create, start and resume and makes the window visible, so clicks and
		// lifecycle calls below act on a live activity.
		controller = Robolectric.buildActivity(Night1Activity.class).setup();
		activity = controller.get();
	}
	
	private void press(int _id, int _times) {
		for (int i = 0; i < _times; i++) {
			activity.findViewById(_id).performClick();
		}
	}
	
	private int page() {
		// Returns the drawable resource id that linear13's background was inflated from, which
		// identifies the part on screen.
		return shadowOf(activity.findViewById(R.id.linear13).getBackground()).getCreatedFromResId();
	}
	
	private String title() {
		return ((TextView) activity.findViewById(R.id.textview1)).getText().toString();
	}
	
	private int tint(int _id) {
		// Throws ClassCastException if the background is not a plain color; a cleared tint reads
		// as 0, fully transparent.
		return ((ColorDrawable) activity.findViewById(_id).getBackground()).getColor();
	}
	
	private void letTimerRun() throws InterruptedException {
		// Sleeps 100 ms of wall time, then runs whatever has been posted to the paused main
		// looper, so a timer that has come due can finish its work.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void nextMovesOnePartAndTintsBriefly() throws InterruptedException {
		press(R.id.button2, 1);
		assertEquals(R.drawable.page_1, page());
		assertEquals("البارت الثاني", title());
		// 0xFF00BCD4 is the opaque highlight the pressed button's strip keeps until the timer sets
		// it back to 0.
		assertEquals(0xFF00BCD4, tint(R.id.linear18));
		letTimerRun();
		assertEquals(0, tint(R.id.linear18));
	}
	
	@Test
	public void previousMovesOnePartBackAndStopsAtTheFirst() throws InterruptedException {
		// Three steps forward reach page_3, so one step back lands on page_2, the third part.
		press(R.id.button2, 3);
		press(R.id.button1, 1);
		assertEquals(R.drawable.page_2, page());
		assertEquals("البارت الثالث", title());
		assertEquals(0xFF00BCD4, tint(R.id.linear19));
		letTimerRun();
		assertEquals(0, tint(R.id.linear19));
		// Only two of these three presses are needed to reach the first part; the spare one must
		// leave the position at the start, which the next forward press landing on page_1
		// confirms.
		press(R.id.button1, 3);
		assertEquals(R.drawable.page, page());
		assertEquals("البارت الأول", title());
		press(R.id.button2, 1);
		assertEquals(R.drawable.page_1, page());
	}
	
	@Test
	public void lastPressAsksForARating() {
		// Consumes the ThanksActivity intent started on creation, so later started-activity checks
		// see only what the dialog launches.
		shadowOf(activity).getNextStartedActivity();
		// Nineteen presses reach page_19 with no dialog; the twentieth stays on page_19 and asks
		// for a rating.
		press(R.id.button2, 19);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		press(R.id.button2, 1);
		assertEquals(R.drawable.page_19, page());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("لإنكَ مميز :", shadowOf(dialog).getTitle().toString());
		// The negative button only dismisses the dialog and starts no activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		press(R.id.button1, 1);
		press(R.id.button2, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the app's store listing through an ACTION_VIEW intent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rating = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rating.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.my.friendstory"), rating.getData());
	}
	
	@Test
	public void pauseClearsTintsAndShowsItsToast() {
		// Both strips are tinted by hand so the reset done on pause shows without waiting on
		// timers.
		activity.findViewById(R.id.linear18).setBackgroundColor(0xFF00BCD4);
		activity.findViewById(R.id.linear19).setBackgroundColor(0xFF00BCD4);
		controller.pause();
		assertEquals(0, tint(R.id.linear18));
		assertEquals(0, tint(R.id.linear19));
		assertEquals("\"لا تنظر خلفك، صديقي في كل مكان!!\" ", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void backFinishesTheStory() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void thanksOpensOverEachCreationOnItsLayout() {
		shadowOf(activity).getNextStartedActivity();
		// recreate() builds a new Night1Activity instance, which must start ThanksActivity again.
		controller.recreate();
		Intent thanks = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
		ThanksActivity screen = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
		ViewGroup layout = (ViewGroup) shadowOf(screen).getContentView();
		assertEquals("شكراً لك", ((TextView) layout.getChildAt(0)).getText().toString());
	}
	
	@Test
	public void helpersKeepTheirRules() {
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 300; i++) {
			// With 300 draws, missing either end of 3..5 is very unlikely, so seen[0] and seen[2]
			// show that both bounds are inclusive; value - 3 maps 3..5 onto indexes 0..2.
			int value = activity.getRandom(3, 5);
			assertTrue(value >= 3 && value <= 5);
			seen[value - 3] = true;
		}
		assertTrue(seen[0] && seen[2]);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d")));
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Rows 3, 1 and 2 are checked, then 2 is unchecked. The helper must therefore drop
		// unchecked rows and return the positions in ascending order as doubles: [1.0, 3.0].
		list.setItemChecked(3, true);
		list.setItemChecked(1, true);
		list.setItemChecked(2, true);
		list.setItemChecked(2, false);
		assertEquals(Arrays.asList(1.0, 3.0), activity.getCheckedItemPositionsToArray(list));
		// getDip scales by screen density, so at a density of 2.0 it gives 20 for 10.
		assertEquals(10 * activity.getResources().getDisplayMetrics().density, activity.getDip(10), 0.001f);
	}
	
}
