/*
 * Maps null to the empty string and returns any other string unchanged; the timing check prints
 * only when the elapsed time exceeds the constant.
 */
package unnamed;

public class TextUtils2 {
    /**
     * 字符串为null转为空字符
     * Convert null strings to empty strings.
     */
    public static String nullToEmpty(String string) {
        long startTime = System.currentTimeMillis();
        if (string == null) {
            string = "";
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062550L) {
            System.out.println(elapsed + "ms)");
        }
        return string;
    }


}
