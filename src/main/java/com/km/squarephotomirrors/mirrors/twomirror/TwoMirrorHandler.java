/*
 * Shows a two-panel mirror inside a width by height area: the original bitmap fills one half and a
 * reflected copy fills the other, each clipped to its half of the center line. The constructor
 * fixes the center, asks MirrorEffects for the reflected bitmap (getHMirror for left/right,
 * getVMirror for top/bottom), then builds clip, source and destination rectangles from those
 * sizes. onTouch passes single-finger drags to handleDrag, which computes a per-move delta and
 * calls the per-type update method to slide both destination rectangles in opposite directions.
 * draw then paints both images using the rectangles as they stand.
 */
package com.km.squarephotomirrors.mirrors.twomirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.mirrors.utils.MirrorEffects;
import com.km.squarephotomirrors.mirrors.view.Mirror;

public class TwoMirrorHandler implements Mirror {

	/**
	 * Names the half that holds the reflection: LEFT_MIRROR clips the original to the right half
	 * and the reflection to the left half, and TOP_MIRROR puts the reflection above centerY.
	 */
	public enum TwoMirrorType {
		LEFT_MIRROR, RIGHT_MIRROR, TOP_MIRROR, BOTTOM_MIRROR
	}

	private Context mContext;
	
	private TwoMirrorType mirrorType = TwoMirrorType.LEFT_MIRROR;
	private Bitmap bitmapOriginal, bitmapReflected;
	private Rect rectDestOriginal, rectSourceOriginal, rectDestReflected,
			rectSourceReflected, clipRectOriginal, clipRectReflected;
	/**
	 * lastX/lastY hold the previous pointer position; deltaX/deltaY hold the offset of the current
	 * move, recomputed on every ACTION_MOVE.
	 */
	private int width, height, lastX, lastY, deltaX, deltaY, centerX, centerY;
	private int mirrorPhotoEffect = -1;
	private float scaleFactor, rotationAngle;
	private ReflactionType reflactionType = ReflactionType.NORMAL;
	

	public TwoMirrorHandler(Context context,Bitmap bitmapOriginal, int width, int height,TwoMirrorType mirrorType,
			int effect,ReflactionType reflactionType) {
		this.reflactionType = reflactionType;
		mirrorPhotoEffect = effect;
		mContext = context;
		this.mirrorType = mirrorType;
		this.bitmapOriginal = bitmapOriginal;
		this.width = width;
		this.height = height;
		centerX = this.width / 2;
		centerY = this.height / 2;

		// createMirrorImages must run first, because initSourceRect and initDestRect read the size
		// of bitmapReflected.
		createMirrorImages();
		initClipRects();
		initSourceRect();
		initDestRect();
	}

	private void initDestRect() {
		switch (mirrorType) {
		case LEFT_MIRROR:
			// Both images meet at the center line. With width 800, height 600 and a 400x300
			// original, centerX is 400 and centerY is 300, so the original lands at
			// (400,150,800,450) and the reflection ends at x = 400.
			rectDestOriginal = new Rect(centerX, centerY
					- (bitmapOriginal.getHeight() / 2), centerX
					+ bitmapOriginal.getWidth(), centerY
					+ (bitmapOriginal.getHeight() / 2));
			rectDestReflected = new Rect(centerX - bitmapReflected.getWidth(),
					centerY - (bitmapReflected.getHeight() / 2), centerX,
					centerY + (bitmapReflected.getHeight() / 2));
			break;
		case RIGHT_MIRROR:
			rectDestOriginal = new Rect(centerX - bitmapOriginal.getWidth(),
					centerY - (bitmapOriginal.getHeight() / 2), centerX,
					centerY + (bitmapOriginal.getHeight() / 2));
			rectDestReflected = new Rect(centerX, centerY
					- (bitmapReflected.getHeight() / 2), centerX
					+ bitmapReflected.getWidth(), centerY
					+ (bitmapReflected.getHeight() / 2));
			break;
		case TOP_MIRROR:
			rectDestOriginal = new Rect(centerX
					- (bitmapOriginal.getWidth() / 2), centerY, centerX
					+ (bitmapOriginal.getWidth() / 2), centerY
					+ bitmapOriginal.getHeight());
			rectDestReflected = new Rect(centerX
					- (bitmapReflected.getWidth() / 2), centerY
					- bitmapReflected.getHeight(), centerX
					+ (bitmapReflected.getWidth() / 2), centerY);
			break;

		case BOTTOM_MIRROR:
			rectDestOriginal = new Rect(centerX
					- (bitmapOriginal.getWidth() / 2), centerY
					- bitmapOriginal.getHeight(), centerX
					+ (bitmapOriginal.getWidth() / 2), centerY);
			rectDestReflected = new Rect(centerX
					- (bitmapReflected.getWidth() / 2), centerY, centerX
					+ (bitmapReflected.getWidth() / 2), centerY
					+ bitmapReflected.getHeight());
			break;
		}
	}

