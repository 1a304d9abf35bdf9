package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * LoaderManager drops a pooled loader that nothing references any more: the position it loaded for
 * (its AdPositionManager and play id) is handed over to the pool's best remaining loader.
 */
final class LoaderSwitcher {

    private LoaderSwitcher() {
    }

    static void switchLoader(AdLoader loader, AdLoader fallback) {
        AdPositionManager manager = loader.getPositionManager();
        if (manager == null || fallback == null || fallback == loader) {
            return;
        }
        fallback.attachManager(manager, loader.getPlayId());
    }
}
