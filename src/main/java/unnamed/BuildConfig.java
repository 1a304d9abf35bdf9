package unnamed;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  
  public static final boolean DEBUG = false;
  
  public static final String DEFAULT_PREFIX = "";
  
  public static final String LIBRARY_PACKAGE = "jp.wasabeef.glide.transformations";
  
  public static final int VERSION_CODE = 201;
  
  public static final String VERSION_NAME = "3.3.0";
}