	private void initSourceRect() {
		rectSourceOriginal = new Rect(0, 0, bitmapOriginal.getWidth(),
				bitmapOriginal.getHeight());
		rectSourceReflected = new Rect(0, 0, bitmapReflected.getWidth(),
				bitmapReflected.getHeight());
	}

	/**
	 * Each clip rectangle covers exactly one half of the area, split at centerX or centerY, so
	 * neither image can paint over the other half.
	 */
	private void initClipRects() {
		switch (mirrorType) {
		case LEFT_MIRROR:
			clipRectOriginal = new Rect(centerX, 0, width, height);
			clipRectReflected = new Rect(0, 0, centerX, height);
			break;
		case RIGHT_MIRROR:
			clipRectReflected = new Rect(centerX, 0, width, height);
			clipRectOriginal = new Rect(0, 0, centerX, height);
			break;
		case TOP_MIRROR:
			clipRectOriginal = new Rect(0, centerY, width, height);
			clipRectReflected = new Rect(0, 0, width, centerY);
			break;
		case BOTTOM_MIRROR:
			clipRectReflected = new Rect(0, centerY, width, height);
			clipRectOriginal = new Rect(0, 0, width, centerY);
			break;
		}

	}

	private void createMirrorImages() {

		switch (mirrorType) {
		case LEFT_MIRROR:
			bitmapReflected = MirrorEffects.getHMirror(mContext.getResources(),
					bitmapOriginal, mirrorPhotoEffect,reflactionType);
			break;
		case RIGHT_MIRROR:
			bitmapReflected = MirrorEffects.getHMirror(mContext.getResources(),
					bitmapOriginal, mirrorPhotoEffect,reflactionType);
			break;
		case TOP_MIRROR:
			bitmapReflected = MirrorEffects.getVMirror(mContext.getResources(),
					bitmapOriginal, mirrorPhotoEffect,reflactionType);
			break;
		case BOTTOM_MIRROR:
			bitmapReflected = MirrorEffects.getVMirror(mContext.getResources(),
					bitmapOriginal, mirrorPhotoEffect,reflactionType);
			break;
		}
	}

	@Override
	public void onTouch(MotionEvent event) {
		// Multi-touch events are ignored; only one-finger drags move the images.
		if (event.getPointerCount() <= 1) {
			handleDrag(event);
			Log.e("log", "on touch mirror two");
		}
	}

	private void handleDrag(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// These values are overwritten on the first ACTION_MOVE; only lastX/lastY matter from
			// the down event.
			deltaX = (int) event.getX();
			deltaY = (int) event.getY();

			lastX = (int) event.getX();
			lastY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mirrorType == TwoMirrorType.LEFT_MIRROR
					|| mirrorType == TwoMirrorType.RIGHT_MIRROR) {
				// Along the mirror axis, moving away from the center gives a positive delta on
				// either side. With centerX 400, going from x 300 to 290 gives deltaX 10, and
				// going from x 500 to 510 also gives 10.
				if (centerX >= event.getX()) {
					deltaX = (int) (lastX - event.getX());
				} else {
					deltaX = (int) (event.getX() - lastX);
				}
			} else {
				deltaX = (int) (event.getX() - lastX);
			}

			if (mirrorType == TwoMirrorType.TOP_MIRROR
					|| mirrorType == TwoMirrorType.BOTTOM_MIRROR) {
				if (centerY >= event.getY()) {
					deltaY = (int) (lastY - event.getY());
				} else {
					deltaY = (int) (event.getY() - lastY);
				}
			} else {
				deltaY = (int) (event.getY() - lastY);
			}

