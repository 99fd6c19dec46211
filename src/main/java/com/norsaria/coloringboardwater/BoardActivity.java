/*
 * Shows a gallery of twelve drawing thumbnails and opens the chosen one in DessinActivity. A tap
 * shows a spinner, and a short worker thread posts the tapped position to a Handler. The Handler
 * then starts DessinActivity on the UI thread, passing the position and the current sound flag.
 * The sound flag is read from the "cbWater" preferences at creation, flipped by onSoundClick and
 * written back by setSoundPicture. onStart and onStop report to analytics, and onResume refreshes
 * the +1 button.
 */
package com.norsaria.coloringboardwater;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusOneButton;

public class BoardActivity extends Activity
implements
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {
	/**
	 * Thumbnail resource ids, filled by buildListImages. A gallery position indexes this array and
	 * is also the "id" extra that DessinActivity uses to index the twelve-entry tables in share.
	 */
	private int[] mListImages;
	private Gallery gallery;
	private ProgressDialog progress;
	/**
	 * Created in onCreate with no Looper argument, so it is bound to the UI thread and its
	 * handleMessage runs there even when the message comes from a worker thread.
	 */
	private Handler handler;
	private Context context;
	private PlusOneButton mPlusOne;
	/**
	 * Starts as the saved "sound" preference, default true, and is passed to each drawing it
	 * opens.
	 */
	private boolean soundEnable;
	// The URL that will be +1'ed
	private static final String URL = "http://www.coloring-studio.example/coloringboardhd";

	/**
	 * Request code given to the +1 button on every initialize call.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onResume() {
		// This uses mPlusOne, so it depends on onCreate, which runs before onResume, having looked
		// the button up.
		super.onResume();

		// Refresh the state of the +1 button each time the activity receives
		// focus.
		mPlusOne.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.board);

		this.context = this;
		AppRater.showRateDialog(this, null);

		// Create the progress dialog
		this.progress = new ProgressDialog(this);
		this.progress.setTitle("Patience !");
		this.progress.setMessage("Patience !");
		this.progress.setCancelable(false);
		this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// Handler that opens the selected drawing on the UI thread
		this.handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// Start the next activity
				final Intent myIntent = new Intent(BoardActivity.this,
						DessinActivity.class);
				// On passe l'ID en paramètre
				myIntent.putExtra("id", msg.arg1);
				// The flag is read when the message is handled, so a toggle made before the tap is
				// carried to the drawing.
				myIntent.putExtra("SOUND", BoardActivity.this.soundEnable);
				// Start the new activity
				BoardActivity.this.startActivity(myIntent);
				// The spinner shown by the item click is only hidden here, once the next activity
				// has been started.
				BoardActivity.this.progress.dismiss();
				super.handleMessage(msg);
			}
		};

		// Find the +1 button
		this.mPlusOne = (PlusOneButton) this
				.findViewById(R.id.plus_one_standard_button);

		// Portrait is forced before the gallery is built.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.buildListImages();
		this.gallery = (Gallery) this.findViewById(R.id.gallery1);
		this.gallery.setAdapter(new AddImgAdp(this));
		this.gallery.setSpacing(10);

		this.gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(final AdapterView<?> parent,
					final View view, final int pos,
					final long id) {
				// The dialog is shown on the UI thread before the thread starts, so it stays
				// visible until the Handler dismisses it.
				BoardActivity.this.progress.show();

				// The thread does no work of its own; it only hands the position back to the
				// Handler.
				new Thread() {
					@Override
					public void run() {
						final Message msg = new Message();
						msg.arg1 = pos;
						BoardActivity.this.handler.sendMessage(msg);
					}
				}.start();

			}
		});

		final TextView textView = (TextView) this.findViewById(R.id.textView1);
		textView.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				final Intent myIntent = new Intent(BoardActivity.this,
						AboutActivity.class);
				BoardActivity.this.startActivity(myIntent);
			}

		});

		final ImageView imgView = (ImageView) this.findViewById(R.id.imgLeft);
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The left arrow moves the selection back one place and does nothing at position
				// 0.
				final int nPos = BoardActivity.this.gallery
						.getSelectedItemPosition();
				if (nPos > 0) {
					BoardActivity.this.gallery.setSelection(nPos - 1);
				}

			}
		});

		final ImageView imgView1 = (ImageView) this.findViewById(R.id.imgRight);
		imgView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final int nPos = BoardActivity.this.gallery
						.getSelectedItemPosition();
				// getCount() is 12, so the right arrow stops at index 11.
				if (nPos < BoardActivity.this.gallery.getCount() - 1) {
					BoardActivity.this.gallery.setSelection(nPos + 1);
				}

			}
		});

		final SharedPreferences settings = this.getSharedPreferences(
				"cbWater", MODE_WORLD_READABLE);
		// The default is true, so sound is on when the preference has never been saved.
		this.soundEnable = settings.getBoolean("sound", true);
		final ImageView iv = (ImageView) this.findViewById(R.id.btnMusic);
		// setSoundPicture also writes the flag back, so the "sound" key exists after the first
		// launch.
		this.setSoundPicture(iv);
	}

	/**
	 * The view is cast to ImageView and used as the music button, whose picture and stored value
	 * are updated together.
	 */
	public void onSoundClick(final View view) {
		final ImageView iv = (ImageView) view;
		this.soundEnable = !this.soundEnable;
		this.setSoundPicture(iv);

	}

	private void setSoundPicture(final ImageView iv) {
		if (this.soundEnable) {
			iv.setImageResource(R.drawable.son_on);
		} else {
			iv.setImageResource(R.drawable.son_off);
		}

		// commit writes synchronously before returning, so a drawing opened right after sees the
		// saved value.
		final SharedPreferences settings = this.getSharedPreferences(
				"cbWater", MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("sound", this.soundEnable);

		editor.commit();
	}

	private void buildListImages() {
		this.mListImages = new int[12];
		this.mListImages[0] = R.drawable.k003_01_m;
		this.mListImages[1] = R.drawable.k003_02_m;
		this.mListImages[2] = R.drawable.k003_03_m;
		this.mListImages[3] = R.drawable.k003_04_m;
		this.mListImages[4] = R.drawable.k003_05_m;
		this.mListImages[5] = R.drawable.k003_06_m;
		this.mListImages[6] = R.drawable.k003_07_m;
		this.mListImages[7] = R.drawable.k003_08_m;
		this.mListImages[8] = R.drawable.k003_09_m;
		this.mListImages[9] = R.drawable.k003_10_m;
		this.mListImages[10] = R.drawable.k003_11_m;
		this.mListImages[11] = R.drawable.k003_12_m;

	}

	/**
	 * The resource is decoded again on every call; index must be in 0..11 or the array access
	 * throws.
	 */
	public void setImage(final ImageView aView, final int index) {
		final Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
				this.mListImages[index]);

		aView.setImageBitmap(bm);
	}

	/**
	 * Supplies one ImageView per entry of mListImages, and both the item and its id are simply the
	 * position.
	 */
	public class AddImgAdp extends BaseAdapter {
		int GalItemBg;
		private Context cont;

		public AddImgAdp(final Context c) {
			this.cont = c;
		}

		@Override
		public int getCount() {
			return BoardActivity.this.mListImages.length;
		}

		@Override
		public Object getItem(final int position) {
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			ImageView imgView;
			// A recycled convertView is reused and its bitmap replaced, so no new view is made per
			// scroll step.
			if (convertView == null) {
				imgView = new ImageView(this.cont);
			} else {
				imgView = (ImageView) convertView;
			}

			BoardActivity.this.setImage(imgView, position);

			imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// GalItemBg keeps the int default of 0 unless it is assigned, and a resource id of 0
			// clears the background.
			imgView.setBackgroundResource(this.GalItemBg);
			return imgView;
		}

	}

	/**
	 * The Play services connection callbacks have empty bodies, so no connection event changes
	 * this screen.
	 */
	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
	}

	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onConnected(final Bundle connectionHint) {
	}

}
