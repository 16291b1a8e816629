/*
 * Runs the mirror flip off the UI thread and reports the finished bitmap to a listener.
 * onPreExecute shows a progress dialog the user cannot cancel. doInBackground picks vertical or
 * horizontal flipping from the two-mirror type and calls MirrorEffects with the stored effect code
 * and reflection type. onPostExecute closes the dialog before passing the result on, and only the
 * first bitmap given to execute is used.
 */
package com.km.squarephotomirrors.mirrors.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.mirrors.twomirror.TwoMirrorHandler;

public class MirrorPhotoEffectAsync extends AsyncTask<Bitmap, Integer, Bitmap> {

    private ProgressDialog dialog;
    private OnMirrorGeneratedListener listener;
    private Context mContext;
    private TwoMirrorHandler.TwoMirrorType mirrorType;
    private int effectType;
    private ReflactionType reflaction;

    public MirrorPhotoEffectAsync(Context context, int effect, ReflactionType reflactionType, TwoMirrorHandler.TwoMirrorType twoMirrorType,
            OnMirrorGeneratedListener mirrorGeneratedListener) {
        listener = mirrorGeneratedListener;
        mContext = context;
        mirrorType = twoMirrorType;
        effectType = effect;
        reflaction = reflactionType;
        dialog = new ProgressDialog(context);
        dialog.setMessage("loading...");
        dialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute(){
        dialog.show();
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap bmp = null;

        // Top and bottom mirrors flip vertically, left and right flip horizontally; any other type
        // leaves bmp null.
        if (TwoMirrorHandler.TwoMirrorType.BOTTOM_MIRROR == mirrorType || TwoMirrorHandler.TwoMirrorType.TOP_MIRROR == mirrorType) {
            bmp = MirrorEffects.getVMirror(mContext.getResources(), params[0], effectType, reflaction);
        } else if (TwoMirrorHandler.TwoMirrorType.LEFT_MIRROR == mirrorType || TwoMirrorHandler.TwoMirrorType.RIGHT_MIRROR == mirrorType) {
            bmp = MirrorEffects.getHMirror(mContext.getResources(), params[0], effectType, reflaction);
        }

        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        dialog.dismiss();
        // A null result from an unmatched mirror type skips the listener, so the caller gets no
        // callback at all.
        if (result != null) {
            listener.mirrorGenerated(result);
        }
        super.onPostExecute(result);
    }

    public interface OnMirrorGeneratedListener {

        void mirrorGenerated(Bitmap bitmap);
    }
}
