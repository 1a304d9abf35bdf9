package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A cache task of AdTaskFactory: puts a loaded loader into the loader pool its type uses
 * (registry, first, fourth or third pool) and reports the caching with the event record.
 */
public interface AdTask {

    void execute(ProductRecord eventRecord, AdLoader adLoader);
}
