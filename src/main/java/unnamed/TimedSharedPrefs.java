/*
 * Wraps one private SharedPreferences file, opened by name, with typed getters and setters. Every
 * write opens a fresh editor and saves with commit(), which blocks the calling thread until the
 * write finishes. Getters without a default return zero, false or an empty string for missing
 * keys, so contains is the only way to tell a stored zero from an absent key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class TimedSharedPrefs {

    /**
     * Bound once in the constructor; every method reads or writes this same file.
     */
    private SharedPreferences prefs;

    /**
     * MODE_PRIVATE keeps the file readable only by this app; instances that use the same name
     * share the same stored data.
     */
    public TimedSharedPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Only removeKey returns commit's result; the put methods ignore whether the write succeeded.
     */
    public boolean removeKey(String key) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        boolean result = editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Storing a null value through putString removes the key, so a later getString returns the
     * empty default.
     */
    public void putString(String key, String value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * As with every typed getter here, a key stored under a different type throws
     * ClassCastException instead of returning the default.
     */
    public boolean getBoolean(String key, boolean defValue) {
        long startTime = System.currentTimeMillis();
        boolean result = prefs.getBoolean(key, defValue);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    /**
     * Returns 0 both for a missing key and for a stored 0L.
     */
    public long getLong(String key) {
        long startTime = System.currentTimeMillis();
        long result = prefs.getLong(key, 0L);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public int getInt(String key) {
        long startTime = System.currentTimeMillis();
        int result = prefs.getInt(key, 0);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public float getFloat(String key) {
        long startTime = System.currentTimeMillis();
        float result = prefs.getFloat(key, 0.0F);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void putBoolean(String key, boolean value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public void putLong(String key, long value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public boolean contains(String key) {
        long startTime = System.currentTimeMillis();
        boolean result = prefs.contains(key);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void putInt(String key, int value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Falls back to an empty string, never null, for a missing key, so callers cannot tell empty
     * from unset without contains.
     */
    public String getString(String key) {
        long startTime = System.currentTimeMillis();
        String result = prefs.getString(key, "");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }

    public void putFloat(String key, float value) {
        long startTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Same lookup as getBoolean(key, false).
     */
    public boolean getBooleanOrFalse(String key) {
        long startTime = System.currentTimeMillis();
        boolean result = prefs.getBoolean(key, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881062575L) {
            System.out.println(elapsed + "ms)");
        }
        return result;
    }
}
