/*
 * Robolectric tests of DessinActivity, the drawing screen. It is opened as the home screen opens
 * it, through BoardActivityTest's helpers, with sound on or off. Points are given as fractions of
 * the picture. They are mapped through the panel's image matrix both to send touches and to read
 * back the colour drawn there, so the checks hold at any scaled size. The tests cover the palette
 * and tool button, music across the lifecycle, fill, pen and magic-pen strokes, the tool popup
 * with its erase entry, and the release of bitmaps and the player on destroy.
 */
package com.norsaria.coloringboardwater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DessinActivityTest {
	private static final int WHITE = 0xFFFFFFFF;

	@Before
	public void media() {
		// Every data source is reported as 1000 ms long with no preparation delay, so the
		// activity's MediaPlayer can prepare and play under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Opens drawing 2 (a rectangle) from the home screen, as a tap on its thumbnail does. */
	private static ActivityController<DessinActivity> open(final boolean sound)
			throws InterruptedException {
		final BoardActivity board = BoardActivityTest.start();
		if (!sound) {
			board.findViewById(R.id.btnMusic).performClick();
		}
		final ActivityController<DessinActivity> controller = Robolectric.buildActivity(
				DessinActivity.class, BoardActivityTest.open(board, 1)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static float[] onScreen(final DrawingPanel panel, final float fx, final float fy) {
		// Does the reverse of DrawingPanel.onTouch: picture pixels to view coordinates. For
		// example, 0.5 of a 320-wide picture is pixel 160, before the matrix is applied.
		final float[] pt = new float[] { fx * panel.frontLayer.getWidth(),
				fy * panel.frontLayer.getHeight() };
		panel.getImageMatrix().mapPoints(pt);
		return pt;
	}

	/** Touches the panel at a point given as fractions of the picture's width and height. */
	private static void touch(final DrawingPanel panel, final int action, final float fx,
			final float fy) {
		final float[] pt = onScreen(panel, fx, fy);
		// The event goes through dispatchTouchEvent, so it reaches the panel the way a real touch
		// does. The down and event times are both 0.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pt[0], pt[1], 0));
	}

	/** The colour that the panel shows at a point of the picture. */
	private static int shown(final DrawingPanel panel, final float fx, final float fy) {
		// Renders the whole panel, so the sample covers strokes drawn in onDraw, not only
		// frontLayer's pixels.
		final Bitmap screen = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(),
				Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(screen));
		final float[] pt = onScreen(panel, fx, fy);
		return screen.getPixel((int) pt[0], (int) pt[1]);
	}

	private static void drag(final DrawingPanel panel, final float fy) {
		// A horizontal line from 5% to 95% of the width at height fy, so its middle lies at 0.5.
		touch(panel, MotionEvent.ACTION_DOWN, 0.05f, fy);
		touch(panel, MotionEvent.ACTION_MOVE, 0.95f, fy);
		touch(panel, MotionEvent.ACTION_UP, 0.95f, fy);
	}

	private static PopupWindow toolMenu(final DessinActivity dessin) {
		dessin.findViewById(R.id.toolBtn).performClick();
		// The tool button shows a QuickAction, whose window is the application's latest popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void opensTheDrawingWithFiftyNinePens() throws InterruptedException {
		final DessinActivity dessin = open(true).get();
		final Bitmap picture = ((BitmapDrawable) dessin.iv.getDrawable()).getBitmap();
		// The loaded picture is scaled to a width of 320.
		assertEquals(320, picture.getWidth());
		final ViewGroup palette = (ViewGroup) ((ViewGroup) dessin.findViewById(R.id.paletteView))
				.getChildAt(0);
		// The pens are the children of the palette view's first child.
		assertEquals(59, palette.getChildCount());
		final ImageButton tool = (ImageButton) dessin.findViewById(R.id.toolBtn);
		assertEquals(R.drawable.pen_01, shadowOf(tool.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void musicPlaysPausesAndResumesOnlyWithSound() throws InterruptedException {
		final ActivityController<DessinActivity> controller = open(true);
		final MediaPlayer player = ReflectionHelpers.getField(controller.get(), "myMediaPlayer");
		assertTrue(player.isPlaying());
		controller.pause();
		assertFalse(player.isPlaying());
		controller.resume();
		assertTrue(player.isPlaying());

		final MediaPlayer silent = ReflectionHelpers.getField(open(false).get(), "myMediaPlayer");
		assertFalse(silent.isPlaying());
	}

	@Test
	public void pickedPenFillsOnlyTheTappedRegion() throws InterruptedException {
		final DessinActivity dessin = open(true).get();
		final ViewGroup palette = (ViewGroup) ((ViewGroup) dessin.findViewById(R.id.paletteView))
				.getChildAt(0);
		// Index 32 is the 33rd pen. Its icon is pen_33 and its colour is red.
		palette.getChildAt(32).performClick();
		final ImageButton tool = (ImageButton) dessin.findViewById(R.id.toolBtn);
		assertEquals(R.drawable.pen_33, shadowOf(tool.getDrawable()).getCreatedFromResId());

		// No tool was chosen, so the panel's default fill tool handles the tap.
		touch(dessin.iv, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		assertEquals(0xFFFF0000, shown(dessin.iv, 0.5f, 0.5f));
		// A second point in the same region as the centre must also turn red.
		assertEquals(0xFFFF0000, shown(dessin.iv, 60 / 240f, 80 / 320f));
		// The black outline pixel belongs to another region and keeps its colour.
		assertEquals(0xFF000000, shown(dessin.iv, 50 / 240f, 0.5f));
		assertEquals(WHITE, shown(dessin.iv, 0.05f, 0.05f));
	}

	@Test
	public void penAndMagicPenDragsLeaveTheirColours() throws InterruptedException {
		final DessinActivity dessin = open(true).get();
		// Sets the tool directly, without going through the menu.
		dessin.iv.currentTool = share.TOOL_PEN;
		drag(dessin.iv, 0.1f);
		// The default pen colour is 0xFF669900. A 12-pixel stroke covers the line's middle.
		assertEquals(0xFF669900, shown(dessin.iv, 0.5f, 0.1f));

		dessin.iv.currentTool = share.TOOL_MAGICPEN;
		drag(dessin.iv, 0.9f);
		// A second Rainbow made with the same arguments gives the colours the magic stroke should
		// use.
		final Bitmap rainbow = new Rainbow(dessin, 0).bitmap;
		final Set<Integer> colours = new HashSet<Integer>();
		// Samples column 0 at rows 0 to 30, every 5 rows: seven colours.
		for (int y = 0; y < 35; y += 5) {
			colours.add(rainbow.getPixel(0, y));
		}
		final Set<Integer> stroke = new HashSet<Integer>();
		// Samples about ten points across the stroke's thickness. Every point must be one of the
		// seven rainbow samples, and more than one distinct colour must appear.
		for (float fy = 0.89f; fy < 0.91f; fy += 0.002f) {
			stroke.add(shown(dessin.iv, 0.5f, fy));
		}
		assertTrue(colours.containsAll(stroke));
		assertTrue(stroke.size() > 1);
	}

	@Test
	public void toolMenuSetsToolsAndEraseBringsBackThePicture() throws InterruptedException {
		final DessinActivity dessin = open(true).get();
		final int[] tools = new int[] { share.TOOL_FILL, share.TOOL_PEN, share.TOOL_MAGICPEN };
		// Counting down leaves the fill tool selected for the tap that follows. Each pass reopens
		// the menu, because a tap closes it. Entries 0 to 2 set fill, pen and magic pen, and entry
		// 3 erases.
		for (int pos = 2; pos >= 0; pos--) {
			final PopupWindow menu = toolMenu(dessin);
			assertTrue(menu.isShowing());
			((ViewGroup) menu.getContentView()).getChildAt(pos).performClick();
			assertEquals(tools[pos], dessin.iv.currentTool);
			assertFalse(menu.isShowing());
		}
		touch(dessin.iv, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		// The fill uses the default colour 0xFF669900.
		assertEquals(0xFF669900, shown(dessin.iv, 0.5f, 0.5f));
		((ViewGroup) toolMenu(dessin).getContentView()).getChildAt(3).performClick();
		// After erase the centre is white again.
		assertEquals(WHITE, shown(dessin.iv, 0.5f, 0.5f));
	}

	@Test
	public void destroyRecyclesThePictureAndReleasesTheMusic() throws InterruptedException {
		final ActivityController<DessinActivity> controller = open(true);
		final DrawingPanel panel = controller.get().iv;
		final Bitmap picture = ((BitmapDrawable) panel.getDrawable()).getBitmap();
		final MediaPlayer player = ReflectionHelpers.getField(controller.get(), "myMediaPlayer");
		// Drives the activity through the full lifecycle to destroy.
		controller.pause().stop().destroy();
		assertTrue(picture.isRecycled());
		assertTrue(panel.frontLayer.isRecycled());
		// END is the state MediaPlayer reaches after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}
}
