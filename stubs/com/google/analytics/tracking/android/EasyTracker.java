// Stand-in for Google Analytics' EasyTracker, which no registry here serves: it sends nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(final Context context) {
		return INSTANCE;
	}

	/**
	 * Empty here; the real EasyTracker starts tracking the activity.
	 */
	public void activityStart(final Activity activity) {
	}

	public void activityStop(final Activity activity) {
	}
}
