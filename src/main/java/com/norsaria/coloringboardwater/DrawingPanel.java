/*
 * Displays a picture in an ImageView and lets the user colour it, either by flooding a region or
 * by drawing freehand strokes on top. setResId creates frontLayer and share.workedpix, and
 * setResColorId fills share.coloredpix; fill indexes both arrays with frontLayer's width, so both
 * must have run, with drawables that scale to the same size, before the first fill touch. onTouch
 * maps each touch into picture pixels and either fills at once or grows the stroke list. onDraw
 * paints frontLayer and then every stroke through the same image matrix, so both line up with the
 * shown picture.
 */
package com.norsaria.coloringboardwater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the picture being coloured. frontLayer is the picture's coloured copy (pixels in
 * share.workedpix); the colour map (pixels in share.coloredpix) tells its regions apart. Strokes
 * are drawn over frontLayer.
 */
public class DrawingPanel extends ImageView implements View.OnTouchListener {
	int screenWidth;
	int screenHeight;
	int currentTool = share.TOOL_FILL;
	Bitmap frontLayer;
	private int currentColor;
	/**
	 * Strokes in the order they were started. Only setResId clears them, so they stay across
	 * fills.
	 */
	private final ArrayList<coloredPath> paths = new ArrayList<coloredPath>();
	private final Paint paint = new Paint();
	// The magic pen's rainbow and its shader, made at its first stroke and shared by all.
	private Rainbow rainbow;
	private BitmapShader rainbowShader;

