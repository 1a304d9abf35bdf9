/*
 * A static wrapper around android.util.Log. Every call first passes isLoggable, which needs the
 * global switch to be on and SettingsProvider not to block the tag. The tag then goes through
 * formatTag, and a null message is dropped. Messages over 4000 characters are split into pieces on
 * the verbose, debug and info paths. The error and info paths can also hand one line per message
 * to FileUtils2.writeFileAsync under StorageConstants' package directory. Most public methods are
 * thin overloads that pass a fixed writeToFile flag or repeat a banner around a message.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class Logger3 {
    public static final int MAX_CHUNKS = 4;
    public static final int MAX_CHUNK_LENGTH = 4000;
    /**
     * This is read once when the class loads. formatTag returns any tag that already starts with
     * it unchanged.
     */
    private static final String TAG_PREFIX = StringCrypto.decrypt("");
    /**
     * Nothing is logged until setLoggingEnabled(true) is called, because isLoggable returns false
     * while this is off.
     */
    private static boolean loggingEnabled = false;

    /**
     * This is a single process-wide switch that every later call reads.
     */
    public static void setLoggingEnabled(boolean enabled) {
        long start = System.currentTimeMillis();
        Logger3.loggingEnabled = enabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isLoggingEnabled() {
        long start = System.currentTimeMillis();
        boolean result = loggingEnabled;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Warnings are never split, and a null message is dropped after the tag check.
     */
    public static void warn(String tag, String message) {
        long start = System.currentTimeMillis();
        if (Logger3.isLoggable(tag)) {
            String formattedTag = Logger3.formatTag(tag);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881062567L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Log.w(formattedTag, message);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062567L) {
            System.out.println(elapsed + "");
        }
    }



    /**
     * Breaking out of block3 (tag not loggable) and out of block4 (null message) both reach the
     * same timing tail without writing anything. The loop writes 4000-character pieces while the
     * text is longer than 4000 and chunkCount is at most 4, so at most five pieces go out before
     * the rest is sent in one final call. For example, 9000 characters give two pieces and then
     * the last 1000.
     */
    public static void verbose(String tag, String message) {
        long start = System.currentTimeMillis();
        block4:
        {
            block3:
            {
                String formattedTag;
                if (!Logger3.isLoggable(tag)) break block3;
                formattedTag = Logger3.formatTag(tag);
                if (message == null) break block4;
                int chunkCount = 0;
                block2:
                {
                    if (message.length() <= 4000) break block2;
                    while (!(message.length() <= 4000 || chunkCount > 4)) {
                        Log.v(formattedTag, message.substring(0, 4000));
                        message = message.substring(4000);
                        ++chunkCount;
                    }
                }
                Log.v(formattedTag, message);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062567L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062567L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This makes five separate info calls, and only the middle line carries the message after a
     * decrypted lead. Each line passes the tag check on its own.
     */
    public static void infoBanner(String tag, String message) {
        long start = System.currentTimeMillis();
        Logger3.info(tag, StringCrypto.decrypt(""));
        Logger3.info(tag, StringCrypto.decrypt(""));
        Logger3.info(tag, StringCrypto.decrypt("") + message);
        Logger3.info(tag, StringCrypto.decrypt(""));
        Logger3.info(tag, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This works like debugChunked, but it stops once chunkCount passes 8. Up to nine
     * 4000-character pieces (36000 characters) are written before the remainder.
     */
    public static void debugLong(String tag, String message) {
        long start = System.currentTimeMillis();
        block4:
        {
            block3:
            {
                String formattedTag;
                if (!Logger3.isLoggable(tag)) break block3;
                formattedTag = Logger3.formatTag(tag);
                if (message == null) break block4;
                int chunkCount = 0;
                block2:
                {
                    if (message.length() <= 4000) break block2;
                    while (!(message.length() <= 4000 || chunkCount > 8)) {
                        Log.d(formattedTag, message.substring(0, 4000));
                        message = message.substring(4000);
                        ++chunkCount;
                    }
                }
                Log.d(formattedTag, message);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062566L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The throwable is passed to Log.d only when the message is non-null. A null message drops
     * both.
     */
    public static void debugThrowable(String tag, String message, Throwable throwable) {
        long start = System.currentTimeMillis();
        block3:
        {
            block2:
            {
                String formattedTag;
                if (!Logger3.isLoggable(tag)) break block2;
                formattedTag = Logger3.formatTag(tag);
                if (message == null) break block3;
                Log.d(formattedTag, message, throwable);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062566L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This uses the same split limits as verbose (at most five full pieces before the remainder),
     * logged at debug level.
     */
    public static void debugChunked(String tag, String message) {
        long start = System.currentTimeMillis();
        block4:
        {
            block3:
            {
                String formattedTag;
                if (!Logger3.isLoggable(tag)) break block3;
                formattedTag = Logger3.formatTag(tag);
                if (message == null) break block4;
                int chunkCount = 0;
                block2:
                {
                    if (message.length() <= 4000) break block2;
                    while (!(message.length() <= 4000 || chunkCount > 4)) {
                        Log.d(formattedTag, message.substring(0, 4000));
                        message = message.substring(4000);
                        ++chunkCount;
                    }
                }
                Log.d(formattedTag, message);
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062566L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Errors go to logcat in one call, with no splitting. The file line is queued only after
     * Log.e, built from decrypted separators, the formatted tag, the message and CRLF.
     */
    public static void errorWithFile(String tag, String message, boolean writeToFile) {
        long start = System.currentTimeMillis();
        if (Logger3.isLoggable(tag)) {
            String formattedTag = Logger3.formatTag(tag);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881062565L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Log.e(formattedTag, message);
            if (writeToFile) {
                FileUtils2.writeFileAsync(StorageConstants.StoragePaths.packageDir, StringCrypto.decrypt("") + formattedTag + StringCrypto.decrypt("") + message + "\r\n");
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The loop runs only while chunkCount is at most 4, so the final Log.i may carry more than
     * 4000 characters. Because message is reassigned during splitting, the file line gets only the
     * text left after the loop. For 9000 characters, that is the last 1000.
     */
    public static void infoWithFile(String tag, String message, boolean writeToFile) {
        long start = System.currentTimeMillis();
        if (Logger3.isLoggable(tag)) {
            String formattedTag = Logger3.formatTag(tag);
            if (message == null) {
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881062566L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            if (message.length() > 4000) {
                int chunkCount = 0;
                while (message.length() > 4000 && chunkCount <= 4) {
                    Log.i(formattedTag, message.substring(0, 4000));
                    message = message.substring(4000);
                    ++chunkCount;
                }
            }
            Log.i(formattedTag, message);
            if (writeToFile) {
                FileUtils2.writeFileAsync(StorageConstants.StoragePaths.packageDir, StringCrypto.decrypt("") + formattedTag + StringCrypto.decrypt("") + message + "\r\n");
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so both get the decrypted default tag. A
     * tag that already starts with TAG_PREFIX is returned as is. Any other tag gets a decrypted
     * lead prepended.
     */
    private static String formatTag(String tag) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(tag)) {
            String result = StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062567L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        if (tag.startsWith(TAG_PREFIX)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062567L) {
                System.out.println(elapsed + "");
            }
            return tag;
        }
        String result = StringCrypto.decrypt("") + tag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062567L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * This passes false, so info messages are split for logcat but never written to the file.
     */
    public static void info(String tag, String message) {
        long start = System.currentTimeMillis();
        Logger3.infoWithFile(tag, message, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /** Same as {@link #isLoggingEnabled()}, under the names some callers use. */
    public static boolean isEnabled() {
        return isLoggingEnabled();
    }

    public static boolean isLogEnabled() {
        return isLoggingEnabled();
    }

    /** Same as {@link #info(String, String)}. */
    public static void autoInfo(String tag, String message) {
        Logger3.info(tag, message);
    }

    /** Info log that is also written to the log file. */
    public static void infoWithFileTrace(String tag, String message) {
        Logger3.infoWithFile(tag, message, true);
    }

    /** Error log that is also written to the log file. */
    public static void errorWithFile(String tag, String message) {
        Logger3.errorWithFile(tag, message, true);
    }

    /**
     * The tag may be null and is handed to LogTag unchanged. No switch or block check happens
     * here.
     */
    public static LogTag createTag(@Nullable String tag) {
        long start = System.currentTimeMillis();
        LogTag result = new LogTag(tag);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062567L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * This is the logcat-only form of errorWithFile.
     */
    public static void error(String tag, String message) {
        long start = System.currentTimeMillis();
        Logger3.errorWithFile(tag, message, false);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * A throwable with no message is printed with printStackTrace on standard error, skipping
     * logcat and the file. Otherwise its message goes through error, which runs the tag check a
     * second time. A null throwable throws NullPointerException, but only once the tag passes the
     * check.
     */
    public static void errorThrowable(String tag, Throwable throwable) {
        long start = System.currentTimeMillis();
        block3:
        {
            if (!Logger3.isLoggable(tag)) break block3;
            String message = throwable.getMessage();
            if (message == null) {
                throwable.printStackTrace();
                break block3;
            }
            Logger3.error(tag, message);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This mirrors infoBanner at warn level. Each of the five lines is checked and written
     * separately.
     */
    public static void warnBanner(String tag, String message) {
        long start = System.currentTimeMillis();
        Logger3.warn(tag, StringCrypto.decrypt(""));
        Logger3.warn(tag, StringCrypto.decrypt(""));
        Logger3.warn(tag, StringCrypto.decrypt("") + message);
        Logger3.warn(tag, StringCrypto.decrypt(""));
        Logger3.warn(tag, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062566L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The switch is read first, so SettingsProvider is consulted only while logging is on. When it
     * is on, a tag is loggable unless the provider reports it as blocked.
     */
    private static boolean isLoggable(String tag) {
        long start = System.currentTimeMillis();
        if (loggingEnabled) {
            boolean result = !SettingsProvider.getInstance().isBlocked(tag);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881062565L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881062565L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

}
