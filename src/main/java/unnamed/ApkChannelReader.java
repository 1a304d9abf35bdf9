/*
 * Resolves a numeric channel value for the installed app and caches it in the static channel
 * field. getChannel returns a non-empty cached value, else asks ChannelFinder, and only if that is
 * empty falls back to scanApkEntries, which reads the APK's zip entries once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

public class ApkChannelReader {
    /**
     * Matching APK entry name: null means not scanned yet, and empty means the scan found nothing,
     * so later calls skip the scan.
     */
    private static String channelEntryName;
    public static String channel;
    private static final String channelPrefix=StringCrypto.decrypt("");

    public static String getChannel(Context context) {
        long start=System.currentTimeMillis();
        if (!TextUtils.isEmpty(channel))
        {
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1744881076141L)
                System.out.println(elapsed+"");
            return channel;
        }

        channel  = ChannelFinder.findChannel (context);
        if (TextUtils.isEmpty(channel)) {
            if (channelEntryName == null) {
                scanApkEntries(context);
            }

            // The second piece after splitting by the separator becomes the channel; an empty
            // entry name yields one piece, so channel stays empty.
            String[] splitResult = channelEntryName.split(StringCrypto.decrypt(""));
            channel ="";
            if (splitResult.length >= 2) {
                channel = splitResult[1];
            }
            // Values Integer.parseInt rejects, including an empty string, reset channel to empty;
            // the next call then retries ChannelFinder but reuses the cached entry name.
            try {
                Integer.parseInt(channel);
            }catch (Exception e){
                channel ="";
            }
        }
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1744881076141L)
            System.out.println(elapsed+"");
        return channel;
    }

    private static synchronized void scanApkEntries(Context context) {
        long start=System.currentTimeMillis();
        String inputApkPath = context.getApplicationInfo().sourceDir;
        String entryPath = StringCrypto.decrypt("");
        java.util.zip.ZipFile zipFile = null;
        try {
            zipFile = new java.util.zip.ZipFile(inputApkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Later matches overwrite earlier ones, so the last matching entry wins.
                if (entryName.startsWith(entryPath)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set even when opening the APK fails, so the split in getChannel never sees null.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1744881076141L)
            System.out.println(elapsed+"");
    }
}
