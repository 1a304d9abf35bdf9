/*
 * Fixed build values for the app: package name, app and project ids, channel and platform codes,
 * signing and revision hashes, build type, debug switch, version code and name, a partner tag, a
 * record number and a run of empty string constants.
 */
package unnamed;

public final class AppConstants {
    public static final String PACKAGE_NAME = "com.love.show";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String CHANNEL_CODE = "3030344";
    public static final String PLATFORM_CODE = "752707";
    public static final String SIGNING_HASH = "YOUR_SIGNING_HASH";
    public static final String PROJECT_ID = "YOUR_PROJECT_ID";
    public static final String REVISION_HASH = "08470ee385";
    public static final String BUILD_TYPE = "release";
    /**
     * Being a compile-time constant, this and the other primitive and String constants here are
     * inlined into the classes that read them, so changing one means recompiling those classes
     * too.
     */
    public static final boolean DEBUG_ENABLED = false;
    public static final int VERSION_CODE = 1090;
    public static final String VERSION_NAME = "1.0.9";
    public static final String PARTNER_TAG = "nice3030344_xiuxiu";
    public static final String ICP_RECORD_NUMBER = "粤ICP备2023108832号-9A";

    /**
     * Alias of ICP_RECORD_NUMBER, so both always hold the same text.
     */
    public static final String ICP_RECORD_NUMBER_2 = ICP_RECORD_NUMBER;

    public static final String PLACEHOLDER_A = "";
    public static final String PLACEHOLDER_B = "";
    public static final String PLACEHOLDER_C = "";
    public static final String PLACEHOLDER_D = "";
    public static final String PLACEHOLDER_E = "";
    public static final String PLACEHOLDER_F = "";

    public static final String PLACEHOLDER_G = "";
    public static final String PLACEHOLDER_H = "";
    public static final String PLACEHOLDER_I = "";

    public static final String PLACEHOLDER_J = "";
    public static final String PLACEHOLDER_K = "";
    public static final String PLACEHOLDER_L = "";
    public static final String PLACEHOLDER_M = "";
    public static final String PLACEHOLDER_N = "";

    public static final String PLACEHOLDER_O = "";

    public static final String PLACEHOLDER_P = "";
    public static final String PLACEHOLDER_Q = "";

}
