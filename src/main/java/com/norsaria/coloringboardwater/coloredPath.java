/*
 * Holds a Path with an opaque colour built from the given colour's RGB parts.
 */
package com.norsaria.coloringboardwater;

import android.graphics.Color;
import android.graphics.Path;

class coloredPath {
	Path path;

	int color;
	Rainbow r;

	public coloredPath(final Path newPath, final int newColor) {
		this.path = newPath;
		// Color.rgb sets alpha to 255, so 0x669900 becomes 0xFF669900.
		this.color = Color.rgb(Color.red(newColor), Color.green(newColor),
				Color.blue(newColor));
	}
}
