package com.km.squarephotomirrors;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * Holds the one analytics Tracker of the app, made on first use.
 */
public class ApplicationController extends Application {

	private Tracker mTracker;

	public synchronized Tracker getTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
