package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/**
 * 缓存广告列表（AdLoaderSelector.listCachedItems）的排序：价格高的在前，同价时先缓存的在前。
 */
public class AdEventComparator implements Comparator<AdEvent> {

    @Override
    public int compare(AdEvent a, AdEvent b) {
        AdLoader la = a != null ? a.getLoader() : null;
        AdLoader lb = b != null ? b.getLoader() : null;
        double pa = la != null ? la.getPrice() : 0.0;
        double pb = lb != null ? lb.getPrice() : 0.0;
        if (pa != pb) {
            return Double.compare(pb, pa);
        }
        long ta = la != null ? la.getCacheTime() : 0L;
        long tb = lb != null ? lb.getCacheTime() : 0L;
        return Long.compare(ta, tb);
    }
}
