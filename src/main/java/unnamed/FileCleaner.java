package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Clears a path: a folder loses everything in it (the folder stays), a file is deleted.
 */
public final class FileCleaner {

    public static boolean clearPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return clearFile(new File(path));
    }

    public static boolean clearFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        File[] children = file.listFiles();
        if (children == null) {
            return true;
        }
        boolean result = true;
        for (File child : children) {
            if (child.isDirectory()) {
                result &= clearFile(child) && child.delete();
            } else {
                result &= child.delete();
            }
        }
        return result;
    }

    private FileCleaner() {
    }
}
