package com.brinozo.taltarex.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brinozo.taltarex.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "orange";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "4.2.0";
}
