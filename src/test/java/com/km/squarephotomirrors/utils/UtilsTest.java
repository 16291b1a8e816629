/*
 * Each test feeds small solid or single-dot bitmaps to PhotoUtil, EffectUtils and BitmapUtil and
 * checks exact channel values and sizes worked out by hand from their formulas.
 */
package com.km.squarephotomirrors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the colour changes, the blur and the photo's fit to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Bitmap filled(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static void assertRgb(int r, int g, int b, int color) {
		assertEquals(Color.rgb(r, g, b), color);
	}

	@Test
	public void colourChangesFollowTheirRules() {
		Bitmap photo = filled(3, 2, Color.rgb(200, 100, 50));
		// Gray: 0.299*200 + 0.587*100 + 0.114*50 = 124.2, rounded to 124. Sepia red: 78.6 + 76.9 +
		// 9.45 = 164.95, giving 165. Green tone red: 30 + 29.4 + 2.85 = 62.25, giving 62.
		assertRgb(124, 124, 124, PhotoUtil.toGray(photo).getPixel(1, 1));
		assertRgb(165, 147, 114, PhotoUtil.changeToOld(photo).getPixel(1, 1));
		assertRgb(62, 124, 62, PhotoUtil.toGreen(photo).getPixel(1, 1));
		assertRgb(124, 62, 62, PhotoUtil.toRed(photo).getPixel(1, 1));
		// On white, the sepia rows sum to 1.351 and 1.203, so red and green cap at 255; blue is
		// 0.937*255 = 238.9, giving 239.
		assertRgb(255, 255, 239, PhotoUtil.changeToOld(filled(1, 1, Color.WHITE)).getPixel(0, 0));
		assertEquals(3, PhotoUtil.toGray(photo).getWidth());
		assertEquals(Color.rgb(200, 100, 50), photo.getPixel(1, 1));
	}

	@Test
	public void blurSpreadsAPixelOverItsRadiusOnly() {
		Bitmap dot = filled(21, 21, Color.BLACK);
		dot.setPixel(10, 10, Color.WHITE);
		// With a window of 7, the horizontal pass gives 255/7 = 36 and the vertical pass 36/7 = 5
		// inside the 7x7 square. (14, 10) and (10, 6) are 4 away, so they stay 0.
		Bitmap blurred = EffectUtils.fastblur(dot, 3);
		assertEquals(21, blurred.getWidth());
		assertRgb(5, 5, 5, blurred.getPixel(13, 7));
		assertRgb(0, 0, 0, blurred.getPixel(14, 10));
		assertRgb(0, 0, 0, blurred.getPixel(10, 6));
	}

	@Test
	public void photoIsScaledDownToFitButNeverEnlarged() throws Exception {
		File file = folder.newFile("wide.png");
		FileOutputStream out = new FileOutputStream(file);
		filled(100, 50, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// 100/2 = 50 is at least 40, so the sample size becomes 2, giving 50 x 25. Scale min(0.8,
		// 1.6) = 0.8 yields 40 x 20. For 400 x 300 the scale is 4, so the bitmap is kept at 100 x
		// 50.
		Bitmap fitted = BitmapUtil.getBitmap(RuntimeEnvironment.getApplication(), file.getPath(), 40, 40);
		assertEquals(40, fitted.getWidth());
		assertEquals(20, fitted.getHeight());
		Bitmap kept = BitmapUtil.getBitmap(RuntimeEnvironment.getApplication(), file.getPath(), 400, 300);
		assertEquals(100, kept.getWidth());
		assertEquals(50, kept.getHeight());
	}
}
