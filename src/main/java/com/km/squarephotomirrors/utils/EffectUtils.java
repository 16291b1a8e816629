package com.km.squarephotomirrors.utils;

import android.graphics.Bitmap;

public class EffectUtils {

	/**
	 * Box blur: each pixel becomes the mean of the (2 * radius + 1) square around it, with the
	 * edge pixels repeated beyond the border. Returns a new bitmap of the same size.
	 */
	public static Bitmap fastblur(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		pixels = blurLines(pixels, width, height, 1, width, radius);
		pixels = blurLines(pixels, height, width, width, 1, radius);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages every channel along each of the lines (rows when step is 1, columns when step is
	 * the width) with a running sum over the window.
	 */
	private static int[] blurLines(int[] in, int length, int lines, int step, int lineStride, int radius) {
		int[] out = new int[in.length];
		int window = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStride;
			int[] sums = new int[4];
			for (int i = -radius; i <= radius; i++) {
				add(sums, in[base + clamp(i, length) * step], 1);
			}
			for (int i = 0; i < length; i++) {
				int pixel = 0;
				for (int c = 0; c < 4; c++) {
					pixel |= (sums[c] / window) << (c * 8);
				}
				out[base + i * step] = pixel;
				add(sums, in[base + clamp(i + radius + 1, length) * step], 1);
				add(sums, in[base + clamp(i - radius, length) * step], -1);
			}
		}
		return out;
	}

	private static void add(int[] sums, int pixel, int sign) {
		for (int c = 0; c < 4; c++) {
			sums[c] += sign * ((pixel >>> (c * 8)) & 0xFF);
		}
	}

	private static int clamp(int i, int length) {
		return Math.max(0, Math.min(length - 1, i));
	}
}
