package com.km.squarephotomirrors.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.km.squarephotomirrors.R;
import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.utils.EffectUtils;
import com.km.squarephotomirrors.utils.PhotoUtil;

/**
 * Builds mirrored composites from a source bitmap. Every public method allocates and returns a new
 * ARGB_8888 bitmap.
 */
public class MirrorEffects {

	/**
	 * Result is width x (2 * height): the flipped copy goes on top and the original goes below it.
	 * With height 500 the original is drawn at rows 496..995, so it overlaps the reflection by 4
	 * rows and the last 4 of the 1000 rows stay transparent.
	 */
	public static Bitmap getTopMirrored(Bitmap image,int mEffectType,ReflactionType mReflactionType,Resources res) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix matrix = new Matrix();
		// A vertical scale of -1 flips the copy upside down so it reads as a reflection in a
		// horizontal line.
		matrix.preScale(1, -1);

		// Create a Bitmap with the flip matrix applied to it.
		Bitmap reflectionImage = Bitmap.createBitmap(image, 0, 0, width,
				height, matrix, false);

		// The effect and overlay change only the reflection; the original is always drawn as
		// passed in. The effect runs first, so it never alters the overlay texture drawn on top.
		reflectionImage = applyEffect(mEffectType, reflectionImage);
		// Only WATER and GLASS may reach overlay(), because no texture is decoded for any other
		// type.
		if(mReflactionType.equals(ReflactionType.WATER) || mReflactionType.equals(ReflactionType.GLASS)){
        	reflectionImage = overlay(reflectionImage,res,mReflactionType);
        }
		
