package android.com.parkpass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.parkpass.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1081;
  public static final String VERSION_NAME = "2.3.0";
}
