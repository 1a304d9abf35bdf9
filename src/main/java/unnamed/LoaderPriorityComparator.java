package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * Orders the loaders that the four pools offer a position (AdPositionManager.createLoader takes the first):
 * higher priority first; a missing loader last. Equal priorities keep their order, so the earlier pool wins,
 * as in LoaderManager.pickHigherPriority.
 */
public class LoaderPriorityComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader first, AdLoader second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return 1;
        }
        if (second == null) {
            return -1;
        }
        return Integer.compare(second.getPriority(), first.getPriority());
    }
}
