/*
 * Formats dates and millisecond timestamps as strings and compares times with a preset date. Every
 * path goes through getFormat, which keeps one ThreadLocal<SimpleDateFormat> per
 * pattern-and-locale pair in a map guarded by the class lock, so each thread gets its own
 * formatter. Empty patterns fall back to defaultPattern, and formatting failures return an empty
 * string instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期格式化工具
 */
public class DateUtils {
    public static final String auxiliaryValue = StringCrypto.decrypt("");

    public static final String defaultPattern = StringCrypto.decrypt("");

    /**
     * Keyed by pattern plus locale and only touched inside the synchronized getFormat, because
     * HashMap is not synchronized.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * 格式化日期
     *
     * @param time   日期
     * @param format 格式化字符串
     * @param locale 地区
     *
     * @return 格式化好后的字符串
     */
    public static String formatDate(Date time, String format, Locale locale) {
        if (TextUtils.isEmpty(format)) {
            format = defaultPattern;
        }
        String formattedTime = "";
        SimpleDateFormat format1 = getFormat(format, locale);
        // getFormat returns null when the SimpleDateFormat constructor rejects the pattern, for
        // example an illegal pattern letter, so the caller gets an empty string.
        if (format1 == null) {
            return "";
        }
        try {
            formattedTime = format1.format(time);
        } catch (IllegalArgumentException ignored) {
        }
        return formattedTime;

    }

    private synchronized static SimpleDateFormat getFormat(final String format, final Locale local) {
        // 按格式和地区分别缓存
        String cacheKey = format + "|" + local;
        ThreadLocal<SimpleDateFormat> sdf = formatCache.get(cacheKey);
        if (sdf == null) {
            sdf = new ThreadLocal<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat initialValue() {
                    return createFormat();
                }

                public SimpleDateFormat createFormat() {
                    SimpleDateFormat sdf2 = null;
                    try {
                        if (local == null) {
                            sdf2 = new SimpleDateFormat(format, Locale.getDefault());
                        } else {
                            sdf2 = new SimpleDateFormat(format, local);
                        }

                    } catch (Exception e) {
                    }
                    return sdf2;
                }
            };

            // The entry is stored only when this thread could build a formatter, so an invalid
            // pattern is never cached and is tried again on each call.
            if ((sdf.get()) != null) {
                formatCache.put(cacheKey, sdf);
            }
        }
        // On a cache hit from another thread, initialValue runs here and builds this thread's own
        // instance; later calls on the same thread reuse it.
        return sdf.get();
    }

    /**
     * 格式化毫秒值
     *
     * @param time   时间
     * @param format 格式
     *
     * @return 格式化字符串
     */
    public static String formatMillis(long time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = defaultPattern;
        }
        String formattedTime = "";
        SimpleDateFormat format1 = getFormat(format, Locale.getDefault());
        if (format1 == null) {
            return "";
        }
        try {
            // The long is boxed and goes through DateFormat.format(Object), which treats a Number
            // as epoch milliseconds.
            formattedTime = format1.format(time);
        } catch (IllegalArgumentException ignored) {
        }
        return formattedTime;

    }

    /**
     * @param time   时间
     * @param locale 地区
     *
     * @return 返回地区日期
     */
    public static String formatDateWithLocale(Date time, Locale locale) {
        return formatDate(time, defaultPattern, locale);
    }

    /**
     * 是否晚于预设时间
     *
     * @param time 时间
     *
     * @return true or false
     */
    public static boolean isAfterPresetDate(Date time) {
        Date afterDate;
        try {
            // Parses the preset date string with defaultPattern in the default locale; a string
            // that does not match makes the method return false.
            afterDate = getFormat(defaultPattern, Locale.getDefault()).parse(StringCrypto.decrypt(""));
        } catch (ParseException ignored) {
            return false;
        }
        return (time.after(afterDate));
    }

    /**
     * 格式化日期，以defaultPattern为格式
     *
     * @param time 时间
     *
     * @return 字符串格式化日期
     */
    public static String formatDateDefault(Date time) {
        return formatDateWithPattern(time, defaultPattern);
    }

    /**
     * 预设时间是否早于给定时间
     *
     * @param mills 毫秒值
     *
     * @return true or false
     */
    public static boolean isBeforeTime(long mills) {
        Date afterDate;
        try {
            afterDate = getFormat(defaultPattern, Locale.getDefault()).parse(StringCrypto.decrypt(""));
            if (afterDate == null) {
                return false;
            }
        } catch (ParseException ignored) {
            return false;
        }
        // The comparison is strict, so mills equal to the preset date's epoch milliseconds returns
        // false.
        return afterDate.getTime() < mills;
    }

    /**
     * 格式化日期
     *
     * @param time    日期
     * @param pattern 日期格式
     *
     * @return 格式化后的日期字符串
     */
    public static String formatDateWithPattern(Date time, String pattern) {
        return formatDate(time, pattern, Locale.getDefault());
    }


}
