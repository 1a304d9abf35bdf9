/*
 * Holds decrypted string constants and a set of storage directory paths built from them. Each
 * constant is produced by StringCrypto.decrypt when its interface is first initialized.
 * StoragePaths first derives its paths from the external storage root. updateStoragePaths can
 * later rebase them under the app's documents directory when all-files access is unavailable.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Interface fields are implicitly public static final, so every decrypt call in a given interface
 * runs once, when that interface is first initialized.
 */
public interface StorageConstants {
    String topText1 = StringCrypto.decrypt("");
    String topText2 = StringCrypto.decrypt("");
    String topText3 = StringCrypto.decrypt("");
    String topText4 = StringCrypto.decrypt("");
    /**
     * Joins each path segment below.
     */
    String separator = ConstantsHolder.VALUE_2;
    interface ExtendedStringConstants {
        String textA01 = StringCrypto.decrypt("");
        String textA02 = StringCrypto.decrypt("");
        String textA03 = StringCrypto.decrypt("");
        String textA04 = StringCrypto.decrypt("");
        String textA05 = StringCrypto.decrypt("");
        String textA06 = StringCrypto.decrypt("");
        String textA07 = StringCrypto.decrypt("");
        String textA08 = StringCrypto.decrypt("");
        String textA09 = StringCrypto.decrypt("");
        String textA10 = StringCrypto.decrypt("");
        String textA11 = StringCrypto.decrypt("");
        String textA12 = StringCrypto.decrypt("");
        String textA13 = StringCrypto.decrypt("");
        String textA14 = StringCrypto.decrypt("");
        String textA15 = StringCrypto.decrypt("");
        String textA16 = StringCrypto.decrypt("");
        String textA17 = StringCrypto.decrypt("");
        String textA18 = StringCrypto.decrypt("");
        String textA19 = StringCrypto.decrypt("");
        String textA20 = StringCrypto.decrypt("");
        String textA21 = StringCrypto.decrypt("");
        String textA22 = StringCrypto.decrypt("");
        String textA23 = StringCrypto.decrypt("");
        String textA24 = StringCrypto.decrypt("");
        String textA25 = StringCrypto.decrypt("");
        String textA26 = StringCrypto.decrypt("");
        String textA27 = StringCrypto.decrypt("");
        String textA28 = StringCrypto.decrypt("");

    }

    interface ShortStringConstants {
        String textB01 = StringCrypto.decrypt("");
        String textB02 = StringCrypto.decrypt("");
        String textB03 = StringCrypto.decrypt("");
        String textB04 = StringCrypto.decrypt("");
        String textB05 = StringCrypto.decrypt("");
        String textB06 = StringCrypto.decrypt("");
        String textB07 = StringCrypto.decrypt("");
        String textB08 = StringCrypto.decrypt("");
        String textB09 = StringCrypto.decrypt("");
        String textB10 = StringCrypto.decrypt("");
        String textB11 = StringCrypto.decrypt("");
        String textB12 = StringCrypto.decrypt("");
    }

    class StoragePaths {

        /**
         * These fields are static and mutable, so any value copied before updateStoragePaths runs
         * keeps the old external-storage path.
         */
        public static String rootPath = Environment.getExternalStorageDirectory().getPath();
        public static String baseDir = rootPath + separator + StringCrypto.decrypt("");
        public static String childDir = baseDir + separator + StringCrypto.decrypt("");
        /**
         * Places the app's package name between the base directory and a decrypted suffix.
         */
        public static String packageDir = baseDir + separator + AppUtils.getAppPackageName() + StringCrypto.decrypt("");
        public static String extraDir = baseDir + separator + StringCrypto.decrypt("");

        // Without all-files access on Android 11+, the paths are moved under the app's documents directory.
        @TargetApi(30)
        public static void updateStoragePaths(Context context) {
            long time = System.currentTimeMillis();

            // The SDK_INT check comes before isExternalStorageManager(), which exists only from
            // API 30, and short-circuiting keeps it from being called on older devices.
            if (context.getApplicationInfo().targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30
                    && !Environment.isExternalStorageManager()) {
                File documentsDir = FileUtils2.getAppFilesDir(context, Environment.DIRECTORY_DOCUMENTS);
                String documentsPath = documentsDir.getAbsolutePath();
                // Rebuilt in the same order as the initializers because each path is derived from
                // the one before it.
                rootPath = documentsPath;
                baseDir = rootPath + separator + StringCrypto.decrypt("");
                childDir = baseDir + separator + StringCrypto.decrypt("");
                packageDir = baseDir + separator + AppUtils.getAppPackageName() + StringCrypto.decrypt("");
                extraDir = baseDir + separator + StringCrypto.decrypt("");
            }
            long elapse = System.currentTimeMillis() - time;
            if ( elapse > 1744881062442L ) {
                System.out.println(elapse + "");
            }
        }
    }

}
