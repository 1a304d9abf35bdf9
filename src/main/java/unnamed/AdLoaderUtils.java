package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderUtils {

    // walks the chain with a slow and a fast pointer; returns the two loaders where they meet
    public static AdLoader[] findCycleLoaders(AdLoader loader) {
        if (loader == null || loader.getNext() == null) {
            return null;
        }
        AdLoader previous = loader;
        AdLoader slow = loader.getNext();
        AdLoader fast = loader.getNext().getNext();
        while (fast != null && fast.getNext() != null) {
            if (fast.getNext() == slow) {
                return new AdLoader[]{fast, slow};
            }
            if (fast == slow) {
                return new AdLoader[]{previous, slow};
            }
            previous = slow;
            slow = (slow != null) ? slow.getNext() : slow;
            fast = fast.getNext().getNext();
        }
        return null;
    }

}
