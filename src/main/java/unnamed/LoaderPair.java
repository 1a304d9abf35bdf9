/*
 * Holds two AdLoader references in public mutable fields; both start as null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class LoaderPair {
    public AdLoader primaryLoader;
    public AdLoader secondaryLoader;
}
