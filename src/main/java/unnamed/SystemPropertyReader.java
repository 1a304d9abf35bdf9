package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads a system property three ways; each gives "" when it finds nothing.
 */
public class SystemPropertyReader {

    /**
     * Through android.os.SystemProperties (hidden API, reached by reflection).
     */
    public static String readProperty(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Object value = clazz.getMethod("get", String.class, String.class).invoke(null, name, "");
            return value == null ? "" : value.toString().trim();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Through the getprop command.
     */
    public static String readPropertyAlt(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Process process = null;
        try {
            process = new ProcessBuilder("getprop", name).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Throwable e) {
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * From the build.prop file.
     */
    public static String readPropertyFallback(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        File file = new File(android.os.Environment.getRootDirectory(), "build.prop");
        try (InputStream in = new FileInputStream(file)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(name, "").trim();
        } catch (Throwable e) {
            return "";
        }
    }
}