			switch (mirrorType) {
			case LEFT_MIRROR:
				updateForLeftMirror();
				break;
			case RIGHT_MIRROR:
				updateForRightMirror();
				break;
			case TOP_MIRROR:
				updateForTopMirror();
				break;
			case BOTTOM_MIRROR:
				updateForBottomMirror();
				break;
			}
			// Saved after the update so the next move measures only the new movement.
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			break;
		}
	}

	/**
	 * The original moves by deltaY and the reflection by the opposite amount, so the pair stays
	 * symmetric about centerY. The move is undone if the original's top would pass below centerY,
	 * which opens a gap at the seam, or if the whole image would pass above it. With top at 300 =
	 * centerY, deltaY 10 gives 310 and is undone, while -10 gives 290 and is kept.
	 */
	private void updateForTopMirror() {
		rectDestOriginal.offset(0, deltaY);
		rectDestReflected.offset(0, -deltaY);

		if (rectDestOriginal.bottom < clipRectOriginal.top
				|| rectDestOriginal.top > clipRectOriginal.top) {
			rectDestOriginal.offset(0, -deltaY);
			rectDestReflected.offset(0, deltaY);
		}
	}

	/**
	 * Same as the top case with directions swapped: the original's bottom must stay at or below
	 * centerY, and its top must not pass below centerY.
	 */
	private void updateForBottomMirror() {
		rectDestOriginal.offset(0, -deltaY);
		rectDestReflected.offset(0, deltaY);

		if (rectDestOriginal.top > clipRectOriginal.bottom
				|| rectDestOriginal.bottom < clipRectOriginal.bottom) {
			rectDestOriginal.offset(0, deltaY);
			rectDestReflected.offset(0, -deltaY);
		}
	}

	/**
	 * The original's left edge must stay at or left of centerX, and its right edge must not pass
	 * left of centerX; otherwise both offsets are undone.
	 */
	private void updateForLeftMirror() {
		rectDestOriginal.offset(deltaX, 0);
		rectDestReflected.offset(-deltaX, 0);

		if (rectDestOriginal.left > clipRectOriginal.left
				|| rectDestOriginal.right < clipRectOriginal.left) {
			rectDestOriginal.offset(-deltaX, 0);
			rectDestReflected.offset(deltaX, 0);
		}
	}

	/**
	 * The original's right edge must stay at or right of centerX, and its left edge must not pass
	 * right of centerX.
	 */
	private void updateForRightMirror() {
		rectDestOriginal.offset(-deltaX, 0);
		rectDestReflected.offset(deltaX, 0);

		if (rectDestOriginal.right < clipRectOriginal.right
				|| rectDestOriginal.left > clipRectOriginal.right) {
			rectDestOriginal.offset(deltaX, 0);
			rectDestReflected.offset(-deltaX, 0);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Each draw sits between save and restore, so the first clip does not limit the second
		// image.
		canvas.save();
		canvas.clipRect(clipRectOriginal);
		canvas.drawBitmap(bitmapOriginal, rectSourceOriginal, rectDestOriginal,
				null);
		canvas.restore();
		canvas.save();
		canvas.clipRect(clipRectReflected);
		canvas.drawBitmap(bitmapReflected, rectSourceReflected,
				rectDestReflected, null);
		canvas.restore();
		Log.e("log", "draw mirror two");
	}

	@Override
	public void destroyMirror() {

	}

	public TwoMirrorType getMirrorType() {
		return mirrorType;
	}

	/**
	 * Only stores the value; the clip and destination rectangles keep the layout built in the
	 * constructor.
	 */
	public void setMirrorType(TwoMirrorType mirrorType) {
		this.mirrorType = mirrorType;
	}

	public Bitmap getBitmapOriginal() {
		return bitmapOriginal;
	}

	public void setBitmapOriginal(Bitmap bitmapOriginal) {
		this.bitmapOriginal = bitmapOriginal;
	}

	/**
	 * The type argument is not read, and rectSourceReflected keeps the size of the bitmap it
	 * replaces.
	 */
	public void setMirrorBitmap(Bitmap bmp,TwoMirrorType twomirrorType) {
		bitmapReflected = bmp;
	}

	@Override
	public void setReflactionType(ReflactionType reflactionType) {
		this.reflactionType = reflactionType;
	}

	@Override
	public ReflactionType getReflactionType() {
		return reflactionType;
	}

	@Override
	public int getMirrorPhotoEffect() {
		return mirrorPhotoEffect;
	}

	@Override
	public void setMirrorPhotoEffect(int mirrorPhotoEffect) {
		this.mirrorPhotoEffect = mirrorPhotoEffect;
	}


}