	public DrawingPanel(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(12);
		this.paint.setStrokeCap(Paint.Cap.ROUND);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * Decodes a drawable, scaled to fit screenWidth x screenHeight with its proportions kept.
	 */
	private Bitmap load(final int resId) {
		// screenWidth and screenHeight must be set first. With either at 0 the scale is 0, and
		// createScaledBitmap rejects the zero size.
		final Bitmap bm = BitmapFactory.decodeResource(this.getResources(), resId);
		// The smaller ratio wins. For example, a 480x640 drawable on a 320x480 screen gives
		// min(0.667, 0.75) = 0.667, so the result is 320x426.
		final float scale = Math.min((float) this.screenWidth / bm.getWidth(),
				(float) this.screenHeight / bm.getHeight());
		// Filtering off keeps each scaled pixel an exact source colour. fill compares colour-map
		// values for exact equality, so blended edge colours would split regions.
		return Bitmap.createScaledBitmap(bm, (int) (bm.getWidth() * scale),
				(int) (bm.getHeight() * scale), false);
	}

	/**
	 * Shows a new picture, uncoloured and with no strokes.
	 */
	public void setResId(final int resId) {
		final Bitmap picture = this.load(resId);
		this.setImageBitmap(picture);
		// A mutable ARGB_8888 copy, so fill can setPixels on it. The bitmap given to the ImageView
		// is left unchanged underneath.
		this.frontLayer = picture.copy(Bitmap.Config.ARGB_8888, true);
		// Row-major, one int per pixel: the pixel at (x, y) is at index y * width + x.
		share.workedpix = new int[picture.getWidth() * picture.getHeight()];
		this.frontLayer.getPixels(share.workedpix, 0, picture.getWidth(), 0, 0,
				picture.getWidth(), picture.getHeight());
		this.paths.clear();
		this.invalidate();
	}

	public void setResColorId(final int resId) {
		final Bitmap map = this.load(resId);
		// Indexed exactly like share.workedpix, so this map must scale to the picture's size.
		share.coloredpix = new int[map.getWidth() * map.getHeight()];
		map.getPixels(share.coloredpix, 0, map.getWidth(), 0, 0, map.getWidth(),
				map.getHeight());
	}

	public void setCurrentColor(final int nColor) {
		this.currentColor = nColor;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// From the view's coordinates to the picture's pixels, as the picture is shown.
		final float[] pt = new float[] { event.getX(), event.getY() };
		final Matrix inverse = new Matrix();
		this.getImageMatrix().invert(inverse);
		inverse.mapPoints(pt);

		// Fill acts only on the down event; moves and ups do nothing except trigger a redraw.
		if (this.currentTool == share.TOOL_FILL) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.fill((int) pt[0], (int) pt[1]);
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			final Path path = new Path();
			path.moveTo(pt[0], pt[1]);
			final coloredPath cp = new coloredPath(path, this.currentColor);
			// The rainbow and its shader are made on the first magic stroke and then reused.
			// REPEAT tiling gives colour at any point of the picture.
			if (this.currentTool == share.TOOL_MAGICPEN) {
				if (this.rainbow == null) {
					this.rainbow = new Rainbow(this.getContext(), 0);
					this.rainbowShader = new BitmapShader(this.rainbow.bitmap,
							Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				}
				// r only marks the stroke as a magic one; onDraw draws it with the shared
				// rainbowShader.
				cp.r = this.rainbow;
			}
			this.paths.add(cp);
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !this.paths.isEmpty()) {
			this.paths.get(this.paths.size() - 1).path.lineTo(pt[0], pt[1]);
		}
		// Every event redraws, even an ignored one. Returning true consumes the event.
		this.invalidate();
		return true;
	}

	/**
	 * Colours the pixels connected to (x, y) that have its colour in the colour map.
	 */
	private void fill(final int x, final int y) {
		final int w = this.frontLayer.getWidth();
		final int h = this.frontLayer.getHeight();
		// Points outside the picture, such as the margins around a picture scaled to fit, are
		// ignored.
		if (x < 0 || y < 0 || x >= w || y >= h) {
			return;
		}
		final int region = share.coloredpix[y * w + x];
		// Forces full opacity, so 0x669900 becomes 0xFF669900.
		final int color = 0xFF000000 | this.currentColor;
		// seen marks a pixel when it is pushed, so each pixel is pushed at most once. That is why
		// a stack of w * h entries cannot overflow.
		final boolean[] seen = new boolean[w * h];
		final int[] stack = new int[w * h];
		int top = 0;
		stack[top++] = y * w + x;
		seen[y * w + x] = true;
		final int[] next = new int[4];
		while (top > 0) {
			final int p = stack[--top];
			share.workedpix[p] = color;
			final int px = p % w;
			// Left and right neighbours become -1 at a row's ends so an index cannot wrap into the
			// next row. For example, with w = 320, p = 639 is (319, 1); its right neighbour would
			// be 640, the first pixel of row 2. Up and down need no such check, because the range
			// test below drops them.
			next[0] = px > 0 ? p - 1 : -1;
			next[1] = px < w - 1 ? p + 1 : -1;
			next[2] = p - w;
			next[3] = p + w;
			for (final int q : next) {
				// Only pixels whose colour-map value equals the tapped one join the fill. The
				// colour already in workedpix does not matter.
				if (q >= 0 && q < w * h && !seen[q] && share.coloredpix[q] == region) {
					seen[q] = true;
					stack[top++] = q;
				}
			}
		}
		// Copies the whole array back, not just the changed pixels.
		this.frontLayer.setPixels(share.workedpix, 0, w, 0, 0, w, h);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		if (this.frontLayer == null) {
			return;
		}
		canvas.save();
		// Strokes and frontLayer are kept in picture coordinates. The image matrix places them
		// where the ImageView shows the picture.
		canvas.concat(this.getImageMatrix());
		canvas.drawBitmap(this.frontLayer, 0, 0, null);
		for (final coloredPath cp : this.paths) {
			this.paint.setColor(cp.color);
			// paint is shared by all strokes, so the shader must be cleared for plain strokes.
			// With a bitmap shader set, the paint colour contributes only its alpha.
			this.paint.setShader(cp.r == null ? null : this.rainbowShader);
			canvas.drawPath(cp.path, this.paint);
		}
		canvas.restore();
	}
}
