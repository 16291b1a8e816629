/*
 * Contract for a mirror: it takes touch events, draws onto a canvas, is released by destroyMirror,
 * and carries an effect code and reflection type.
 */
package com.km.squarephotomirrors.mirrors.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.km.squarephotomirrors.beans.ReflactionType;

public interface Mirror {

	void onTouch(MotionEvent motionEvent);

	void draw(Canvas canvas);

	void destroyMirror();

	void setMirrorPhotoEffect(int effectType);

	void setReflactionType(ReflactionType reflactionType);

	ReflactionType getReflactionType();

	int getMirrorPhotoEffect();
}
