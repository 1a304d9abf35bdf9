package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Joins the loader a chain node shows with the loaders it replaced: when the shown loader fails, the backup the
 * selector found takes over if it pays more than the original loader, else the original loader does (as the head
 * node sets it for its best loader).
 */
public class AdLoaderMerger {

    public static void merge(AdLoader shown, AdLoader original, AdLoader backup) {
        if (shown == null) {
            return;
        }
        AdLoader fallback = backup == null || original != null && !(backup.getPrice() > original.getPrice()) ? original : backup;
        if (fallback != shown) {
            shown.setFallback(fallback);
        }
    }
}
