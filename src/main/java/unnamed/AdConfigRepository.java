package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

/**
 * The stored strategy catalog of the ad config (AdConfigCache): the whole catalog as the strategy loader fetched it,
 * with single volumes (strategy tables) stored into it later.
 * <ul>
 * <li>{@link #saveVolume}: a volume converted from a downloaded strategy file goes into the archive, replacing the
 * archived volume of the same author;</li>
 * <li>{@link #updateVolume}: a volume replaces the stored volume of the same author wherever it stands (archive or
 * books), or joins the books.</li>
 * </ul>
 * A catalog is valid while it holds at least one volume.
 */
public final class AdConfigRepository {
    private static final String storeId = StringCrypto.decrypt("");
    private static final String catalogKey = StringCrypto.decrypt("");

    private static volatile Catalog cached;

    private AdConfigRepository() {
    }

    private static MMKV store() {
        return KeyValueStore.getStore(storeId);
    }

    public static synchronized void save(Catalog catalog) {
        cached = catalog;
        store().encode(catalogKey, catalog == null ? null : JSON.toJSONString(catalog));
    }

    public static synchronized Catalog load() {
        if (cached == null) {
            String value = store().decodeString(catalogKey, null);
            if (value != null) {
                try {
                    cached = JSON.parseObject(value, Catalog.class);
                } catch (Exception e) {
                    Logger3.errorThrowable(null, e);
                }
            }
        }
        return cached;
    }

    public static synchronized void saveVolume(Catalog.Volume volume) {
        Catalog catalog = loadOrCreate();
        if (catalog.getArchive() == null) {
            catalog.setArchive(new ArrayList<>());
        }
        if (!replace(catalog.getArchive(), volume)) {
            catalog.getArchive().add(volume);
        }
        save(catalog);
    }

    public static synchronized void updateVolume(Catalog.Volume volume) {
        Catalog catalog = loadOrCreate();
        if (!replace(catalog.getArchive(), volume) && !replace(catalog.getBooks(), volume)) {
            if (catalog.getBooks() == null) {
                catalog.setBooks(new ArrayList<>());
            }
            catalog.getBooks().add(volume);
        }
        save(catalog);
    }

    public static boolean isConfigValid() {
        Catalog catalog = load();
        return catalog != null && (notEmpty(catalog.getArchive()) || notEmpty(catalog.getBooks()));
    }

    private static Catalog loadOrCreate() {
        Catalog catalog = load();
        return catalog != null ? catalog : new Catalog();
    }

    private static boolean replace(ArrayList<Catalog.Volume> volumes, Catalog.Volume volume) {
        if (volumes == null) {
            return false;
        }
        for (int i = 0; i < volumes.size(); i++) {
            String author = volumes.get(i).getAuthor();
            if (author != null && author.equals(volume.getAuthor())) {
                volumes.set(i, volume);
                return true;
            }
        }
        return false;
    }

    private static boolean notEmpty(ArrayList<Catalog.Volume> volumes) {
        return volumes != null && !volumes.isEmpty();
    }
}
