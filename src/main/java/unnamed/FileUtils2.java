/*
 * Static helpers for files on Android. They create, delete, copy and size files and folders, read
 * and write text and bytes, and handle gzip, zip extraction, assets, raw resources, MediaStore
 * entries and storage statistics. Most methods catch their own exceptions and report failure
 * through a false, null or empty result; unzipFile, copyStream and transferChars are among the few
 * that let exceptions escape. Text under external storage is written through writeTextToExternal
 * or appendTextToExternal, then writeSdcardFile, then writeExternalFile, and is read back through
 * readExternalFile and readExternalText, which build the same path from appFolder. The MediaStore
 * pair writeUriFile and readUriFile first resolve a content URI with getMediaUri.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @Desc: 文件操作工具类
 **/
public class FileUtils2 {

    /**
     * Decrypted folder name that appears twice in the external-storage path built by both
     * writeExternalFile and readExternalText, so changing it moves the write and the read location
     * together.
     */
    public final static String appFolder = StringCrypto.decrypt("");
    public final static String defaultFolder = StringCrypto.decrypt("");
    /**
     * Value that isNonEmpty compares its argument against.
     */
    private static String emptyString = StringCrypto.decrypt("");


    /**
     * Appends newText followed by lineSeperator to the external-storage file named by filePath,
     * creating parent folders as needed, and returns whether the write succeeded.
     */
    public static /*synchronized */boolean appendTextToExternal(Context context, String filePath, String newText, String lineSeperator) {
        long t1 = System.currentTimeMillis();
        boolean rawResult = writeSdcardFile(context, filePath, newText, true, lineSeperator);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        // Elapsed-time check repeated throughout the class: the elapsed milliseconds are printed
        // only when they exceed this fixed threshold, and the returned result is the same either
        // way.
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return rawResult;
    }

    /**
     * Creates path and any missing parent folders. An existing path, even a plain file, is left
     * alone, and a false result from mkdirs is not reported to the caller.
     */
    public static void createDirectory(String path) {
        long t1 = System.currentTimeMillis();
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


    }

