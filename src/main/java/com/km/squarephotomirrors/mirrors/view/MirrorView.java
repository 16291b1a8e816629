/*
 * Custom view that shows a mirrored photo clipped to a centered square and passes on touches
 * inside that square. setBitmap stores the source, and init or setTwoMirrorType creates a
 * MirrorHandler sized to the view's current width and height, which are zero before layout. Each
 * onDraw recomputes the square with getSquareRect, clips the canvas to it and lets the handler
 * draw; the same square then gates touch events. getFinalBitmap renders the whole view to a new
 * bitmap.
 */
package com.km.squarephotomirrors.mirrors.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.squarephotomirrors.beans.OnViewLoadListener;
import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.mirrors.twomirror.TwoMirrorHandler;

@SuppressLint("NewApi")
public class MirrorView extends View {

	private Bitmap mBitmap;

	private OnViewLoadListener mLoadListener;
	private MirrorHandler mirrorHandler;
	private RectF mRect = null;
	private int mBitmapWidth;
	private int mBitmapHeight;

	public MirrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr);
	}

	public MirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MirrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MirrorView(Context context) {
		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setLoadListener(OnViewLoadListener listener) {
		mLoadListener = listener;
	}

	public void init() {
		// The handler made here has no mirror yet, so nothing is drawn until setTwoMirrorType
		// builds one.
		mirrorHandler = new MirrorHandler(getContext(), mBitmap, MirrorHandler.MIRROR_TYPE.MIRROR_TYPE_TWO, getWidth(),
				getHeight());
		Log.e("log", "init");
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mirrorHandler != null) {
			canvas.save();
			// The square is recomputed on every draw so it follows the current mirror side and
			// view size; this also leaves mRect set for onTouchEvent.
			getSquareRect();
			canvas.clipRect(mRect);
			mirrorHandler.draw(canvas);
			canvas.restore();
			Log.e("log", "ondraw view");
		}
		super.onDraw(canvas);
	}

	// Computes a centered square no larger than the mirrored image or the view.
	public void getSquareRect() {
		if (mBitmap != null) {
			if (mirrorHandler.getTwoMirrorType() == TwoMirrorHandler.TwoMirrorType.LEFT_MIRROR
					|| mirrorHandler.getTwoMirrorType() == TwoMirrorHandler.TwoMirrorType.RIGHT_MIRROR) {
				// Left and right types count the image as twice as wide; all other types count it
				// as twice as tall.
				mBitmapWidth = mBitmap.getWidth() * 2;
				mBitmapHeight = mBitmap.getHeight();
			} else {
				mBitmapWidth = mBitmap.getWidth();
				mBitmapHeight = mBitmap.getHeight() * 2;
			}

			// Example: a 300x400 bitmap mirrored left/right gives 600x400, so imageSide = 400.
			// In a 1080x1500 view viewSide = 1080, so the square is 400x400.
			int imageSide = mBitmapWidth < mBitmapHeight ? mBitmapWidth : mBitmapHeight;
			int viewSide = getWidth() < getHeight() ? getWidth() : getHeight();
			if (imageSide < viewSide) {
				mRect = new RectF(0, 0, imageSide, imageSide);
			} else {
				mRect = new RectF(0, 0, viewSide, viewSide);
			}

			// For the 400 square in a 1080x1500 view, centerX and centerY are 200, so the rect
			// moves to (340, 550) and spans to (740, 950).
			mRect.offsetTo(getWidth() / 2 - mRect.centerX(), getHeight() / 2 - mRect.centerY());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// mRect stays null until the first draw with a bitmap, so earlier touches are ignored.
		if (mirrorHandler != null && mRect != null) {
			if (mRect.contains(event.getX(), event.getY())) {
				mirrorHandler.onTouch(event);
				Log.e("log", "on touch view");
				invalidate();
			}
		}

		// Returning true claims every gesture, including touches outside the square, so later move
		// and up events keep arriving.
		return true;
	}

	public void setTwoMirrorType(TwoMirrorHandler.TwoMirrorType type) {
		// Creates the handler on first use, with the view's current size, before applying the
		// type.
		if (mirrorHandler == null) {
			mirrorHandler = new MirrorHandler(getContext(), mBitmap, MirrorHandler.MIRROR_TYPE.MIRROR_TYPE_TWO, getWidth(),
					getHeight());
			mirrorHandler.setTwoMirrorType(type);
		} else {
			mirrorHandler.setTwoMirrorType(type);
		}
		invalidate();
	}

	public Bitmap getOriginalBitmap() {
		return mBitmap;
	}

	public void setTwoMirrorBitmap(Bitmap bmp, TwoMirrorHandler.TwoMirrorType twomirrorType) {
		if (bmp != null) {
			mirrorHandler.setMirrorBitmap(bmp, MirrorHandler.MIRROR_TYPE.MIRROR_TYPE_TWO, twomirrorType);
			invalidate();
		}
	}

	public void setTwoMirrorReflactionType(ReflactionType reflactionType) {
		mirrorHandler.setTwoMirrorReflactionType(reflactionType);

	}

	public ReflactionType getTwoMirrorreflactionType() {
		return mirrorHandler.getTwoMirrorReflactionType();
	}

	public int getTwoMirrorEffect() {
		return mirrorHandler.getTwoMirrorEffect();
	}

	public void setTwoMirrorEffect(int effect) {
		mirrorHandler.setTwoMirrorEffect(effect);
	}

	public TwoMirrorHandler.TwoMirrorType getTwoMirrorType() {
		return mirrorHandler.getTwoMirrorType();
	}

	public Bitmap getFinalBitmap() {
		// The bitmap has the view's full size; View.draw runs onDraw, so outside the square it
		// holds only what the view paints there, such as its background.
		Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		draw(canvas);
		return bmp;
	}

}
