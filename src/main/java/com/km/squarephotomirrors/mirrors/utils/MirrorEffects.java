/*
 * Builds the flipped half of a mirror image from a source bitmap. getHMirror and getVMirror each
 * copy the source flipped left-right or top-bottom, and pass the copy to applyEffect, which
 * recolors it by an integer effect code. When a reflection type is given, the result then goes to
 * overlay, which paints a texture from app resources over it.
 */
package com.km.squarephotomirrors.mirrors.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.km.squarephotomirrors.R;
import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.utils.PhotoUtil;

public class MirrorEffects {

	public static Bitmap getHMirror(Resources res, Bitmap bm, int mEffectType, ReflactionType mReflactionType) {
		Matrix matrix = new Matrix();
		// A negative x scale mirrors across the vertical axis; createBitmap keeps the size, so a
		// 300x400 source yields a 300x400 flipped copy.
		matrix.preScale(-1, 1);
		bm = applyEffect(mEffectType, Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false));
		return mReflactionType != null ? overlay(bm, res, mReflactionType) : bm;
	}

	public static Bitmap getVMirror(Resources res, Bitmap bm, int mEffectType, ReflactionType mReflactionType) {
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		bm = applyEffect(mEffectType, Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false));
		return mReflactionType != null ? overlay(bm, res, mReflactionType) : bm;
	}

	private static Bitmap overlay(Bitmap image, Resources res, ReflactionType mReflactionType) {
		Bitmap texture = null;
		if (mReflactionType.equals(ReflactionType.WATER)) {
			texture = BitmapFactory.decodeResource(res, R.drawable.wave_1);
		} else if (mReflactionType.equals(ReflactionType.GLASS)) {
			texture = BitmapFactory.decodeResource(res, R.drawable.reflection_glass);
		} else {
			// Any reflection type other than WATER or GLASS returns the image untouched.
			return image;
		}
		// The texture is stretched to the image's exact size so the two layers line up pixel for
		// pixel; the output bitmap takes the texture's config, not the image's.
		texture = Bitmap.createScaledBitmap(texture, image.getWidth(), image.getHeight(), true);
		Bitmap bmOverlay = Bitmap.createBitmap(texture.getWidth(), texture.getHeight(), texture.getConfig());
		Canvas canvas = new Canvas(bmOverlay);
		canvas.drawBitmap(image, new Matrix(), null);
		canvas.drawBitmap(texture, new Matrix(), null);
		return bmOverlay;
	}

	private static Bitmap applyEffect(int mEffectType, Bitmap bitmap) {
		switch (mEffectType) {
		case 201:
			bitmap = PhotoUtil.toGray(bitmap);
			break;
		case 202:
			bitmap = PhotoUtil.changeToOld(bitmap);
			break;
		case 203:
			bitmap = PhotoUtil.toGreen(bitmap);
			break;
		case 208:
			bitmap = PhotoUtil.toRed(bitmap);
			break;
		// Any other code, such as -1, returns the input bitmap unchanged.
		default:
			break;
		}
		return bitmap;
	}
}
