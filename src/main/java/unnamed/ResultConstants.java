/*
 * Holds shared integer result codes and twenty-three string keys as static constants. The int
 * codes are compile-time constants copied into the code that uses them, so reading them never
 * initialises this class. Touching any KEY_ field runs every StringCrypto.decrypt call below
 * during class initialisation. If decrypt throws there, the class fails to initialise with
 * ExceptionInInitializerError.
 */
package unnamed;

public class ResultConstants {

    public static final int ERROR_CODE_507 = 507;
    public static final int ERROR_CODE_701 = 701;
    public static final int ERROR_CODE_515 = 515;
    public static final int ERROR_CODE_503 = 503;
    /**
     * This is the only negative code; the others are positive values between 503 and 701.
     */
    public static final int ERROR_CODE_NEG_500 = -500;
    public static final int ERROR_CODE_506 = 506;

    /**
     * These fields are not compile-time constants because each is computed by a method call. They
     * cannot be used as switch case labels.
     */
    public static final String KEY_01 = StringCrypto.decrypt("");

    public static final String KEY_02 = StringCrypto.decrypt("");

    public static final String KEY_03 = StringCrypto.decrypt("");

    public static final String KEY_04 = StringCrypto.decrypt("");

    public static final String KEY_05 = StringCrypto.decrypt("");

    public static final String KEY_06 = StringCrypto.decrypt("");

    public static final String KEY_07 = StringCrypto.decrypt("");

    public static final String KEY_08 = StringCrypto.decrypt("");

    public static final String KEY_09 = StringCrypto.decrypt("");

    public static final String KEY_10 = StringCrypto.decrypt("");

    public static final String KEY_11 = StringCrypto.decrypt("");

    public static final String KEY_12 = StringCrypto.decrypt("");

    public static final String KEY_13 = StringCrypto.decrypt("");

    public static final String KEY_14 = StringCrypto.decrypt("");

    public static final String KEY_15 = StringCrypto.decrypt("");

    public static final String KEY_16 = StringCrypto.decrypt("");

    public static final String KEY_17 = StringCrypto.decrypt("");

    public static final String KEY_18 = StringCrypto.decrypt("");

    public static final String KEY_19 = StringCrypto.decrypt("");

    public static final String KEY_20 = StringCrypto.decrypt("");

    public static final String KEY_21 = StringCrypto.decrypt("");

    public static final String KEY_22 = StringCrypto.decrypt("");

    public static final String KEY_23 = StringCrypto.decrypt("");
}
