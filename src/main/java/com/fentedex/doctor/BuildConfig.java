package com.fentedex.doctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fentedex.doctor";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 313;
  public static final String VERSION_NAME = "3.1.3";

  public static final String bugly_id = "YOUR_BUGLY_APP_ID";

}
