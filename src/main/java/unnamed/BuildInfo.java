/*
 * Compile-time constants describing a release build with debug output turned off.
 */
package unnamed;

/**
 * 构建信息
 */
public final class BuildInfo {

    public static final String LIBRARY_NAME = "razerdp.library";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
