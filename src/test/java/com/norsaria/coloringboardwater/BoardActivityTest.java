/*
 * Robolectric tests of BoardActivity, the home screen. They cover its gallery of thumbnails, the
 * arrow buttons, the sound toggle kept in the "cbWater" preferences, the about link and the rate
 * dialog that shows at start. start builds a fully set-up activity. open taps a thumbnail, checks
 * that a progress dialog is up, and waits until the board starts its next activity, which the
 * tests then inspect. Preferences written by one start are read by the next start in the same
 * test; soundIsOnUntilFlippedAndTheFlipIsKept relies on that.
 */
package com.norsaria.coloringboardwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoardActivityTest {

	static BoardActivity start() {
		return Robolectric.buildActivity(BoardActivity.class).setup().get();
	}

	/** Taps thumbnail pos and returns the intent that the home screen starts. */
	static Intent open(final BoardActivity board, final int pos) throws InterruptedException {
		final Gallery gallery = (Gallery) board.findViewById(R.id.gallery1);
		// Passes pos as both the position and the id of the click.
		gallery.performItemClick(gallery.getSelectedView(), pos, pos);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Intent next = null;
		// The activity is not started within the click. Each pass sleeps 10 ms and runs the main
		// looper's queued work, up to 500 passes, about five seconds; on timeout the method
		// returns null.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(board).getNextStartedActivity();
		}
		return next;
	}

	private static int icon(final BoardActivity board) {
		final ImageView music = (ImageView) board.findViewById(R.id.btnMusic);
		// The resource id the drawable was created from shows which sound icon the button
		// displays.
		return shadowOf(music.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTwelveThumbnailsInPortrait() {
		final BoardActivity board = start();
		final Gallery gallery = (Gallery) board.findViewById(R.id.gallery1);
		assertEquals(12, gallery.getAdapter().getCount());
		final ImageView last = (ImageView) gallery.getAdapter().getView(11, null, gallery);
		// The last thumbnail's drawable must be 90 pixels wide.
		assertEquals(90, last.getDrawable().getIntrinsicWidth());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, board.getRequestedOrientation());
	}

	@Test
	public void arrowsMoveByOneAndStopAtBothEnds() {
		final BoardActivity board = start();
		final Gallery gallery = (Gallery) board.findViewById(R.id.gallery1);
		// At position 0, left stays at 0. Later, at 11, right stays at 11, so both ends clamp.
		board.findViewById(R.id.imgLeft).performClick();
		assertEquals(0, gallery.getSelectedItemPosition());
		board.findViewById(R.id.imgRight).performClick();
		assertEquals(1, gallery.getSelectedItemPosition());
		gallery.setSelection(11);
		board.findViewById(R.id.imgRight).performClick();
		assertEquals(11, gallery.getSelectedItemPosition());
		board.findViewById(R.id.imgLeft).performClick();
		assertEquals(10, gallery.getSelectedItemPosition());
	}

	@Test
	public void soundIsOnUntilFlippedAndTheFlipIsKept() throws InterruptedException {
		final BoardActivity board = start();
		assertEquals(R.drawable.son_on, icon(board));
		// The false default means this passes only if start actually stored true.
		assertTrue(board.getSharedPreferences("cbWater", 0).getBoolean("sound", false));
		board.findViewById(R.id.btnMusic).performClick();
		assertEquals(R.drawable.son_off, icon(board));
		// Here the true default means this passes only if the click stored false.
		assertFalse(board.getSharedPreferences("cbWater", 0).getBoolean("sound", true));
		final BoardActivity again = start();
		assertEquals(R.drawable.son_off, icon(again));
		// The stored setting reaches the drawing screen as the SOUND extra.
		assertFalse(open(again, 0).getBooleanExtra("SOUND", true));
	}

	@Test
	public void thumbnailOpensItsDrawing() throws InterruptedException {
		final Intent intent = open(start(), 4);
		assertEquals(DessinActivity.class.getName(), intent.getComponent().getClassName());
		// The "id" extra is the tapped position, not a resource id.
		assertEquals(4, intent.getIntExtra("id", -1));
		assertTrue(intent.getBooleanExtra("SOUND", false));
	}

	@Test
	public void aboutShowsNameAndVersion() {
		final BoardActivity board = start();
		board.findViewById(R.id.textView1).performClick();
		final Intent intent = shadowOf(board).getNextStartedActivity();
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent)
				.setup().get();
		// The version view must show the build's version name, "2.0".
		assertEquals("2.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void rateDialogOpensTheStoreOrCloses() {
		BoardActivity board = start();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted, including the dismissal.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rate.isShowing());
		final Intent store = shadowOf(board).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.norsaria.coloringboardwater",
				store.getDataString());

		board = start();
		rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(Dialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rate.isShowing());
		// The negative button must start nothing.
		assertNull(shadowOf(board).getNextStartedActivity());
	}
}
