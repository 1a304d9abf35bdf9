/*
 * Holds compile-time build constants: debug flag off, release build type, version name and code,
 * and adapter package.
 */
package unnamed;

public final class SdkBuildConfig {

    public static final boolean DEBUG = false;

    public static final String ADAPTER_CLASS = "com.talratra.guang.adsource.csjsource";

    public static final String VERSION_NAME = "3.9.2.1";

    public static final int VERSION_CODE = 30921;

    public static final String BUILD_TYPE = "release";
}
