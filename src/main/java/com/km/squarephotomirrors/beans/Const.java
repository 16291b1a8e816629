package com.km.squarephotomirrors.beans;

import android.graphics.Bitmap;

public class Const {

	/**
	 * The photo being edited, shared with MirrorTask.
	 */
	public static Bitmap mBmpOriginalImage;
}
