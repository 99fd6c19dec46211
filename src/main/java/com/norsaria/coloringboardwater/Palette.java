/*
 * A row of pen views, one for each palette colour, built once in the constructor. Each Pen gets
 * its pen_NN background and the matching colour from colorCte.
 */
package com.norsaria.coloringboardwater;

import android.content.Context;
import android.widget.LinearLayout;

public class Palette extends LinearLayout {
	/**
	 * Colours written as 0xRRGGBB with no alpha byte.
	 */
	static int[] colorCte = new int[] { 0x669900, 0x99FF00, 0x99FF99, 0x00FF00,
			0x009900, 0x00FF99, 0x33CC99, 0x00FFCC, 0x009999, 0x99FFFF,
			0x00FFFF, 0x00CCFF, 0x0099FF, 0x99CCFF, 0x0066FF, 0x0033FF,
			0x003399, 0x660099, 0x6600FF, 0x9900FF, 0x660066, 0xCC66FF,
			0xCC00FF, 0xFF99FF, 0xFF00FF, 0xFFCCCC, 0xFF0099, 0xFF99CC,
			0xFF0066, 0xFF0033, 0x990033, 0xFF6666, 0xFF0000, 0xFF3300,
			0xCC3333, 0xFF9966, 0xFF6600, 0xCC6600, 0xFF9933, 0xFF9900,
			0xCC3300, 0xFFCC99, 0xFFCC00, 0xCC9900, 0xFFCC66, 0xFFFF00,
			0xCCCC00, 0xCCFF00, 0x993300, 0x663300, 0x996633, 0x663333,
			0x996666, 0x330000, 0xFFFFFF, 0xCCCCCC, 0x999999, 0x666666,
			0x333333, 0x111111 };

	public Palette(final Context context) {
		super(context);
		for (int i = 1; i < 60; i++) {
			final Pen p = new Pen(context, i);
			p.setBackgroundResource(p.getResource());
			// Pen i takes colorCte[i - 1]; for example, pen_01 pairs with colorCte[0], the pair
			// DessinActivity selects at start.
			p.setPenColor(colorCte[i - 1]);
			this.addView(p);
		}

	}
}
