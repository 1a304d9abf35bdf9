package unnamed;

/**
 * 构建期生成的应用常量（BuildConfig）。
 */
public final class AppConstants2 {

    /** 是否为调试构建 */
    public static final boolean DEBUG_ENABLED = false;

    /** 应用包名 */
    public static final String APPLICATION_ID = "com.dalritro.pipi.wallpaper.base";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

}
