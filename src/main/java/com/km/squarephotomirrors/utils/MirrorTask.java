/*
 * The constructor stores the side, the effect code and the texture. doInBackground reads the
 * static Const.mBmpOriginalImage only when the task runs, so that field has to be set before
 * execute. It builds the composite through MirrorEffects with the context's resources.
 * onPostExecute then delivers a non-null result on the UI thread.
 */
package com.km.squarephotomirrors.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.km.squarephotomirrors.beans.Const;
import com.km.squarephotomirrors.beans.MirrorEffect;
import com.km.squarephotomirrors.beans.ReflactionType;
import com.km.squarephotomirrors.effects.MirrorEffects;
import com.km.squarephotomirrors.mirrors.utils.MirrorPhotoEffectAsync;
import com.km.squarephotomirrors.mirrors.view.MirrorView;

/**
 * Builds the mirrored composite of the shared original (Const.mBmpOriginalImage) off the UI thread
 * and hands it to the context, when that is an OnMirrorGeneratedListener.
 */
public class MirrorTask extends AsyncTask<String, Void, Bitmap> {

	private Context mContext;
	private MirrorEffect mMirrorEffect;
	private int mEffect;
	private ReflactionType mReflactionType;

	public MirrorTask(MirrorView mirrorView, Context context, MirrorEffect mirrorEffect, int effect,
			ReflactionType reflactionType) {
		mContext = context;
		mMirrorEffect = mirrorEffect;
		mEffect = effect;
		mReflactionType = reflactionType;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// LEFT is the one side handled here; any other value, null included, yields null, which
		// onPostExecute drops without a callback.
		if (mMirrorEffect == MirrorEffect.LEFT) {
			return MirrorEffects.getLeftMirrored(Const.mBmpOriginalImage, mEffect, mReflactionType,
					mContext.getResources());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null composite, or a context that doesn't implement the listener, ends the task
		// silently.
		if (result != null && mContext instanceof MirrorPhotoEffectAsync.OnMirrorGeneratedListener) {
			((MirrorPhotoEffectAsync.OnMirrorGeneratedListener) mContext).mirrorGenerated(result);
		}
	}
}
