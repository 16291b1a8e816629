package com.km.squarephotomirrors.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the centred square of side min(width, height) of the bitmap as a new PNG in the app's
 * pictures folder, then names the file in a toast.
 */
public class SaveTask extends AsyncTask<Void, Void, File> {

	private Context mContext;
	private Bitmap mBitmap;
	private int mWidth, mHeight;

	public SaveTask(Context context, Bitmap bitmap, int width, int height) {
		mContext = context;
		mBitmap = bitmap;
		mWidth = width;
		mHeight = height;
	}

	@Override
	protected File doInBackground(Void... params) {
		int side = Math.min(mWidth, mHeight);
		Bitmap square = Bitmap.createBitmap(mBitmap, (mWidth - side) / 2, (mHeight - side) / 2, side, side);
		try {
			// A new name for each save, so no earlier picture is overwritten.
			File file = File.createTempFile("mirror_", ".png",
					mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
			FileOutputStream out = new FileOutputStream(file);
			try {
				square.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			Log.e("SaveTask", "Unable to save image", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		Toast.makeText(mContext, file != null ? "Saved to " + file.getPath() : "Unable to save image",
				Toast.LENGTH_SHORT).show();
	}
}
