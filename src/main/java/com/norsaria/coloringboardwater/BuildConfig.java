package com.norsaria.coloringboardwater;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norsaria.coloringboardwater";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "2.0";
  // Fields from build type: release
  // Fields from default config.
  @Deprecated
  public static final String PACKAGE_NAME = "com.norsaria.coloringboardwater";
}
