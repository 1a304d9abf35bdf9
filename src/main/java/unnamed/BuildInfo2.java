package unnamed;

/**
 * 构建信息类
 */
public final class BuildInfo2 {
    /**
     * 构建类型，如 debug 或 release
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "3.9.4.4";

    /**
     * 版本代码（数值形式）
     */
    public static final int VERSION_CODE = 30944;

    /**
     * 是否为调试版本
     */
    public static final boolean DEBUG = false;

    /**
     * 库包名
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.talratra.guang.support";
}
