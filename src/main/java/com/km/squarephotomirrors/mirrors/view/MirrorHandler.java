/*
 * Owns the one active Mirror for a view and forwards touches, drawing, effect and reflection
 * settings to it. The constructor only stores the bitmap, view size and type. No mirror exists
 * until setMirrorType or setTwoMirrorType runs, and until then draw and onTouch do nothing. Each
 * rebuild destroys the old mirror and creates a TwoMirrorHandler for the current twoMirrorType.
 */
package com.km.squarephotomirrors.mirrors.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.MotionEvent;

import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.mirrors.twomirror.TwoMirrorHandler;

public class MirrorHandler {

    private MIRROR_TYPE mirrorType = MIRROR_TYPE.MIRROR_TYPE_TWO;

    private Mirror mirror;
    private Context mContext;
    private TwoMirrorHandler.TwoMirrorType twoMirrorType = TwoMirrorHandler.TwoMirrorType.BOTTOM_MIRROR;

    private Bitmap bitmap;
    private int width;
    private int height;

    public MirrorHandler(Context context, Bitmap bmp, MIRROR_TYPE type, int viewWidth, int viewHeight) {
        this.mContext = context;
        this.width = viewWidth;
        this.height = viewHeight;
        this.mirrorType = type;
        this.bitmap = bmp;
    }

    public TwoMirrorHandler.TwoMirrorType getTwoMirrorType() {
        return twoMirrorType;
    }

    public void setTwoMirrorType(TwoMirrorHandler.TwoMirrorType twoMirrorType) {
        // The field must be set before setMirrorType runs, because the new TwoMirrorHandler is
        // built from it.
        this.twoMirrorType = twoMirrorType;
        // Changing the side always forces the two-mirror layout and a rebuild.
        mirrorType = MIRROR_TYPE.MIRROR_TYPE_TWO;
        setMirrorType(mirrorType);
    }

    public void onTouch(MotionEvent motionEvent) {
        if (mirror != null) {
            mirror.onTouch(motionEvent);
            Log.e("log","on touch mirror handler");
        }

    }

    public void draw(Canvas canvas) {
        if (mirror != null) {
            mirror.draw(canvas);
            Log.e("log","on draw mirror handler");
        }

    }

    public MIRROR_TYPE getMirrorType() {
        return mirrorType;
    }

    public void setMirrorType(MIRROR_TYPE mirrorType) {
        this.mirrorType = mirrorType;
        switch (mirrorType) {
        case MIRROR_TYPE_TWO:
            // keep the previous mirror's effect and reflection for the new one
            int effectType = -1;
            // With no previous mirror, the new one starts with effect -1 and a null reflection
            // type.
            ReflactionType type = null;
            if (mirror != null) {
                effectType = mirror.getMirrorPhotoEffect();
                type = mirror.getReflactionType();
                mirror.destroyMirror();
            }
            mirror = new TwoMirrorHandler(mContext, bitmap, width, height, twoMirrorType, effectType, type);
            break;
        // MIRROR_TYPE_FOUR lands here: mirrorType changes, but the existing mirror, if any, stays
        // in place.
        default:
            break;
        }
    }

    public enum MIRROR_TYPE {

        MIRROR_TYPE_TWO,
        MIRROR_TYPE_FOUR
    }

    public Bitmap getOriginalBitmap() {
        return bitmap;
    }

    public void setMirrorBitmap(Bitmap bmp, MIRROR_TYPE mirrortype, TwoMirrorHandler.TwoMirrorType twomirrorType) {
        // The bitmap reaches the mirror only when bmp and twomirrorType are both non-null and the
        // current mirror is a TwoMirrorHandler; otherwise the call does nothing.
        if (bmp != null && twomirrorType != null) {
            if (mirror instanceof TwoMirrorHandler) {
                ((TwoMirrorHandler) mirror).setMirrorBitmap(bmp, twomirrorType);
            }
        }
    }

    public void setTwoMirrorReflactionType(ReflactionType reflactionType) {
        // This setter and the three accessors below call the mirror directly, so setMirrorType or
        // setTwoMirrorType must already have built one.
        mirror.setReflactionType(reflactionType);
    }

    public ReflactionType getTwoMirrorReflactionType() {
        return mirror.getReflactionType();
    }

    public int getTwoMirrorEffect() {
        return mirror.getMirrorPhotoEffect();
    }

    public void setTwoMirrorEffect(int effect) {
        mirror.setMirrorPhotoEffect(effect);
    }
}
