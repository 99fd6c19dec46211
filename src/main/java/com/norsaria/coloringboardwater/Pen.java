/*
 * An ImageView for one palette entry that finds its pen_NN drawable by index and, when tapped,
 * passes that drawable id and its colour to the owning DessinActivity.
 */
package com.norsaria.coloringboardwater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class Pen extends ImageView implements View.OnClickListener {

	private int fId;
	private int fColor;
	private DessinActivity da;

	public Pen(final Context context, final int index) {
		super(context);
		// The index is zero-padded to two digits; for example, 7 gives "pen_07". getIdentifier
		// returns 0 when no such drawable exists.
		final String sName = "pen_" + String.format("%02d", index);
		this.fId = context.getResources().getIdentifier(sName, "drawable",
				"com.norsaria.coloringboardwater");
		this.setOnClickListener(this);
		// The context must be a DessinActivity, or this cast throws.
		this.da = (DessinActivity) context;
	}

	public int getResource() {
		return this.fId;
	}

	public void setPenColor(final int nColor) {
		this.fColor = nColor;
	}

	@Override
	public void onClick(final View v) {
		if (this.da != null) {
			// update current fill tool
			this.da.updateColor(this.fId, this.fColor);
		}

	}

}
