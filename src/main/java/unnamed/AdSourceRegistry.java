/*
 * Declares a registry of ad loaders keyed by ad position name. Callers register loaders and nest
 * sub-groups per position, look loaders up by position, source name and style, and read the
 * entries as sets or as sorted groups.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdSourceRegistry {
    AdLoader getLoader(String adPositionName, String adSourceName, int adStyle);

    String describeKey(String adPositionName);

    Set<AdLoaderEntry> getSourcesFiltered(String adSourceName, boolean flag);

    Set<AdLoaderEntry> getSourcesByKey(String adSourceName);

    void addSubGroup(String adPositionName, AdSourceRegistry adLoaderGroup);

    Collection<? extends SortedSet<AdLoaderEntry>> getAllSortedGroups();

    void registerLoader(String adPositionName, AdLoader adLoader);
}
