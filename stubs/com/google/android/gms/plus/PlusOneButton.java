// Stand-in for Google's +1 button, which no registry here serves: a plain "+1" that sends nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	public PlusOneButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.setText("+1");
	}

	/**
	 * Empty here; the real button binds the URL.
	 */
	public void initialize(final String url, final int activityRequestCode) {
	}
}
