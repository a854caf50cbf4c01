package com.fentedex.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.fentedex.common";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME="3.1.3";
  public static final Integer VERSION_CODE = 313;
  public static final String CA_CLIENT_ID = "YOUR_CA_CLIENT_ID";// 白名单
  public static final String wechatAppId = "YOUR_WECHAT_APP_ID";

  public static final String environmentConfig = "RELEASE";
  public static final String APP_LESSEE_USER = "gxy";

  public static final String VER_CHANNEL = "DOCTOR";

}
