package unnamed;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * Clears a path for AppDataCleaner: a folder is emptied (the folder itself stays), a file is deleted.
 * A path that does not exist counts as cleared.
 */
final class FileCleaner {

    private FileCleaner() {
    }

    static boolean clearPath(String path) {
        return path != null && clearFile(new File(path));
    }

    static boolean clearFile(File file) {
        if (file == null) {
            return false;
        }
        return file.isDirectory() ? FileUtils.deleteAllInDir(file) : FileUtils.delete(file);
    }
}
