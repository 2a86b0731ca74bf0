package com.fenmevik.component.resyuhang;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmevik.component.resyuhang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.0.24";
  public static final String PUBLIC_DOMAIN_URL = "https://i.media.example";
  public static final String PUBLIC_USER_DOMAIN_URL = "https://p.media.example/api/uc/";
}
