package com.km.squarephotomirrors;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
