/*
 * Runs the coloring screen for one drawing. onCreate picks a random tune, places a banner ad and
 * loads an interstitial that is shown once it loads. It then reads the drawing id and sound flag
 * from the intent and looks up the outline and color resources in share. It builds the
 * DrawingPanel, the pen palette and a quick-action tool menu; menu choices set the panel's tool,
 * or erase by reloading both resources. Pens call updateColor to change the panel colour and the
 * tool icon, and the lifecycle methods pause, resume and release the music only as the sound flag
 * allows.
 */
package com.norsaria.coloringboardwater;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class DessinActivity extends Activity implements View.OnClickListener {

	Bitmap penImage = null;
	static int currentColor;
	static int currentTool;

	static String LOGTAG = "DESSIN";
	DrawingPanel iv;
	/**
	 * The display size in pixels, copied into the panel's fields before its resources are set at
	 * the end of onCreate.
	 */
	private int screenWidth;
	private int screenHeight;
	private AdView adView;
	/**
	 * Constant switch checked by displayInterstitial before showing the full-screen ad.
	 */
	private static final boolean PUB = true;
	private InterstitialAd interstitial;

	private MediaPlayer myMediaPlayer;
	private boolean soundEnable;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Pick one of the background tunes at random
		final int[] music_id = new int[] { R.raw.m9706, R.raw.m13744,
				R.raw.m16499, R.raw.m13749 };
		// Math.random() is in [0,1), so the index is 0..3; for example, 0.8 × 4 = 3.2 is truncated
		// to 3, the last tune. The player is created even when sound is off.
		this.myMediaPlayer = MediaPlayer.create(this,
				music_id[(int) (Math.random() * music_id.length)]);
		// Insert the Ad
		final AdRequest adRequest = new AdRequest.Builder().build();
		this.adView = new AdView(this);
		this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		this.adView.setAdSize(AdSize.SMART_BANNER);
		final LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.adlayout);
		// The banner is added to the adlayout container before it loads.
		layout.addView(this.adView);
		// Start loading the ad in the background.
		this.adView.loadAd(adRequest);

		this.interstitial = new InterstitialAd(this);
		this.interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// The interstitial is shown as soon as its load completes, without any user action.
		this.interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				DessinActivity.this.displayInterstitial();
			}
		});
		// The same request object serves both the banner and the interstitial.
		this.interstitial.loadAd(adRequest);

		final DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;

		final Bundle extras = this.getIntent().getExtras();
		// getInt returns 0 when "id" is absent; the id must be in 0..11 to index the share tables.
		final int id = extras.getInt("id");
		this.currentResBitmap = share.imglist_t[id];
		this.currentResColor = share.imglist_c[id];
		// getBoolean defaults to false, so sound stays off if the extra is missing.
		this.soundEnable = extras.getBoolean("SOUND");

		this.iv = (DrawingPanel) this.findViewById(R.id.drawingPanel1);
		this.iv.screenWidth = this.screenWidth;
		this.iv.screenHeight = this.screenHeight;

		// Each Pen casts this context to DessinActivity, so the palette must be built with this
		// activity.
		final Palette pl = new Palette(this);
		final LinearLayout lpen = (LinearLayout) this
				.findViewById(R.id.paletteView);
		lpen.addView(pl);

		final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this
				.findViewById(R.id.horizontalScrollView1);
		horizontalScrollView.setVerticalScrollBarEnabled(false);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);

		// The first palette color belongs to pen_01, so the icon and the color start out matching.
		this.updateColor(R.drawable.pen_01, Palette.colorCte[0]);

		// The action ids are the share tool constants, which the click listener compares to choose
		// a branch.
		final ActionItem fill = new ActionItem(share.TOOL_FILL, null, this
				.getResources().getDrawable(R.drawable.menu_fill));
		final ActionItem pen = new ActionItem(share.TOOL_PEN, null, this
				.getResources().getDrawable(R.drawable.menu_pen));
		final ActionItem magicpen = new ActionItem(share.TOOL_MAGICPEN, null,
				this.getResources().getDrawable(R.drawable.menu_magicpen));
		// Erase's id, 3, cannot clash with the tool ids 0, 1 and 2.
		final ActionItem erase = new ActionItem(ID_ERASE, null, this
				.getResources().getDrawable(R.drawable.menu_erase));

		final QuickAction quickAction = new QuickAction(this, 1);

		quickAction.addActionItem(fill);
		quickAction.addActionItem(pen);
		quickAction.addActionItem(magicpen);
		quickAction.addActionItem(erase);

		quickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(final QuickAction source,
							final int pos, final int actionId)
							throws IOException {
						// The item is looked up by pos and then dispatched by its id, so the order
						// in which the items were added does not affect which branch runs.
						final ActionItem actionItem = quickAction
								.getActionItem(pos);

						// here we can filter which action item was clicked with
						// pos or actionId parameter
						if (actionItem.getActionId() == share.TOOL_FILL) {
							// Tool choices only change the panel's currentTool field; the colour
							// is left as it was.
							DessinActivity.this.iv.currentTool = share.TOOL_FILL;
						} else if (actionItem.getActionId() == share.TOOL_MAGICPEN) {
							DessinActivity.this.iv.currentTool = share.TOOL_MAGICPEN;
						} else if (actionItem.getActionId() == share.TOOL_PEN) {
							DessinActivity.this.iv.currentTool = share.TOOL_PEN;
						} else if (actionItem.getActionId() == ID_ERASE) {
							// Erase: reload the original drawing
							DessinActivity.this.iv
									.setResId(DessinActivity.this.currentResBitmap);
							// Both the outline and the colour resource are reset, so the drawing
							// goes back to the state it had at start.
							DessinActivity.this.iv
									.setResColorId(DessinActivity.this.currentResColor);
						}
					}
				});

		quickAction
				.setOnDismissListener(new QuickAction.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});

		final ImageButton btn = (ImageButton) this.findViewById(R.id.toolBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The menu is anchored to the tapped tool button.
				quickAction.show(v);
			}
		});

		this.iv.setResId(this.currentResBitmap);
		this.iv.setResColorId(this.currentResColor);
		// The panel acts as its own touch listener, so touches reach it only after this line.
		this.iv.setOnTouchListener(this.iv);
		// The music starts here if sound is enabled, and onResume calls start again right after.
		if (this.soundEnable) {
			this.myMediaPlayer.start();
		}
	}

	/**
	 * Resource ids taken from the share tables in onCreate and kept for the erase action.
	 */
	int currentResBitmap;
	int currentResColor;

	public void displayInterstitial() {
		// Shows the ad only when it has finished loading and the PUB switch is on.
		if (this.interstitial.isLoaded() && PUB) {
			this.interstitial.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is paused only when it is playing, and onResume restarts it from the paused
		// position.
		if (this.soundEnable && this.myMediaPlayer.isPlaying()) {
			this.myMediaPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.soundEnable) {
			this.myMediaPlayer.start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Bitmaps are recycled and the music player released here; after this
	 * they can no longer be used.
	 */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (this.adView != null) {
			this.adView.destroy();
		}
		this.myMediaPlayer.release();
		if (this.iv != null) {
			// Only a BitmapDrawable's bitmap is recycled; the panel's frontLayer is recycled
			// separately when it is set.
			final Drawable d = this.iv.getDrawable();
			if (d instanceof BitmapDrawable) {
				final BitmapDrawable bd = (BitmapDrawable) d;
				final Bitmap bitmap = bd.getBitmap();
				bitmap.recycle();
			}
			if (this.iv.frontLayer != null) {
				this.iv.frontLayer.recycle();
			}
		}
		// The superclass is called after the resources are released.
		super.onDestroy();
	}

	@Override
	public void onClick(final View v) {

	}

	/**
	 * Called by onCreate with pen_01 and colorCte[0], and by each Pen with its own pair.
	 */
	public void updateColor(final int nId, final int nColor) {
		// A Pen whose drawable was not found passes 0, so the icon is kept but the colour is still
		// applied.
		if (nId > 0) {
			final ImageButton btn = (ImageButton) this.findViewById(R.id.toolBtn);
			btn.setImageResource(nId);
		}
		this.iv.setCurrentColor(nColor);
	}

	private static final int ID_FILL = 0;
	private static final int ID_PEN = 1;
	private static final int ID_MAGICPEN = 2;
	private static final int ID_ERASE = 3;
}
