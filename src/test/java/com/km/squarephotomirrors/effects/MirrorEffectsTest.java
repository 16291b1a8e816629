/*
 * Each test builds composites of photo() with MirrorEffects' static methods. It then checks the
 * size and single pixels, each traced to the photo's quadrant it should come from. photo() is
 * public because the screen tests load the same picture from a PNG.
 */
package com.km.squarephotomirrors.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.km.squarephotomirrors.beans.ReflactionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The composites' sizes and halves, on a 40 x 40 photo whose quadrants are red, blue (top) and
 * green, yellow (bottom).
 */
@RunWith(RobolectricTestRunner.class)
public class MirrorEffectsTest {

	/**
	 * Effect code passed when no colour effect is wanted; the test below expects code 201 to give
	 * gray.
	 */
	private static final int NONE = -1;

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	/**
	 * Split at 20: x < 20 is the left column and y < 20 the top row.
	 */
	public static Bitmap photo() {
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 40; y++) {
				photo.setPixel(x, y, y < 20 ? (x < 20 ? Color.RED : Color.BLUE) : (x < 20 ? Color.GREEN : Color.YELLOW));
			}
		}
		return photo;
	}

	@Test
	public void sideBySideCompositesAreTwiceAsWide() {
		// The mirror takes the left half: x = 5 reflects photo column 39 - 5 = 34, which is blue.
		// The photo starts at 40, so x = 45 is its column 5, red.
		Bitmap left = MirrorEffects.getLeftMirrored(photo(), NONE, ReflactionType.NORMAL, res);
		assertEquals(80, left.getWidth());
		assertEquals(40, left.getHeight());
		assertEquals(Color.BLUE, left.getPixel(5, 5));
		assertEquals(Color.RED, left.getPixel(45, 5));
		assertEquals(Color.TRANSPARENT, left.getPixel(78, 5));

		// The photo is on the left and the mirror on the right: x = 45 reflects column 79 - 45 =
		// 34 (blue), and (70, 30) reflects column 9, row 30 (green).
		Bitmap right = MirrorEffects.getRightMirrored(photo(), NONE, ReflactionType.NORMAL, res);
		assertEquals(80, right.getWidth());
		assertEquals(Color.RED, right.getPixel(5, 5));
		assertEquals(Color.BLUE, right.getPixel(45, 5));
		assertEquals(Color.GREEN, right.getPixel(70, 30));
	}

	@Test
	public void stackedCompositesAreTwiceAsTall() {
		// The mirror is above: y = 5 reflects photo row 34 (green) and y = 45 is photo row 5
		// (red). The bottom composite has y = 70 reflecting row 79 - 70 = 9 (red).
		Bitmap top = MirrorEffects.getTopMirrored(photo(), NONE, ReflactionType.NORMAL, res);
		assertEquals(40, top.getWidth());
		assertEquals(80, top.getHeight());
		assertEquals(Color.GREEN, top.getPixel(5, 5));
		assertEquals(Color.RED, top.getPixel(5, 45));
		assertEquals(Color.TRANSPARENT, top.getPixel(5, 78));

		Bitmap bottom = MirrorEffects.getBottomMirrored(photo(), NONE, ReflactionType.NORMAL, res);
		assertEquals(80, bottom.getHeight());
		assertEquals(Color.RED, bottom.getPixel(5, 5));
		assertEquals(Color.GREEN, bottom.getPixel(5, 45));
		assertEquals(Color.RED, bottom.getPixel(5, 70));
	}

	@Test
	public void effectAndTextureChangeOnlyTheReflection() {
		Bitmap gray = MirrorEffects.getTopMirrored(photo(), 201, ReflactionType.NORMAL, res);
		int reflected = gray.getPixel(5, 5);
		assertEquals(Color.red(reflected), Color.green(reflected));
		assertEquals(Color.red(reflected), Color.blue(reflected));
		assertEquals(Color.RED, gray.getPixel(5, 45));

		// (5, 25) reflects photo column 34, row 25, which is yellow (255, 255, 0). The checks show
		// the water texture raised blue and lowered green there, while the photo half at x = 45
		// stays red.
		Bitmap water = MirrorEffects.getLeftMirrored(photo(), NONE, ReflactionType.WATER, res);
		assertTrue(Color.blue(water.getPixel(5, 25)) > 50);
		assertTrue(Color.green(water.getPixel(5, 25)) < 200);
		assertEquals(Color.RED, water.getPixel(45, 5));
	}

	@Test
	public void halfMirrorsKeepTheSizeAndMirrorOneHalf() {
		// The size is kept at 40 x 40. Column 30 shows column 39 - 30 = 9 of the left half, red on
		// top and green below.
		Bitmap left = MirrorEffects.getLeftHalfMirrored(photo());
		assertEquals(40, left.getWidth());
		assertEquals(40, left.getHeight());
		assertEquals(Color.RED, left.getPixel(30, 5));
		assertEquals(Color.GREEN, left.getPixel(30, 30));
		assertEquals(Color.TRANSPARENT, left.getPixel(38, 5));

		// The right variant fills the left half from the right one: x = 5 reflects column 34,
		// which is blue.
		Bitmap right = MirrorEffects.getRightHalfMirrored(photo());
		assertEquals(40, right.getWidth());
		assertEquals(Color.BLUE, right.getPixel(5, 5));
		assertEquals(Color.YELLOW, right.getPixel(30, 30));
	}
}
