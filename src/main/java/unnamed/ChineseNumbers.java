/*
 * Turns the integer part of a number into Chinese numeral text, in either the ordinary or the
 * uppercase financial digit set, and also makes random Chinese characters and names. Each
 * toChineseNumber overload picks a digit table and hands a BigDecimal to toChineseWithUnits. That
 * method walks the unit scale from the largest unit down, recursing for multipliers of 10000 or
 * more and passing each block below 10000 to sectionToChinese. It inserts zero characters where
 * unit slots are skipped. randomWords calls randomChineseChar repeatedly, and randomName joins
 * NameGenerator results.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 此类是用于实现中文数字工具类,该类变量均以private,提供不同方法供外部调用
 */
public final class ChineseNumbers {

    /**
     * 构造方法
     */
    private ChineseNumbers() {
    }

    /**
     * Log tag passed to ErrorLogger when a conversion or a character decode fails.
     */
    private final static String TAG = "ho3"; // 日志标签

    // 汉字0-9和一些数字单位
    private static final String[] LOWER_DIGITS = {"零", "一", "二", "三", "四", "五", "六",
            "七", "八", "九", "十", "百", "千", "万", "亿", "兆"};

    // 大写数字, 用于生成金额
    private static final String[] UPPER_DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆",
            "柒", "捌", "玖", "拾", "佰", "仟", "万", "亿", "兆"};

    private static final int ZERO = 0;
    private static final int TEN = 10;

    // 基本单位
    private static final double[] UNIT_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 100, 1000, 10000, 1_00000000, 1_0000_00000000L};

    // 数字转换为中文的方法
    private static String toChineseWithUnits(final BigDecimal bigDecimal, final String[] chnUnits) {
        // A null input gives null rather than text.
        if (bigDecimal == null) return null;

        // 舍去小数部分
        BigDecimal bd = bigDecimal.setScale(ZERO, BigDecimal.ROUND_DOWN);
        // ROUND_DOWN truncates toward zero, so fractions are dropped and anything below 1,
        // negatives included, becomes the single zero character; e.g. 12.9 becomes 12, while -3.7
        // becomes -3 and yields 零.
        if (bd.doubleValue() < 1) return chnUnits[ZERO];

        StringBuilder buffer = new StringBuilder();

        // Scanning starts at index 15, the largest unit; indexes match the digit tables, so
        // chnUnits[unitPos] is that unit's character.
        int unitPos = UNIT_VALUES.length - 1;

        // The indices of the last two emitted units decide whether a 零 is needed where a unit slot
        // was skipped.
        int n, lastUnitPos = 0, secondToLastUnitPos = 0;

        for (; unitPos > 0; unitPos--) {
            if (bd.doubleValue() >= UNIT_VALUES[unitPos]) {
                // The multiplier comes from double division, so very large inputs are limited to
                // double precision.
                n = (int) (bd.doubleValue() / UNIT_VALUES[unitPos]);// 取出将要处理的数值

                bd = bd.subtract(BigDecimal.valueOf(n * UNIT_VALUES[unitPos])); // 减去已处理的部分
                // A multiplier of 10000 or more needs units of its own; e.g. 10^16 gives n = 10000
                // at 兆, written as 一万 followed by 兆.
                if (n >= 1_0000) {// 万以上的倍数递归处理
                    buffer.append(toChineseWithUnits(new BigDecimal(n), chnUnits));
                    buffer.append(chnUnits[unitPos]); // 加上单位
                    if (lastUnitPos > unitPos && lastUnitPos != 0) {
                        buffer.append(chnUnits[ZERO]);
                    }
                } else {
                    // Directly after the next higher unit, a zero is needed only when the group
                    // has no thousands digit; e.g. 100050000 emits 一亿, then n = 5 at 万 gets 零,
                    // giving 一亿零五万.
                    if (unitPos == 14 && lastUnitPos == 15 || unitPos == 13 && lastUnitPos == 14) // 上一次是兆,这次是亿｜上次是亿,这次是万
                    {
                        if (n < 1000) buffer.append(chnUnits[ZERO]);
                    } else if (lastUnitPos > unitPos && lastUnitPos != 0) {
                        buffer.append(chnUnits[ZERO]);
                    }

                    buffer.append(sectionToChinese(n, chnUnits));
                    buffer.append(chnUnits[unitPos]); // 加上单位
                }
                secondToLastUnitPos = lastUnitPos;
                lastUnitPos = unitPos;
            }

            // The method returns here as soon as the remainder drops below 10000, finishing with a
            // single section.
            double rest = bd.doubleValue();
            if (rest < 1_0000) {
                // A non-zero tail after 万 or a larger unit gets a leading zero when it has no
                // thousands digit; e.g. 10005 gives 一万零五.
                if (lastUnitPos >= 13 && rest >= 1) {
                    if (secondToLastUnitPos == 0) secondToLastUnitPos = lastUnitPos;

                    // When the last unit was 亿 or 兆, the 万 slot was skipped, so a zero is added
                    // even before a four-digit tail; e.g. 100001000 emits 一亿 with remainder 1000
                    // and gives 一亿零一千.
                    if (lastUnitPos != 13 && (secondToLastUnitPos == 14 || secondToLastUnitPos == 15)
                            && secondToLastUnitPos >= lastUnitPos) {
                        buffer.append(chnUnits[ZERO]);
                    } else if (rest < 1000) {
                        buffer.append(chnUnits[ZERO]);
                    }
                }
                // The remainder is below 10000 here, so the int cast keeps its value; a zero
                // remainder adds nothing.
                return buffer.append(sectionToChinese((int) rest, chnUnits)).toString();
            }
        }

        return buffer.toString();
    }

    // 把一个0~9999之间的整数转换为汉字的字符串，如果是0，则返回空字符串
    private static String sectionToChinese(final int section, final String[] chnUnitX) {
        int v = section;
        StringBuilder buffer = new StringBuilder();
        // Index j matches the tens, hundreds and thousands places, whose unit characters sit at
        // table indices 10 to 12.
        int[] divisors = {10, 100, 1000};
        // needZeroChar[j] stays true while the number reaches place j but no digit has been
        // written there; it decides whether a 零 stands in for that empty place.
        boolean[] needZeroChar = new boolean[3];
        needZeroChar[0] = v >= TEN;
        needZeroChar[1] = v >= 100;
        needZeroChar[2] = false;
        for (int j = 2; j >= 0; j--) {
            if (v >= divisors[j]) {
                int digit = v / divisors[j];
                v -= divisors[j] * digit;
                buffer.append(chnUnitX[digit]);
                buffer.append(chnUnitX[TEN + j]); // 十、百、千
                needZeroChar[j] = false;
            }

            // For 1005 the loop writes 一千, finds the hundreds place empty and adds 零, then skips a
            // second zero at tens because the hundreds flag is still set, giving 一千零五; 105 gives
            // 一百零五.
            if (v >= 1 && needZeroChar[j]) {
                if (j == 1) buffer.append(chnUnitX[ZERO]); // 十前加零
                else if (!needZeroChar[j + 1]) buffer.append(chnUnitX[ZERO]); // 个位前加零
            }
        }

        // A units digit of 1 to 9 indexes the table directly; the tens digit is always written, so
        // 12 gives 一十二.
        if (v >= 1) { // 个位
            buffer.append(chnUnitX[v]);
        }

        return buffer.toString();
    }

    // 相关API
    public static String toChineseNumber(final BigDecimal number, final boolean isLargeDigit) {
        // No exception handling on this path; a null BigDecimal gives null.
        return toChineseWithUnits(number, isLargeDigit ? UPPER_DIGITS : LOWER_DIGITS);
    }

    public static String toChineseNumber(final double number, final boolean isLargeDigit) {
        try {
            // BigDecimal.valueOf throws NumberFormatException for NaN or infinite values; the
            // exception is caught and logged, and the method returns null.
            return toChineseWithUnits(BigDecimal.valueOf(number), isLargeDigit ? UPPER_DIGITS : LOWER_DIGITS);
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "numberToCHN");
            return null;
        }
    }

    /**
     * 将字符串形式的数字转换成中文数字
     *
     * @param number  数字
     * @param isLargeDigit  是否大写
     */
    public static String toChineseNumber(final String number, final boolean isLargeDigit) {
        if (number != null) {
            try {
                // Text that BigDecimal cannot parse throws NumberFormatException; it is logged and
                // the method returns null.
                return toChineseWithUnits(new BigDecimal(number), isLargeDigit ? UPPER_DIGITS : LOWER_DIGITS);
            } catch (Exception e) {
                ErrorLogger.logError(TAG, e, "numberToCHN");
                return null;
            }
        }

        return null;
    }

    public static String randomWords(final int wordsCount) {
        StringBuilder buffer = new StringBuilder();
        // A zero or negative count gives an empty string.
        for (int i = 0; i < wordsCount; i++) {
            buffer.append(randomChineseChar());
        }

        return buffer.toString();
    }

    // 返回单个随机汉字的字符串
    public static String randomChineseChar() {
        // A new Random is created on each call.
        Random random = new Random();
        // The two bytes fall in 0xB0 to 0xD6 and 0xA1 to 0xFD and are decoded together as one GBK
        // double-byte sequence.
        int hight = Math.abs(random.nextInt(39)) + 0xB0; // 表示第一位
        int lower = Math.abs(random.nextInt(93)) + 0xA1; // 表示第二位
        int[] bytes = {hight, lower};

        // 转成字符字节数组
        byte[] theByte = {Integer.valueOf(bytes[0]).byteValue(), Integer.valueOf(bytes[1]).byteValue()};
        try {
            // If the GBK charset is unavailable, the exception is logged and an empty string is
            // returned.
            return new String(theByte, "GBK"); // 中文汉字
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "randomWord");
            return "";
        }
    }

    /**
     * 随机姓名
     *
     * @param surnames 姓氏
     * @param names 名字用字
     * @param nameLength 名字长度
     */
    public static String randomName(final String[] surnames, final String[] names, final int nameLength) {
        // Null or empty arrays give null.
        if (surnames == null || surnames.length == 0 || names == null || names.length == 0) return null;

        // NameGenerator.generate is called with count 1 for surnames and nameLength for names, and
        // the two results are concatenated.
        return NameGenerator.generate(surnames, 1) + NameGenerator.generate(names, nameLength);
    }

    /**
     * 随机姓名
     *
     * @param surnames 姓氏
     * @param names 名字用字
     */
    public static String randomName(final String[] surnames, final String[] names) {
        // The name length defaults to 1.
        return randomName(surnames, names, 1);
    }

}
