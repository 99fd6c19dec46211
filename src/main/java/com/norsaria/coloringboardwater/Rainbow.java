/*
 * Builds a 5×35 ARGB bitmap from seven colour drawables stacked as 5-pixel strips. The type value
 * rotates which colour comes first.
 */
package com.norsaria.coloringboardwater;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Rainbow {
	static String[] rainbowCte = { "rouge", "orange", "jaune", "vert", "bleu",
			"indigo", "violet" };
	public Bitmap bitmap = null;
	private int fId;

	public Rainbow(final Context context, final int type) {
		this.bitmap = Bitmap
				.createBitmap(5, 35, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(this.bitmap);
		
		Bitmap bmtmp = null;
		for (int cpt = 0; cpt < rainbowCte.length; cpt++) {
			// Strip cpt uses name (type + cpt) mod 7. For type 2, the strips run from index 2 to
			// 6, then 0 and 1, drawn at y = 0, 5, …, 30.
			final String sName = rainbowCte[(type + cpt) % rainbowCte.length];
			this.fId = context.getResources().getIdentifier(sName, "drawable",
					"com.norsaria.coloringboardwater");
			bmtmp = BitmapFactory.decodeResource(context.getResources(), fId);
			canvas.drawBitmap(bmtmp, 0, cpt * 5, new Paint());
		}
	}

}
