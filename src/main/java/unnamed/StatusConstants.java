/*
 * Holds four string keys decrypted through StringCipher when the class loads, and four int status
 * constants from 0 to 3. The static getters each return one of those constants without computing
 * anything.
 */
package unnamed;

public class StatusConstants {
    public static final String KEY_FIRST = StringCipher.decrypt("");
    public static final String KEY_SECOND = StringCipher.decrypt("");
    public static final String KEY_THIRD = StringCipher.decrypt("");
    public static final String KEY_FOURTH = StringCipher.decrypt("");

    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;

    public static int getStatusTwoCode() {
        return STATUS_ONE;
    }

    public static int getStatusThreeCode() {
        return STATUS_TWO;
    }

    public static int getStatusZeroCode() {
        return STATUS_ZERO;
    }

    public static int getStatusOneCode() {
        return STATUS_THREE;
    }


}
