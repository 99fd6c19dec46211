/*
 * Builds and shows a two-button dialog. The positive button opens the store's market: page for
 * this app's package name. Both buttons pass the answer to record, which writes it only when the
 * caller supplied an editor.
 */
package com.norsaria.coloringboardwater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Dialog asking the user to rate the app on its store page.
 */
public class AppRater {

	/**
	 * The editor, when not null, records the answer under "rated".
	 */
	public static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context)
				.setTitle("Rate")
				.setMessage("If you like this app, please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + context.getPackageName())));
						AppRater.record(editor, true);
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						AppRater.record(editor, false);
					}
				}).show();
	}

	/**
	 * A null editor leaves the answer unsaved. commit writes synchronously, and its boolean result
	 * is ignored.
	 */
	private static void record(final SharedPreferences.Editor editor, final boolean rated) {
		if (editor != null) {
			editor.putBoolean("rated", rated);
			editor.commit();
		}
	}
}
