/*
 * Static tables shared between the activities: the tool ids, and two parallel arrays of drawing
 * resources indexed by the drawing id that the gallery passes in.
 */
package com.norsaria.coloringboardwater;

/**
 * Tool ids 0..2 must stay distinct, and apart from DessinActivity.ID_ERASE, 3.
 */
public class share {
	public static final int TOOL_FILL = 0;
	public static final int TOOL_PEN = 1;
	public static final int TOOL_MAGICPEN = 2;

	/**
	 * Twelve entries in the same order as BoardActivity's thumbnails, so a gallery position
	 * selects the same drawing in both this array and imglist_c.
	 */
	public static int[] imglist_t = new int[] {R.drawable.k003_01_t,R.drawable.k003_02_t,R.drawable.k003_03_t,
		R.drawable.k003_04_t,R.drawable.k003_05_t,R.drawable.k003_06_t,
		R.drawable.k003_07_t,R.drawable.k003_08_t,R.drawable.k003_09_t,
		R.drawable.k003_10_t, R.drawable.k003_11_t,R.drawable.k003_12_t};	
	public static int[] imglist_c = new int[] {R.drawable.k003_01_c,R.drawable.k003_02_c,R.drawable.k003_03_c,
		R.drawable.k003_04_c,R.drawable.k003_05_c,R.drawable.k003_06_c,
		R.drawable.k003_07_c,R.drawable.k003_08_c,R.drawable.k003_09_c,
		R.drawable.k003_10_c,R.drawable.k003_11_c,R.drawable.k003_12_c};	

	/**
	 * Static, so their values are shared across the whole process; they start as null.
	 */
	public static int[] workedpix = null, coloredpix = null;
}
