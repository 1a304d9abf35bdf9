/*
 * Compile-time build constants: variant, version name and code, an empty text value, a logging
 * switch and a package name.
 */
package unnamed;

public final class AppConstants3 {

  public static final String VARIANT = "release";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  public static final String EMPTY_TEXT = "";
  public static final boolean ENABLE_LOG = false;
  public static final String PACKAGE_NAME = "top.zibin.luban";

}
