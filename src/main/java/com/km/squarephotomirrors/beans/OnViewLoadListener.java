/*
 * A single callback with no arguments that implementers supply for callers to invoke.
 */
package com.km.squarephotomirrors.beans;

public interface OnViewLoadListener {

	void onViewInflated();
}
