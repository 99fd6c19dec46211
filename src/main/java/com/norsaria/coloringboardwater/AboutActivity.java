/*
 * Inflates the about layout when the screen is created and puts BuildConfig's version name into
 * its version text view.
 */
package com.norsaria.coloringboardwater;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: the app's name and its version.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about);
		final TextView version = (TextView) this.findViewById(R.id.version);
		version.setText(BuildConfig.VERSION_NAME);
	}
}
