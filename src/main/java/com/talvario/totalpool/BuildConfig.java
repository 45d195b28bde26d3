package com.talvario.totalpool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
