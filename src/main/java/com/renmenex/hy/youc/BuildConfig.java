package com.renmenex.hy.youc;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