    /**
     * Returns a File for path, creating it empty when missing. With overwriteCurrent false, an
     * existing file is deleted and recreated empty, and when none exists a sibling named path plus
     * a decrypted suffix is deleted instead. With true, an existing file keeps its content. Parent
     * folders are made before createNewFile, and failures are only printed, so the returned File
     * may not exist.
     */
    public static File createFile(String path, boolean overwriteCurrent) {
        long t1 = System.currentTimeMillis();
        File file = new File(path);
        if (!overwriteCurrent) {
            if (file.exists()) {
                file.delete();
            } else {
                File siblingFile = new File(path + StringCrypto.decrypt(""));
                if (siblingFile.exists()) {
                    siblingFile.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                File d = file.getParentFile();
                if (d != null && !d.exists()) {
                    d.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return file;
    }

    /**
     * Decodes b to text, gunzipping first when it starts with the gzip magic. b must hold at least
     * two bytes, or the indexing throws before the try. Lines are joined with no separator, so the
     * lines a and b come back as ab. On a decode error the text read so far is returned.
     */
    public static String readGzipString(byte[] b) {
        long t1 = System.currentTimeMillis();


        byte[] hb = new byte[2];
        hb[0] = b[0];
        hb[1] = b[1];
        // Example: the bytes 0x1F, 0x8B give (0x1F << 8) | 0x8B = 7936 + 139 = 8075, so gzip data
        // takes the GZIPInputStream path; any other first pair is read as plain text.
        int magic = readBigEndianShort(hb);
        boolean isGzipped;
        // 0x1F8B: the gzip header bytes read big-endian
        if (magic == 8075) {
            isGzipped = true;
        } else {
            isGzipped = false;
        }
        StringBuilder resultBuilder = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(b);
            if (isGzipped) {
                in = new GZIPInputStream(in);
            }
            // The charset name is a decrypted constant; 1000 is the reader's buffer size in chars.
            BufferedReader inStream = new BufferedReader(new InputStreamReader(in, StringCrypto.decrypt("")), 1000);

            for (; ; ) {
                String line = inStream.readLine();
                if (line == null) {
                    break;
                }
                resultBuilder.append(line);
            }
            in.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String resultString = resultBuilder.toString();

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return resultString;
    }


    public static String trimExtension(String str) {

        long t1 = System.currentTimeMillis();
        String result = str;
        if (str != null && str.length() > 0) {
            int i = str.lastIndexOf('.');
            if (i > -1 && i < (str.length())) {
                result = str.substring(0, i);
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Reads the whole file as text in a decrypted charset. Returns null for a null or empty path,
     * a missing file, or a read failure inside readStreamWithCharset.
     */
    public static String readFileToString(String path) {
        long t1 = System.currentTimeMillis();
        String result = null;
        if (path == null || "".equals(path)) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062543L) {
                System.out.println(diff + "");
            }
            return null;
        }


        File file = new File(path);

        if (!file.exists()) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062543L) {
                System.out.println(diff + "");
            }
            return null;
        }

        InputStream ips = null;
        try {
            ips = new FileInputStream(file);
            // readStreamWithCharset closes its reader and with it ips, so the close in finally
            // acts on an already closed stream, which FileInputStream tolerates.
            result = readStreamWithCharset(ips, StringCrypto.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ips != null) {
                try {
                    ips.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Compresses sourceBytes into an in-memory gzip stream. gzOut must be closed before
     * toByteArray, because closing writes the remaining deflate data and the gzip trailer. If
     * write throws, the close still runs and the bytes produced so far are returned; null comes
     * back only when the buffer was never created.
     */
    public static byte[] gzipBytes(byte[] sourceBytes) {
        long t1 = System.currentTimeMillis();
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzOut = null;
        byte[] resultBytes = null;
        try {
            out = new ByteArrayOutputStream();
            gzOut = new GZIPOutputStream(out);
            gzOut.write(sourceBytes);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzOut != null) {
                try {
                    gzOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                resultBytes = out.toByteArray();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return resultBytes;
    }

    /**
     * Creates an empty file at fullName and reports success. An existing file gives false unless
     * pIsOverwrittenIfExisting is set, in which case it is deleted first. A name ending in the
     * separator is refused, and missing parent folders are made, with false if that fails. Each
     * outcome prints a decrypted message around the name.
     */
    public static boolean createFileSafely(String fullName, boolean pIsOverwrittenIfExisting) {
        long t1 = System.currentTimeMillis();
        File file = new File(fullName);
        if (file.exists()) {
            if (!pIsOverwrittenIfExisting) {
                System.out.println(StringCrypto.decrypt("") + fullName + StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062541L) {
                    System.out.println(diff + "");
                }
                return false;
            } else {
                file.delete();
            }
        }

        if (fullName.endsWith(File.separator)) {
            System.out.println(StringCrypto.decrypt("") + fullName
                    + StringCrypto.decrypt(""));
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062541L) {
                System.out.println(diff + "");
            }
            return false;
        }

        if (!file.getParentFile().exists()) {
            System.out.println(StringCrypto.decrypt(""));
            if (!file.getParentFile().mkdirs()) {
                System.out.println(StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062541L) {
                    System.out.println(diff + "");
                }
                return false;
            }
        }

        try {
            // createNewFile returns false when the path already exists at this point, which is
            // reported as failure.
            if (file.createNewFile()) {
                System.out.println(StringCrypto.decrypt("")
                        + fullName + StringCrypto.decrypt(""));
            } else {
                System.out.println(StringCrypto.decrypt("")
                        + fullName + StringCrypto.decrypt(""));
                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062541L) {
                    System.out.println(diff + "");
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(StringCrypto.decrypt("") + fullName
                    + StringCrypto.decrypt(""));

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062541L) {
                System.out.println(diff + "");
            }
            return false;
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }
        return true;

    }

    /**
     * Loads the application icon of an APK file at sourcePath that need not be installed.
     * getPackageArchiveInfo parses the archive, and pointing sourceDir and publicSourceDir at it
     * makes loadIcon read resources from that file. Returns null when the archive cannot be parsed
     * or loading the icon runs out of memory.
     */
    public static Drawable getApkIcon(Context context, String sourcePath) {
        long t1 = System.currentTimeMillis();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(sourcePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo applicationInfo = info.applicationInfo;
            applicationInfo.sourceDir = sourcePath;
            applicationInfo.publicSourceDir = sourcePath;
            try {
                Drawable drawable = applicationInfo.loadIcon(pm);
                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062542L) {
                    System.out.println(diff + "");
                }
                return drawable;
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }

        return null;
    }

    /**
     * Queues an append of content to path on TaskExecutor and returns at once. The caller gets no
     * result and cannot tell when or whether the write happened, and writes from separate calls
     * are ordered only as the executor runs them.
     */
    public static void writeFileAsync(final String path, final String content) {
        long t1 = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                long t1 = System.currentTimeMillis();
                FileUtils2.writeTextFile(path, content, true);
                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062539L) {
                    System.out.println(diff + "");
                }

            }
        });

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


    }

    /**
     * Replaces fullFilename with b. createFile with false deletes any existing file and creates an
     * empty one along with its parent folders, then the bytes are written. Returns true only when
     * write, flush and close all finish.
     */
    public static boolean writeBytesToFile(byte[] b, String fullFilename) {
        long t1 = System.currentTimeMillis();
        boolean result = false;
        try {

            File file = createFile(fullFilename, false);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(b);
            fileOutputStream.flush();
            fileOutputStream.close();
            result = true;
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Writes bmp to path at quality 100 in the given format, after createFile has removed any old
     * file and made the parent folders. Returns false for a null or recycled bitmap or a failed
     * stream, and otherwise the result of compress.
     */
    public static boolean saveBitmap(Bitmap bmp, String path, Bitmap.CompressFormat format) {
        long t1 = System.currentTimeMillis();
        if (bmp == null || bmp.isRecycled()) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062541L) {
                System.out.println(diff + "");
            }
            return false;
        }
        boolean result = false;
        try {
            createFile(path, false);
            OutputStream stream = new FileOutputStream(path);
            result = bmp.compress(format, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Lists the absolute paths of regular files directly inside path, without descending into
     * subfolders. Returns null when path is missing or not a directory, and the list collected so
     * far, usually empty, when listing throws and the exception is caught.
     */
    public static ArrayList<String> listFilePaths(String path) {
        long t1 = System.currentTimeMillis();
        ArrayList<String> pathsList = new ArrayList<>();
        try {
            File f = new File(path);
            if (!f.exists() || !f.isDirectory()) {

                long t2 = System.currentTimeMillis();
                long diff = t2 - t1;
                if (diff > 1744881062543L) {
                    System.out.println(diff + "");
                }
                return null;
            }

            File[] files = f.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    pathsList.add(files[i].getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return pathsList;
    }

    // 时间戳转为可阅读的时间，本地化显示
    public static String formatTimestamp(Context context, long timestamp) {
        // Date and time formats follow the device locale and 12- or 24-hour setting read through
        // context. The two parts are joined with one space, and timestamp is taken as epoch
        // milliseconds, as Date expects.
        long t1 = System.currentTimeMillis();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(timestamp);
        String result = dateFormat.format(date) + " " + timeFormat.format(date);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Picks the largest unit the size reaches: 1073741824 is 1024 cubed, 1048576 is 1024 squared,
     * and 1024 is one kilo step. For the two middle tiers, one of two decrypted format strings is
     * chosen depending on whether the scaled value exceeds 100. Example: 5242880 bytes gives
     * 5242880 / 1048576 = 5.0, which takes the 1048576 tier with the format for values of 100 or
     * less.
     */
    public static String formatFileSize(long fileSize) {
        long t1 = System.currentTimeMillis();

        String result = null;
        if (fileSize >= 1073741824L) {
            result = String.format(StringCrypto.decrypt(""), (float) fileSize / 1073741824L);
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return result;
        }

        if (fileSize >= 1048576L) {
            float value = (float) fileSize / 1048576L;
            String format;
            if (value > 100) {
                format = StringCrypto.decrypt("");
            } else {
                format = StringCrypto.decrypt("");
            }
            result = String.format(format, value);
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return result;
        }

        if (fileSize >= 1024L) {
            float value = (float) fileSize / 1024L;
            String format;
            if (value > 100) {
                format = StringCrypto.decrypt("");
            } else {
                format = StringCrypto.decrypt("");
            }
            result = String.format(format, value);
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return result;
        }

        // Sizes under 1024, including 0 and negative values, are formatted as the raw long, not a
        // float.
        result = String.format(StringCrypto.decrypt(""), fileSize);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Sums file lengths under folder. A plain file returns its own length. For a folder, the
     * filter selects the direct children, and each child goes through getFileSize, which calls
     * back here with a null filter, so the filter applies only at the top level. Example: with a
     * filter accepting names ending in .log, a subfolder is counted only if its own name matches,
     * and then everything in it is summed. A null or missing folder gives 0, as does a folder
     * whose listFiles returns null.
     */
    public static long getFolderSize(File folder, FilenameFilter fileNameFilter) {
        long t1 = System.currentTimeMillis();
        long size = 0;
        if (folder == null || !folder.exists()) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return size;
        }

        if (!folder.isDirectory()) {
            size += folder.length();
        } else {
            File[] subFiles = folder.listFiles(fileNameFilter);
            if (subFiles != null) {
                for (File subfile : subFiles) {
                    size += getFileSize(subfile);
                }

            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }

        return size;
    }

    /**
     * Copies the bytes of srcFilePath into destFilePath, overwriting any content there, and
     * creates the destination's parent folders and file when missing. Returns silently when the
     * source is missing or the destination cannot be created, and copy errors are swallowed. The
     * outer finally runs the timing check on every exit, including the early returns.
     */
    public static void copyFileByPath(String srcFilePath, String destFilePath) {
        long t1 = System.currentTimeMillis();
        try {
            File srcFile = new File(srcFilePath);
            if (!srcFile.exists()) {
                return;
            }
            File destFile = new File(destFilePath);
            if (!destFile.exists()) {
                destFile.getParentFile().mkdirs();
                try {
                    destFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                inputStream = new FileInputStream(srcFile);
                outputStream = new FileOutputStream(destFile);
                byte[] buffer = new byte[1024 * 4];
                int length;
                // read returns -1 at end of stream and blocks until at least one byte is available
                // for a non-empty buffer, so > 0 stops the loop only at the end.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } catch (Exception e) {
            } finally {

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                }

                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (Exception e) {
                }
            }

        } finally {
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062541L) {
                System.out.println(diff + "");
            }
        }
    }

    /**
     * Deletes the marker file, named by a decrypted constant, that createDirWithMarker places in
     * dir; the folder and its other contents stay.
     */
    public static void deleteFileInDir(String dir) {
        long t1 = System.currentTimeMillis();
        File fileMarker = new File(dir, StringCrypto.decrypt(""));
        if (fileMarker.exists()) {
            try {
                fileMarker.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Ensures dir exists and holds the marker file that deleteFileInDir removes. An existing
     * marker is left as is; a failed mkdirs is ignored, and a failed marker creation is only
     * printed.
     */
    public static void createDirWithMarker(String dir) {
        long t1 = System.currentTimeMillis();
        File subFolder = new File(dir);
        if (!subFolder.exists()) {
            subFolder.mkdirs();
        }
        File fileMarker = new File(dir, StringCrypto.decrypt(""));
        if (!fileMarker.exists()) {
            try {
                fileMarker.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when there is none; archive.tar.gz
     * gives gz. The dot is searched for in the whole string, so a dot in a folder name counts too,
     * and a null path throws.
     */
    public static String getExtension(String path) {
        long t1 = System.currentTimeMillis();

        int i = path.lastIndexOf('.');
        String result = "";
        if (i != -1) {
            result = path.substring(i + 1, path.length());
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Copies every char from from to to in 4096-char chunks until read returns -1, and returns the
     * count. Neither side is closed here, and the int count is exact only up to Integer.MAX_VALUE
     * chars.
     */
    private static int transferChars(Reader from, Writer to) throws IOException {
        long t1 = System.currentTimeMillis();
        char[] buf = new char[1024 * 4];
        int totalRead = 0;
        for (; ; ) {
            int read = from.read(buf);
            if (-1 == read) {
                break;
            }
            to.write(buf, 0, read);
            totalRead += read;
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return totalRead;
    }

    /**
     * Reads the file into an array sized by file.length() with a single read call, and returns
     * null if the file cannot be opened. Closing fi releases the file handle held under the
     * wrapping streams.
     */
    public static byte[] readFileBytes(String fileName) {
        long t1 = System.currentTimeMillis();
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fi = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fi);
            BufferedInputStream bi = new BufferedInputStream(dis);
            buffer = new byte[(int) file.length()];
            bi.read(buffer);
            fi.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return buffer;
    }


    /**
     * Writes newText to a file under external storage whose path is the storage root, then
     * appFolder, a decrypted segment, appFolder again and filePath, with parent folders created
     * first. When appending, lineSeperator is added after the text so entries stay one per line;
     * when overwriting nothing is added. Returns true once the write succeeds, and logs the path
     * and text through Logger3.
     */
    private static boolean writeExternalFile(Context context, String filePath, String newText, boolean append, String lineSeperator) {

        long t1 = System.currentTimeMillis();

        String dataPath = Environment.getExternalStorageDirectory().getPath() + appFolder + StringCrypto.decrypt("") + appFolder + filePath;
        File file = null;

        boolean result = false;
        FileWriter fileWriter = null;

        try {
            file = new File(dataPath);

            File d = file.getParentFile();
            if (d != null && !d.exists()) {
                d.mkdirs();
            }

            // With append false, FileWriter truncates the file as soon as it opens, before newText
            // is written.
            fileWriter = new FileWriter(file, append);

            if (append) {
                newText += lineSeperator;
            }

            fileWriter.write(newText);
            result = true;
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + dataPath + StringCrypto.decrypt("") + newText);

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Extracts every entry of sourceFile under targetPath. Entries with empty names or names
     * containing a decrypted substring are skipped, and isInsideFolder drops any entry whose
     * resolved path lands outside targetPath. Folder entries become directories. File entries get
     * their parent folders made and their bytes copied in 1024-byte chunks, replacing existing
     * files. Errors, including an unreadable archive, propagate to the caller.
     */
    public static void unzipFile(String sourceFile, String targetPath) throws Exception {
        long t1 = System.currentTimeMillis();
        ZipFile zf = new ZipFile(sourceFile);
        Enumeration<? extends ZipEntry> enums = zf.entries();
        ZipEntry entry = null;
        String basePath = targetPath + File.separator;

        while (enums.hasMoreElements()) {
            entry = enums.nextElement();
            String entryName = entry.getName();
            if (!TextUtils.isEmpty(entryName) && !entryName.contains(StringCrypto.decrypt(""))) {

                String filePath = targetPath + File.separator + entryName;

                // Example: with targetPath /data/out and the entry name ../x, the canonical target
                // /data/x does not start with /data/out/, so the entry is skipped.
                if (!isInsideFolder(basePath, filePath)) {
                    continue;
                }

                if (entry.isDirectory()) {
                    File temp = new File(filePath);
                    if (!temp.exists()) {
                        temp.mkdirs();
                    }

                } else {
                    // The parent folder is everything before the last separator in filePath: an
                    // entry a/b.txt gives targetPath/a, which is created before the file is
                    // opened.
                    String storePath = filePath.substring(0, filePath.lastIndexOf(File.separator));
                    File directory = new File(storePath);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(targetPath + File.separator + entryName));
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(zf.getInputStream(entry));
                    int length;
                    byte b[] = new byte[1024];

                    while ((length = bufferedInputStream.read(b)) != -1) {
                        bufferedOutputStream.write(b, 0, length);
                    }

                    bufferedOutputStream.close();
                }
            }
        }

        zf.close();
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }
    }


    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, so the check sees
     * the real location. The base gets a trailing separator so that a sibling such as /data/out2
     * is not accepted as inside /data/out. The second clause accepts the base folder itself, since
     * /data/out plus a separator equals the base. Throws IOException when canonicalization fails.
     */
    private static boolean isInsideFolder(String basePath, String filePath) throws IOException {
        String base = new File(basePath).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String target = new File(filePath).getCanonicalPath();
        return target.startsWith(base) || (target + File.separator).equals(base);
    }

    /**
     * Overwrites the external-storage file named by filePath with newText; the empty separator is
     * not used when not appending.
     */
    public static boolean writeTextToExternal(Context context, String filePath, String newText) {

        long t1 = System.currentTimeMillis();
        boolean rawResult = writeSdcardFile(context, filePath, newText, false, "");
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return rawResult;
    }

    /**
     * Returns the first row's value of the single decrypted column requested from uri, or null
     * when the query gives no cursor or no rows. The cursor is closed in finally even when
     * getString throws.
     */
    private static String getDisplayName(Context context, Uri uri) {

        long t1 = System.currentTimeMillis();

        String result = null;
        Cursor c = null;
        try {
            String[] selectColumns = new String[]{StringCrypto.decrypt("")};
            c = context.getContentResolver().query(uri, selectColumns, null, null, null);

            if (c != null && c.moveToFirst()) {
                result = c.getString(c.getColumnIndex(StringCrypto.decrypt("")));
            }
        } finally {
            if (c != null) {
                c.close();
            }
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062545L) {
                System.out.println(diff + "");
            }

        }

        return result;
    }

    /**
     * Wrapper returning readExternalText's result: the file's text, or an empty string when it
     * cannot be read.
     */
    public static String readExternalFile(Context context, String filePath) {
        long t1 = System.currentTimeMillis();
        String result = readExternalText(context, filePath);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Copies from into to in 4096-byte chunks until end of stream and returns the byte count.
     * Neither stream is closed or flushed here, and the int count is exact only up to
     * Integer.MAX_VALUE bytes.
     */
    public static int copyStream(InputStream from, OutputStream to) throws IOException {
        long t1 = System.currentTimeMillis();
        byte[] buf = new byte[1024 * 4];
        int totalRead = 0;
        for (; ; ) {
            int read = from.read(buf);
            if (-1 == read) {
                break;
            }
            to.write(buf, 0, read);
            totalRead += read;
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return totalRead;
    }

    /**
     * Returns a file's length or the total length of everything under a folder, through
     * getFolderSize with no filter. getFolderSize calls back here for each child, which makes the
     * walk recursive.
     */
    public static long getFileSize(File folder) {
        long t1 = System.currentTimeMillis();

        long result = getFolderSize(folder, null);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Root of primary external storage as a path string, with no check that it is mounted.
     */
    public static String getExternalStoragePath() {
        long t1 = System.currentTimeMillis();
        String result = Environment.getExternalStorageDirectory().getPath();
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Single step between the public external-text writers and writeExternalFile; all arguments
     * pass through unchanged.
     */
    private static boolean writeSdcardFile(Context context, String filePath, String newText, boolean append, String lineSeperator) {
        long t1 = System.currentTimeMillis();


        boolean result = writeExternalFile(context, filePath, newText, append, lineSeperator);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Copies asset filename into a private app folder prepared by getPrivateFile, which deletes
     * any old copy first, and returns the destination path. The path is set before copying starts,
     * so a later copy failure still returns it, with a partial or empty file. Null comes back only
     * when the asset cannot be opened.
     */
    public static String copyAssetToFile(Context context, String filename) {
        long t1 = System.currentTimeMillis();
        InputStream in = null;
        FileOutputStream out = null;
        String newFileName = null;
        try {
            in = context.getAssets().open(filename);
            newFileName = FileUtils2.getPrivateFile(context, filename);
            File outFile = new File(newFileName);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
            // Setting in and out to null after closing them tells the finally block that nothing
            // is left to close.
            out.close();
            in.close();
            in = null;
            out.close();
            out = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                    out = null;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return newFileName;
    }

    /**
     * True when str1 differs from emptyString; a null str1 throws NullPointerException.
     */
    public static boolean isNonEmpty(String str1) {
        long t1 = System.currentTimeMillis();
        boolean result = !str1.equals(emptyString);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Returns everything before the last forward slash: /sdcard/docs/a.txt gives /sdcard/docs,
     * while /a and a string with no slash both give an empty string. Only '/' is recognized.
     */
    public static String getParentPath(String str) {
        long t1 = System.currentTimeMillis();

        String result = "";
        int index = str.lastIndexOf('/');
        if (index != -1) {
            result = str.substring(0, index);
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Builds the path of fileName inside a private app folder obtained from getDir with a
     * decrypted name and MODE_PRIVATE. An existing file there is deleted and recreated empty, so
     * the caller starts from nothing; a missing one is not created here. The resulting path is
     * logged.
     */
    private static String getPrivateFile(Context context, String fileName) {
        long t1 = System.currentTimeMillis();

        String privateLoc = StringCrypto.decrypt("");

        privateLoc = context.getDir(StringCrypto.decrypt(""), Context.MODE_PRIVATE).getAbsolutePath();
        File file = new File(privateLoc);

        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(privateLoc + File.separator + fileName);

            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        String result = file.getAbsolutePath();
        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + result);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Returns everything after the last forward slash: /sdcard/a.txt gives a.txt. A name with no
     * slash gives an empty string rather than the input, and so does a trailing slash.
     */
    public static String getFileName(String str) {
        long t1 = System.currentTimeMillis();

        String result = "";
        int index = str.lastIndexOf('/');
        if (index != -1) {
            result = str.substring(index + 1);
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Any exception, such as from a null path, gives false, the same as a missing file.
     */
    public static boolean fileExists(String filePath) {
        long t1 = System.currentTimeMillis();
        boolean result = false;
        try {
            File file = new File(filePath);
            result = file.exists();
        } catch (Exception e) {
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Opens the asset as a test and closes it at once; any failure to open, such as a missing
     * asset, makes the result false. A decrypted message with the path is logged in every case.
     */
    public static boolean assetExists(Context context, String filePath) {

        long t1 = System.currentTimeMillis();
        InputStream ips = null;
        boolean result = true;
        try {
            AssetManager am = context.getAssets();
            if (am != null) {
                ips = am.open(filePath);
            }
        } catch (Exception e) {

            e.printStackTrace();
            result = false;
        } finally {
            if (ips != null) {
                try {
                    ips.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        Log.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + filePath);
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Compares the external storage state with a decrypted constant; getStorageInfo runs the same
     * test before reading statistics.
     */
    public static boolean isExternalStorageMounted() {
        long t1 = System.currentTimeMillis();
        boolean result = StringCrypto.decrypt("").equals(Environment.getExternalStorageState());
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Writes newText to the MediaStore entry found or created by getMediaUri for filePath, and
     * returns false when no URI is available. The open mode is a decrypted string chosen by
     * append, and when appending lineSeperator goes after the text. The stream is cast to
     * FileOutputStream to reach its channel, so any other stream type throws ClassCastException
     * out of this method. Bytes come from getBytes in the platform default charset.
     */
    private static boolean writeUriFile(Context context, String filePath, String newText, boolean append, String lineSeperator) {
        long t1 = System.currentTimeMillis();
        boolean result = false;
        Uri uri = getMediaUri(context, filePath);
        if (uri == null) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062544L) {
                System.out.println(diff + "");
            }
            return false;
        }

        // getDisplayName runs an extra query, so it is called only when logging is on.
        if (Logger3.isLoggingEnabled()) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getDisplayName(context, uri) + StringCrypto.decrypt("") + uri.toString());
        }

        OutputStream os = null;

        FileChannel fc = null;
        try {
            if (append) {
                os = context.getContentResolver().openOutputStream(uri, StringCrypto.decrypt(""));
                newText += lineSeperator;
            } else {
                os = context.getContentResolver().openOutputStream(uri, StringCrypto.decrypt(""));
            }
            if (os != null) {
                fc = ((FileOutputStream) os).getChannel();
                if (!append) {
                    // Truncating first means a shorter new text leaves no tail of the old content
                    // behind.
                    fc.truncate(0);
                }
                fc.write(ByteBuffer.wrap(newText.getBytes()));
                result = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Resolves fileName to a MediaStore Files URI, inserting a new row when the lookup finds none.
     * The volume name, columns, selection and relative folder are decrypted constants chosen by
     * whether the SDK level is 29 or higher. When the query matches, the id from the first row
     * becomes an item URI; otherwise the inserted row's URI is returned. Any exception gives null.
     * Because readUriFile also calls this, reading a name that does not exist creates an entry for
     * it.
     */
    public static Uri getMediaUri(Context context, String fileName) {

        long t1 = System.currentTimeMillis();
        Uri result = null;
        ContentResolver contentResolver = context.getContentResolver();
        int sdkInt = Build.VERSION.SDK_INT;
        Uri uri = sdkInt >= 29 ? MediaStore.Files.getContentUri(StringCrypto.decrypt("")) : MediaStore.Files.getContentUri(StringCrypto.decrypt(""));

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt("")}, StringCrypto.decrypt(""), new String[]{fileName}, null);

            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(StringCrypto.decrypt("")));
                if (sdkInt >= 29) {
                    result = MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id);
                } else {
                    result = MediaStore.Files.getContentUri(StringCrypto.decrypt(""), id);
                }
            } else {
                //如果不存在，新建一条记录
                ContentValues values = new ContentValues();
                values.put(StringCrypto.decrypt(""), fileName);
                values.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // The relative path puts the new entry in a decrypted subfolder of the public
                // Documents folder.
                if (sdkInt >= 29) {
                    values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCrypto.decrypt(""));
                } else {
                    values.put(StringCrypto.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + StringCrypto.decrypt(""));
                }
                result = contentResolver.insert(uri, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062545L) {
                System.out.println(diff + "");
            }

        }


        return result;
    }

    /**
     * Writes newText to path, appending or replacing, after creating parent folders and an empty
     * file when needed. FileWriter uses the platform default charset, and errors are only printed,
     * so the caller cannot tell whether the write happened.
     */
    public static void writeTextFile(String path, String newText, boolean append) {

        long t1 = System.currentTimeMillis();

        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            FileWriter fileWriter = new FileWriter(path, append);
            fileWriter.write(newText);
            fileWriter.close();

        } catch (IOException e) {

            e.printStackTrace();
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Appends newText to path with no separator added.
     */
    public static void appendTextFile(String path, String newText) {

        long t1 = System.currentTimeMillis();

        writeTextFile(path, newText, true);

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Replaces file with everything read from input. The existing file is deleted first, and after
     * copying, flush and getFD().sync() push the data to storage before close. The caller keeps
     * ownership of input, which is not closed. The parent folder must already exist. Returns false
     * when opening, reading, writing or closing throws IOException, in which case part of the data
     * may already be on disk.
     */
    public static boolean writeStreamToFile(InputStream input, File file) {
        long t1 = System.currentTimeMillis();
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4 * 1024];
                int read;
                // An InputStream returns 0 only for a zero-length buffer, so >= 0 keeps looping
                // until -1 marks the end.
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.flush();
                try {
                    output.getFD().sync();
                } catch (IOException e) {
                    // Ignore unsyncable streams.
                }
                output.close();
            }
        } catch (IOException e1) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062541L) {
                System.out.println(diff + "");
            }

            return false;
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }


        return true;
    }

    /**
     * Combines the first two bytes into a big-endian 16-bit value. b[1] is masked to 0 to 255, but
     * b[0] is sign-extended: 0x1F, 0x8B give 8075, while 0x80, 0x00 give -32768. An array shorter
     * than two bytes throws.
     */
    public static int readBigEndianShort(byte[] b) {
        long t1 = System.currentTimeMillis();
        int num = ((b[0] << 8) | (b[1] & 0xFF));
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return num;
    }


    /**
     * Returns at most the first 128 bytes of raw resource resid, read with one call, as trimmed
     * text in the platform default charset; longer content is cut off. Returns null for a null
     * context, an empty resource or any failure, since even Errors are caught as Throwable.
     */
    public static String readRawResource(Context context, int resid) {
        long t1 = System.currentTimeMillis();

        if (context == null) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062543L) {
                System.out.println(diff + "");
            }
            return null;
        }

        InputStream is = null;
        String result = null;
        try {
            is = context.getResources().openRawResource(resid);
            if (is != null) {
                byte[] b = new byte[128];
                int size = is.read(b);
                if (size > 0) {
                    result = new String(b, 0, size);
                    result = result.trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Replaces the content of filename with content in the platform default charset.
     * FileOutputStream truncates on open and does not create missing parent folders, and failures
     * are only printed.
     */
    public static void overwriteTextFile(String filename, String content) {
        long t1 = System.currentTimeMillis();
        try {
            FileOutputStream fos = new FileOutputStream(filename);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }
    }

    /**
     * Returns the app-specific external folder for name, or the internal files folder when
     * getExternalFilesDir gives null; the fallback does not use name.
     */
    public static File getAppFilesDir(Context context, String name) {
        long t1 = System.currentTimeMillis();
        File sdcardDir = context.getExternalFilesDir(name);
        if (sdcardDir == null) {
            sdcardDir = context.getFilesDir();
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062545L) {
            System.out.println(diff + "");
        }
        return sdcardDir;
    }

    // Delete single file
    public static boolean deleteFile(String filePath) {

        long t1 = System.currentTimeMillis();
        boolean flag = false;

        // Returns true only if a file existed and was deleted; null, empty or whitespace-only
        // paths and missing files give false. A directory is deleted only if it is empty.
        if (filePath != null && !"".equals(filePath.trim())) {
            File file = new File(filePath);
            if (file.exists()) {
                flag = file.delete();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return flag;
    }


    // Copy file
    public static boolean copyFile(File srcFile, File destFile) {
        // writeStreamToFile deletes destFile and writes the copy, leaving the source stream open,
        // so it is closed here. A missing source throws FileNotFoundException, an IOException,
        // which makes the result false.
        long t1 = System.currentTimeMillis();
        boolean result;
        try {
            InputStream in = new FileInputStream(srcFile);
            try {
                result = writeStreamToFile(in, destFile);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            result = false;
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062541L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Reads path as text, with readTextDetectBom choosing the charset from the leading bytes; each
     * line ends with a newline in the result. A missing file gives an empty string.
     */
    public static String readTextFile(String path) {
        long t1 = System.currentTimeMillis();
        String result = "";

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            result = readTextDetectBom(fis);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Reads the file that writeExternalFile writes, using the same path of storage root,
     * appFolder, a decrypted segment, appFolder again and filePath. Parent folders are created
     * even on a read, and an unreadable or missing file gives an empty string. The content is
     * decoded as UTF-8 and logged.
     */
    public static String readExternalText(Context context, String filePath) {
        long t1 = System.currentTimeMillis();
        String result = "";

        String dataPath = Environment.getExternalStorageDirectory().getPath() + appFolder + StringCrypto.decrypt("") + appFolder + filePath;
        File file = null;
        FileInputStream fis = null;
        try {

            file = new File(dataPath);
            File d = file.getParentFile();
            if (d != null && !d.exists()) {
                d.mkdirs();
            }
            if (file.canRead()) {
                fis = new FileInputStream(file);
                // The array is sized from file.length() and filled by one read call.
                byte[] bytes = new byte[(int) file.length()];
                fis.read(bytes);
                result = new String(bytes, StandardCharsets.UTF_8);

                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + dataPath + StringCrypto.decrypt("") + result);
            }

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Copies asset filename into the app's internal files folder via openFileOutput and returns
     * that path. The path is computed after the copy whatever its outcome, so a failed copy still
     * returns it. openFileOutput rejects names containing a path separator with
     * IllegalArgumentException, which is not caught here.
     */
    public static String copyAssetToInternal(Context context, String filename) {
        long t1 = System.currentTimeMillis();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(filename);
            out = context.openFileOutput(filename, Context.MODE_PRIVATE);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
            out.close();
            in.close();
            in = null;
            out.close();
            out = null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        File file = new File(context.getFilesDir(), filename);
        String path = file.getPath();
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return path;
    }

    /**
     * Returns the text after the last dot, or the whole name when there is no dot or the dot is
     * last; null and empty names come back unchanged. Examples: a.txt gives txt, a. gives a.,
     * README gives README. getExtension, by contrast, returns an empty string when there is no
     * dot.
     */
    public static String getFileSuffix(String fileName) {
        long t1 = System.currentTimeMillis();
        String result = fileName;
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < (fileName.length() - 1)) {
                result = fileName.substring(i + 1);
            }
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Deletes dir and everything in it, depth first: files go through deleteFile and subfolders
     * through this method. The first failure stops the walk and returns false, leaving entries
     * already deleted gone and the rest in place. Returns false when dir is missing or not a
     * folder, and otherwise the result of deleting the emptied folder.
     */
    public static boolean deleteDirectory(String dir) {
        long t1 = System.currentTimeMillis();
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }

        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }


            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } // 删除子文件
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        if (!flag) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return false;
        }

        // 删除当前空目录
        boolean flag2 = dirFile.delete();

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }
        return flag2;
    }

    /**
     * Deletes a file or a folder tree, children first. Results for children are ignored, so the
     * return value only says whether the top entry itself was removed, which fails if any child
     * remained. Null, empty or missing paths give false.
     */
    public static boolean deleteRecursive(String fileOrDirectory) {

        long t1 = System.currentTimeMillis();
        boolean result = false;

        if (fileOrDirectory == null || "".equals(fileOrDirectory)) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return result;
        }
        File file = new File(fileOrDirectory);
        if (!file.exists()) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062542L) {
                System.out.println(diff + "");
            }
            return result;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursive(child.getAbsolutePath());
            }
        }

        result = file.delete();
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Byte counts filled by getStorageInfo: total capacity and space available to the app.
     */
    public static class StorageInfo {
        public long totalBytes;
        public long availableBytes;
    }

    /**
     * Returns capacity and available space of primary external storage. Returns null when the
     * storage state does not equal a decrypted constant or when StatFs rejects the path with
     * IllegalArgumentException.
     */
    public static StorageInfo getStorageInfo() {
        long t1 = System.currentTimeMillis();
        StorageInfo result = null;
        boolean exSdCardExist = Environment.getExternalStorageState()
                .equals(StringCrypto.decrypt(""));
        if (exSdCardExist) {
            File pathFile = Environment.getExternalStorageDirectory();
            try {
                StatFs statfs = new StatFs(pathFile.getPath());
                // 获取SDCard上BLOCK总数
                long nTotalBlocks = statfs.getBlockCount();
                // 获取SDCard上每个block的SIZE
                long nBlocSize = statfs.getBlockSize();
                // 获取可供程序使用的Block的数量
                long nAvailaBlock = statfs.getAvailableBlocks();
                // 获取剩下的所有Block的数量(包括预留的一般程序无法使用的块)
                statfs.getFreeBlocks();

                result = new StorageInfo();
                // The block counts are held as longs before multiplying, so the products are
                // computed in long arithmetic: 1000000 blocks of 4096 bytes give 4096000000, which
                // would overflow an int.
                result.totalBytes = nTotalBlocks * nBlocSize;
                result.availableBytes = nAvailaBlock * nBlocSize;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }
        return result;
    }

    /**
     * Returns everything before the last dot. Unlike trimExtension, a path with no dot gives an
     * empty string rather than the input: /sdcard/a.txt gives /sdcard/a, and /sdcard/readme gives
     * an empty string.
     */
    public static String getPathWithoutExtension(String path) {
        long t1 = System.currentTimeMillis();

        String result = "";
        int index = path.lastIndexOf('.');
        if (index != -1) {
            result = path.substring(0, index);
        }

        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062542L) {
            System.out.println(diff + "");
        }


        return result;
    }

    /**
     * Reads the MediaStore entry for pFileName as text, and returns an empty string when no URI is
     * available. getMediaUri creates an entry when none exists, so a name never written still gets
     * a URI with empty content. Each line gets a newline appended, so a non-empty result always
     * ends in one, and decoding uses the platform default charset.
     */
    private static String readUriFile(Context pContext, String pFileName) {

        long t1 = System.currentTimeMillis();

        Uri uri = getMediaUri(pContext, pFileName);
        if (uri == null) {

            long t2 = System.currentTimeMillis();
            long diff = t2 - t1;
            if (diff > 1744881062544L) {
                System.out.println(diff + "");
            }
            return "";
        }

        if (Logger3.isLoggingEnabled()) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + getDisplayName(pContext, uri) + StringCrypto.decrypt("") + uri.toString());
        }
        InputStream inputStream = null;
        String fileContent = "";
        try {

            inputStream = pContext.getContentResolver().openInputStream(uri);

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }

            fileContent = sb.toString();


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062545L) {
            System.out.println(diff + "");
        }


        return fileContent;
    }

    /**
     * Decodes all of is with the named charset through transferChars and returns the text, or null
     * when the charset is unknown or reading fails. Closing the reader also closes is, so the
     * caller cannot reuse the stream.
     */
    public static String readStreamWithCharset(InputStream is, String charsetName) {
        long t1 = System.currentTimeMillis();
        String result = null;
        StringWriter writer = null;
        InputStreamReader isr = null;
        try {
            writer = new StringWriter();
            isr = new InputStreamReader(is, charsetName);
            transferChars(isr, writer);
            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062543L) {
            System.out.println(diff + "");
        }


        return result;

    }

    /**
     * Reads the stream as lines in a decrypted charset picked from its first bytes, and returns
     * each line followed by a newline. On an error the lines read so far are returned. Closing the
     * reader also closes is.
     */
    public static String readTextDetectBom(InputStream is) {
        long t1 = System.currentTimeMillis();
        String result = "";
        BufferedReader br = null;
        try {
            BufferedInputStream bin = new BufferedInputStream(is);
            // mark(4) lets reset rewind after peeking at three bytes, so the reader gets the
            // stream from its first byte, including any byte order mark. With fewer than three
            // bytes, the unread slots stay 0 and the last branch is taken.
            bin.mark(4);
            byte[] first3bytes = new byte[3];
            bin.read(first3bytes);//找到文档的前三个字节并自动判断文档类型。
            bin.reset();
            // EF BB BF is the UTF-8 byte order mark, and FF FE and FE FF are the UTF-16
            // little-endian and big-endian marks, checked on two bytes only. Each branch passes
            // its own decrypted charset name.
            if (first3bytes[0] == (byte) 0xEF && first3bytes[1] == (byte) 0xBB
                    && first3bytes[2] == (byte) 0xBF) {

                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt("")));

            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFE) {

                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt("")));
            } else if (first3bytes[0] == (byte) 0xFE
                    && first3bytes[1] == (byte) 0xFF) {

                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt("")));
            } else if (first3bytes[0] == (byte) 0xFF
                    && first3bytes[1] == (byte) 0xFF) {

                br = new BufferedReader(new InputStreamReader(bin, StringCrypto.decrypt("")));
            } else {
                br = new BufferedReader(
                        new InputStreamReader(bin, StringCrypto.decrypt("")));
            }

            String str = br.readLine();

            while (str != null) {

                // A newline is added after each line, so text without a final newline gains one.
                result = result + str + "\n";

                str = br.readLine();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long diff = t2 - t1;
        if (diff > 1744881062544L) {
            System.out.println(diff + "");
        }


        return result;

    }

}
