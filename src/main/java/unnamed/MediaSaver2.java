/*
 * Saves videos and images into the shared DCIM area, choosing the route by SDK level. Below 29 it
 * writes files under the public DCIM directory in a folder named after the package and asks the
 * media scanner to index them. At 29 and above it inserts a MediaStore row, streams the bytes into
 * it and then updates that row. saveVideo, saveBitmap and saveImageFile are the entry points, and
 * saveImageFile decodes a file and reuses saveBitmap. Every save path returns a boolean and prints
 * exceptions instead of throwing them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Copies the source file byte for byte into DCIM/<package>/<same name>, creating the folder if
     * needed, and then requests a media scan of the copy. The source file is left in place.
     */
    private static boolean copyVideoLegacy(Context context, String path) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(path);
        File target = new File(externalStoragePublicDirectory, context.getPackageName() + File.separator + file.getName());
        FileInputStream fileInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            target.getParentFile().mkdirs();
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(target));
            // Copies in 1 KB chunks; a read of 0 or -1 ends the loop.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
            // The scan runs asynchronously, so true is returned before the callback logs the
            // result.
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{StringDecryptor.decrypt("")},
                    (scannedPath, uri) -> Log.d(TAG, StringDecryptor.decrypt("") + scannedPath + " " + String.valueOf(uri)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing the buffered output also flushes its last partially filled buffer to the
            // file.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = 29)
    private static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        // Picks the external images collection when the storage state equals a string returned by
        // StringDecryptor.decrypt; otherwise it uses the internal collection.
        Uri collection = Environment.getExternalStorageState().equals(StringDecryptor.decrypt("")) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        ContentValues values = buildImageValues(context);
        Uri insert = context.getContentResolver().insert(collection, values);
        // insert returns null when no row was created, so nothing has been written and the method
        // reports false.
        if (insert == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(insert);
            // Compresses as JPEG at quality 100. The boolean from compress is ignored, so success
            // depends only on no exception being thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The values are cleared so the update changes only the single column set to 0 here.
            // The other columns written at insert stay as they were.
            values.clear();
            values.put(StringDecryptor.decrypt(""), (Integer) 0);
            context.getContentResolver().update(insert, values, null, null);
            return true;
        } catch (Exception e) {
            // Drop the half-written entry
            context.getContentResolver().delete(insert, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the row for a new video. On SDK 29 and above it adds a relative path DCIM/<package>.
     * It then stores the file name under two keys, a fixed StringDecryptor value, the given time
     * under three keys and the file length in bytes.
     */
    public static ContentValues buildVideoValues(Context context, File file, long time) {
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put(StringDecryptor.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        contentValues.put(StringDecryptor.decrypt(""), file.getName());
        contentValues.put(StringDecryptor.decrypt(""), file.getName());
        contentValues.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(time));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(file.length()));
        return contentValues;
    }

    @RequiresApi(api = 29)
    public static ContentValues buildImageValues(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecryptor.decrypt(""), System.currentTimeMillis() + StringDecryptor.decrypt(""));
        contentValues.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        contentValues.put(StringDecryptor.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        contentValues.put(StringDecryptor.decrypt(""), (Integer) 1);
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
        contentValues.put(StringDecryptor.decrypt(""), Long.valueOf(System.currentTimeMillis()));
        return contentValues;
    }

    /**
     * Runs only when both the device and the app's target SDK are 29 or higher. Otherwise it
     * copies nothing and leaves the file, and the caller still updates the row. On success the
     * source file is deleted, so the MediaStore copy is the only one left.
     */
    private static void copyToMediaStore(Context context, ContentResolver contentResolver, File file, Uri uri) throws IOException {
        if (Build.VERSION.SDK_INT >= 29 && context.getApplicationInfo().targetSdkVersion >= 29) {
            OutputStream openOutputStream = contentResolver.openOutputStream(uri);
            // If the copy throws, the exception propagates to saveVideoToMediaStore, which returns
            // false.
            Files.copy(file.toPath(), openOutputStream);
            openOutputStream.close();
            file.delete();
        }
    }

    private static boolean saveVideoToMediaStore(Context context, String path) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            File file = new File(path);
            Uri uri = Environment.getExternalStorageState().equals(StringDecryptor.decrypt("")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            // Must run before copyToMediaStore: that method deletes the file, after which length()
            // would no longer give its real size.
            ContentValues videoValues = buildVideoValues(context, file, System.currentTimeMillis());
            Uri insert = contentResolver.insert(uri, videoValues);
            copyToMediaStore(context, contentResolver, file, insert);
            videoValues.clear();
            videoValues.put(StringDecryptor.decrypt(""), (Integer) 0);
            context.getContentResolver().update(insert, videoValues, null, null);
            // Broadcasts an intent whose action comes from StringDecryptor.decrypt and whose data
            // is the new row's Uri.
            context.sendBroadcast(new Intent(StringDecryptor.decrypt(""), insert));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveVideo(Context context, String path) {
        Log.d(TAG, StringDecryptor.decrypt("") + path + StringDecryptor.decrypt(""));
        // Below SDK 29 the file is copied into public DCIM; otherwise it goes through MediaStore.
        if (Build.VERSION.SDK_INT < 29) {
            return copyVideoLegacy(context, path);
        }
        return saveVideoToMediaStore(context, path);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        // A null bitmap returns false without touching storage. This includes the null that
        // decodeFile gives in saveImageFile when a file cannot be decoded.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 29) {
            return saveBitmapLegacy(context, bitmap);
        }
        return saveBitmapToMediaStore(context, bitmap);
    }

    /**
     * Writes to DCIM/<package>/<millis><suffix> and recycles the bitmap after compressing, so a
     * caller must not reuse the bitmap on this path. The MediaStore path leaves the bitmap intact.
     */
    private static boolean saveBitmapLegacy(Context context, Bitmap bitmap) {
        File externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(externalStoragePublicDirectory, context.getPackageName() + File.separator + System.currentTimeMillis() + StringDecryptor.decrypt(""));
        OutputStream outputStream = null;
        boolean compressed;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
            compressed = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan is requested even when compression failed, and the method returns the compress
        // result either way.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{StringDecryptor.decrypt("")},
                (scannedPath, uri) -> Log.d(TAG, StringDecryptor.decrypt("") + scannedPath + " " + String.valueOf(uri)));
        return compressed;
    }

    /**
     * Decodes the whole file into memory and saves it as a new JPEG. The source file is neither
     * modified nor deleted.
     */
    public static boolean saveImageFile(Context context, String path) {
        Log.d(TAG, StringDecryptor.decrypt("") + path + StringDecryptor.decrypt(""));
        try {
            return saveBitmap(context, BitmapFactory.decodeFile(path));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
