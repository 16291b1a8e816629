package com.km.squarephotomirrors.beans;

/**
 * Side on which MirrorTask builds the mirrored composite.
 */
public enum MirrorEffect {
	LEFT
}
