/*
 * Static helpers for regex match counting, colour tinting, and null-safe emptiness and sign checks
 * on strings, arrays and ints.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValueUtils {
    /**
     * Shared baseline for the zero and sign checks below.
     */
    private static final int ZERO_VALUE = 0;

    /**
     * 计算字符串中符合特定正则表达式的匹配项数量
     *
     * @param input 待检测字符串
     * @return 符合条件的匹配项数量
     */
    public static int countMatches(String input) {
        // 使用混淆模块中的正则表达式
        String regex = StringCrypto.decrypt("");
        // The pattern is compiled on every call, and a null input makes matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        int count = ZERO_VALUE;

        // Each find resumes after the previous match, so matches are counted without overlap.
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public static ColorFilter createColorFilter(Context context, int i) {
        // Resolves colour resource i through the context and tints with SRC_ATOP, which keeps the
        // drawn shape's alpha.
        return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, i), BlendModeCompat.SRC_ATOP);
    }

    public static boolean isNotEmpty(String str) {
        // False for both null and the empty string.
        return !TextUtils.isEmpty(str);
    }

    public static boolean hasElements(int[] array) {
        // Null-safe: a null or empty array gives false.
        return array != null && array.length > 0;
    }

    public static boolean isNonZero(int value) {
        // Negative values count as non-zero here, unlike in isPositive, where zero and negatives
        // both give false.
        return value != ZERO_VALUE;
    }

    public static boolean isPositive(int value) {
        return value > ZERO_VALUE;
    }
}