		// Create a new bitmap with same width but taller to fit reflection
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
				(height * 2), Bitmap.Config.ARGB_8888);

		// Create a new Canvas with the bitmap that's big enough for
		// the image plus reflection
		Canvas canvas = new Canvas(bitmapWithReflection);
		

		// Draw the image to the bottom area of new bitmap
		canvas.drawBitmap(image, 0, height-4, null);
		// Draw the reflection to top area
		canvas.drawBitmap(reflectionImage, 0, 0, null);

		Paint paint = new Paint();

		// Set the Transfer mode to be porter duff and alpha
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);

		if (reflectionImage != null && !reflectionImage.isRecycled()) {
			reflectionImage.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}
	
	/**
	 * Same layout as getTopMirrored with the halves swapped: the original is drawn at y = 0, and
	 * the reflection at y = height - 4 overlaps its last 4 rows.
	 */
	public static Bitmap getBottomMirrored(Bitmap image,int mEffectType,ReflactionType mReflactionType,Resources res) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		// Create a Bitmap with the flip matrix applied to it.
		Bitmap reflectionImage = Bitmap.createBitmap(image, 0, 0, width,
				height, matrix, false);

		reflectionImage = applyEffect(mEffectType, reflectionImage);
		if(mReflactionType.equals(ReflactionType.WATER) || mReflactionType.equals(ReflactionType.GLASS)){
        	reflectionImage = overlay(reflectionImage,res,mReflactionType);
        }
		
		// Create a new bitmap with same width but taller to fit reflection
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
				(height * 2), Bitmap.Config.ARGB_8888);

		// Create a new Canvas with the bitmap that's big enough for
		// the image plus reflection
		Canvas canvas = new Canvas(bitmapWithReflection);
		

		// Draw the image to the top area of new bitmap
		canvas.drawBitmap(image, 0, 0, null);
		// Draw the reflection to bottom area
		canvas.drawBitmap(reflectionImage, 0, height-4, null);

		Paint paint = new Paint();

		// Set the Transfer mode to be porter duff and alpha
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);

		if (reflectionImage != null && !reflectionImage.isRecycled()) {
			reflectionImage.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}
	
	/**
	 * Result is (2 * width) x height, with the reflection on the left and the original drawn from
	 * x = width - 4, so they share 4 columns at the join.
	 */
	public static Bitmap getLeftMirrored(Bitmap image,int mEffectType,ReflactionType mReflactionType,Resources res) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix matrix = new Matrix();
		// A horizontal scale of -1 flips the copy left to right, for a reflection in a vertical
		// line.
		matrix.preScale(-1, 1);

		// Create a Bitmap with the flip matrix applied to it.
		Bitmap reflectionImage = Bitmap.createBitmap(image, 0, 0, width,
				height, matrix, false);

		reflectionImage = applyEffect(mEffectType, reflectionImage);
		if(mReflactionType.equals(ReflactionType.WATER) || mReflactionType.equals(ReflactionType.GLASS)){
        	reflectionImage = overlay(reflectionImage,res,mReflactionType);
        }
		// Create a new bitmap with same height but wider to fit reflection
		Bitmap bitmapWithReflection = Bitmap.createBitmap((width * 2),
				height, Bitmap.Config.ARGB_8888);

		// Create a new Canvas with the bitmap that's big enough for
		// the image plus reflection
		Canvas canvas = new Canvas(bitmapWithReflection);
		

		// Draw the image to the right area of new bitmap
		canvas.drawBitmap(image, width-4, 0, null);
		// Draw the reflection to left area
		canvas.drawBitmap(reflectionImage, 0, 0, null);

		Paint paint = new Paint();

		// Set the Transfer mode to be porter duff and alpha
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);

		if (reflectionImage != null && !reflectionImage.isRecycled()) {
			reflectionImage.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}
	
	/**
	 * Codes 201, 202, 203 and 208 select a filter. Any other code, including the handler default
	 * of -1, returns the bitmap unchanged.
	 */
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
			bitmap = EffectUtils.fastblur(bitmap, 20);
			break;
	 
		}
		return bitmap;
	}
	
	/**
	 * The original fills the left half, and the reflection starts at x = width - 4. It is drawn
	 * second, so it covers the original's last 4 columns.
	 */
	public static Bitmap getRightMirrored(Bitmap image,int mEffectType,ReflactionType mReflactionType,Resources res) {
		int width = image.getWidth();
		int height = image.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);

		// Create a Bitmap with the flip matrix applied to it.
		Bitmap reflectionImage = Bitmap.createBitmap(image, 0, 0, width,
				height, matrix, false);

		reflectionImage = applyEffect(mEffectType, reflectionImage);
		if(mReflactionType.equals(ReflactionType.WATER) || mReflactionType.equals(ReflactionType.GLASS)){
        	reflectionImage = overlay(reflectionImage,res,mReflactionType);
        }
		// Create a new bitmap with same height but wider to fit reflection
		Bitmap bitmapWithReflection = Bitmap.createBitmap((width * 2),
				height, Bitmap.Config.ARGB_8888);

		// Create a new Canvas with the bitmap that's big enough for
		// the image plus reflection
		Canvas canvas = new Canvas(bitmapWithReflection);
		

		// Draw the image to the left area of new bitmap
		canvas.drawBitmap(image, 0, 0, null);
		// Draw the reflection to right area
		canvas.drawBitmap(reflectionImage, width - 4, 0, null);

		Paint paint = new Paint();

		// Set the Transfer mode to be porter duff and alpha
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);

		if (reflectionImage != null && !reflectionImage.isRecycled()) {
			reflectionImage.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}
	
	/**
	 * Keeps the left half and places its flip beside it, with output the same size as the input.
	 * For width 500 the half is 250 wide: columns 0..249 come from the source and the flip covers
	 * 246..495, so columns 496..499 stay transparent. With an odd width the extra column is
	 * dropped.
	 */
	public static Bitmap getLeftHalfMirrored(Bitmap image){
		int width = image.getWidth();
		int height = image.getHeight();
		
		Bitmap halfBmp = Bitmap.createBitmap(image,0,0,width/2,height,null,false);
		
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		
		Bitmap reflectedHalfBmp = Bitmap.createBitmap(halfBmp,0,0,width/2,height,matrix,false);
		
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(halfBmp, 0, 0, null);
		canvas.drawBitmap(reflectedHalfBmp, halfBmp.getWidth() - 4, 0, null);
		
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);


		if (reflectedHalfBmp != null && !reflectedHalfBmp.isRecycled()) {
			reflectedHalfBmp.recycle();
		}
		if (halfBmp != null && !halfBmp.isRecycled()) {
			halfBmp.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}

	
	/**
	 * Keeps the right half, starting at x = width / 2, and puts its flip on the left. The flip is
	 * drawn second, so it covers the first 4 columns of the original half drawn at halfWidth - 4.
	 */
	public static Bitmap getRightHalfMirrored(Bitmap image){
		int width = image.getWidth();
		int height = image.getHeight();
		
		Bitmap halfBmp = Bitmap.createBitmap(image,width/2,0,width/2,height,null,false);
		
		Matrix matrix = new Matrix();
		matrix.preScale(-1, 1);
		
		Bitmap reflectedHalfBmp = Bitmap.createBitmap(halfBmp,0,0,width/2,height,matrix,false);
		
		Bitmap bitmapWithReflection = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(halfBmp,halfBmp.getWidth() - 4, 0,null );
		canvas.drawBitmap(reflectedHalfBmp, 0, 0, null);
		
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw a rectangle using the paint
		canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() - 4,
				paint);


		if (reflectedHalfBmp != null && !reflectedHalfBmp.isRecycled()) {
			reflectedHalfBmp.recycle();
		}
		if (halfBmp != null && !halfBmp.isRecycled()) {
			halfBmp.recycle();
		}
		if (image != null && image.isRecycled()) {
			image.recycle();
		}
		return bitmapWithReflection;
	}
	
	/**
	 * Scales the texture to the image's exact size and draws it over the image, so the texture's own
	 * alpha decides how much of the image shows through. The result takes the texture's pixel config.
	 */
	private static Bitmap overlay(Bitmap image,Resources res,ReflactionType mReflactionType) {
		Bitmap texture = null;
		if(mReflactionType.equals(ReflactionType.WATER)){
		    texture = BitmapFactory.decodeResource(res,R.drawable.wave_1);
		}else if(mReflactionType.equals(ReflactionType.GLASS)){
			texture = BitmapFactory.decodeResource(res,R.drawable.reflection_glass);
		}
		    Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, image.getWidth(),image.getHeight(), true);
		    Bitmap bmOverlay = Bitmap.createBitmap(scaledTexture.getWidth(),scaledTexture.getHeight() ,scaledTexture.getConfig());
		    Canvas canvas = new Canvas(bmOverlay);
		    canvas.drawBitmap(image, new Matrix(), null);
		    canvas.drawBitmap(scaledTexture, new Matrix(), null);
		 return bmOverlay;
		}
	
}
