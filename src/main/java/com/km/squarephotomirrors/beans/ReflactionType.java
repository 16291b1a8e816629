package com.km.squarephotomirrors.beans;

/**
 * Texture laid over the mirror: none, water waves or glass.
 */
public enum ReflactionType {
	NORMAL, WATER, GLASS
}
