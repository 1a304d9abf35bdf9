package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 选加载器时的一个候选（AdLoaderSelector）：按价格从高到低排序，同一加载器只算一次。
 */
public class LoaderCandidate implements Comparable<LoaderCandidate> {

    public final AdLoader loader;

    public LoaderCandidate(AdLoader loader) {
        this.loader = loader;
    }

    public double getPrice() {
        return loader != null ? loader.getPrice() : 0.0;
    }

    @Override
    public int compareTo(LoaderCandidate other) {
        if (other == null) {
            return -1;
        }
        if (loader == other.loader) {
            return 0;
        }
        int byPrice = Double.compare(other.getPrice(), getPrice());
        if (byPrice != 0) {
            return byPrice;
        }
        // 同价时先缓存的在前，再按对象区分，两个加载器不会被当成同一个
        long ta = loader != null ? loader.getCacheTime() : 0L;
        long tb = other.loader != null ? other.loader.getCacheTime() : 0L;
        if (ta != tb) {
            return Long.compare(ta, tb);
        }
        return Integer.compare(System.identityHashCode(loader), System.identityHashCode(other.loader));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoaderCandidate)) {
            return false;
        }
        return loader == ((LoaderCandidate) o).loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }
}
