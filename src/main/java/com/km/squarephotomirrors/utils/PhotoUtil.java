package com.km.squarephotomirrors.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour changes computed from each pixel. Every call returns a new bitmap of the same size and
 * keeps each pixel's alpha.
 */
public class PhotoUtil {

	public static Bitmap toGray(Bitmap bitmap) {
		return transform(bitmap, new float[] { .299f, .587f, .114f, .299f, .587f, .114f, .299f, .587f, .114f });
	}

	/**
	 * Sepia.
	 */
	public static Bitmap changeToOld(Bitmap bitmap) {
		return transform(bitmap, new float[] { .393f, .769f, .189f, .349f, .686f, .168f, .272f, .534f, .131f });
	}

	/**
	 * Gray with red and blue halved, so the picture is green toned.
	 */
	public static Bitmap toGreen(Bitmap bitmap) {
		return transform(bitmap, new float[] { .15f, .294f, .057f, .299f, .587f, .114f, .15f, .294f, .057f });
	}

	/**
	 * Gray with green and blue halved, so the picture is red toned.
	 */
	public static Bitmap toRed(Bitmap bitmap) {
		return transform(bitmap, new float[] { .299f, .587f, .114f, .15f, .294f, .057f, .15f, .294f, .057f });
	}

	/**
	 * The new red, green and blue are the three rows of the 3x3 matrix m times the old (r, g, b),
	 * capped at 255.
	 */
	private static Bitmap transform(Bitmap bitmap, float[] m) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] rgb = new int[3];
		for (int i = 0; i < pixels.length; i++) {
			int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
			for (int row = 0; row < 3; row++) {
				rgb[row] = Math.min(255, Math.round(m[row * 3] * r + m[row * 3 + 1] * g + m[row * 3 + 2] * b));
			}
			pixels[i] = Color.argb(Color.alpha(pixels[i]), rgb[0], rgb[1], rgb[2]);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
