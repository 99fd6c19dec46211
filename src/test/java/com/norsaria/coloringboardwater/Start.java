/*
 * Launches BoardActivity through the package's launch intent, then runs queued main-looper work.
 * It then draws the window's decor view into a bitmap of the same size and writes it as a PNG to
 * target/board.png.
 */
package com.norsaria.coloringboardwater;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (mvn test -Dtest=Start): launches the app as the launcher does and saves
 * its home screen to target/board.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		final Activity board = Robolectric.buildActivity(BoardActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final View screen = board.getWindow().getDecorView();
		final Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The path is relative to the working directory. try-with-resources closes the stream even
		// if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/board.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
