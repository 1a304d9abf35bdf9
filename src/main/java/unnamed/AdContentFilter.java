/*
 * Decides whether an ad's text contains an entry from one of two keyword lists and, if so, which
 * fixed result string to hand back. getFilteredAdText is the only public entry point: it reads the
 * advertiser name and then the description from the loader's ad info, and passes each field to
 * containsKeyword and then containsAltKeyword, which share the two static sets. Both sets stay
 * null until the first non-empty text is tested, and then initKeywordSets builds both of them
 * together; later calls reuse them. For any one field a keywordSet hit is checked before an
 * altKeywordSet hit, and the advertiser name is settled before the description is read.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.CopyOnWriteArraySet;

public class AdContentFilter {

    /**
     * Secondary keyword list, tested against a field only after that field had no keywordSet hit;
     * getFilteredAdText maps a hit here to altMatchResult. Null until initKeywordSets runs.
     */
    private static CopyOnWriteArraySet<String> altKeywordSet;
    /**
     * Primary keyword list; a substring hit maps to keywordMatchResult. Null also marks "not yet
     * built", which containsKeyword tests before looking anything up. CopyOnWriteArraySet lets
     * readers iterate over a fixed snapshot without locking, so a lookup running on another thread
     * is not disturbed by adds made during the loop.
     */
    private static CopyOnWriteArraySet<String> keywordSet;

    // 命中 keywordSet 时返回的结果
    private static final String keywordMatchResult = StringCrypto.decrypt("");

    // 命中 altKeywordSet 时返回的结果
    private static final String altMatchResult = StringCrypto.decrypt("");

    /**
     * Fills both keyword sets from decrypted string constants. It assigns new set objects rather
     * than clearing the old ones, so calling it again discards earlier contents and rebuilds both
     * lists from scratch. Each lookup method calls it when its own set is null, and either call
     * fills both sets.
     */
    private static void initKeywordSets() {
        long startTime = System.currentTimeMillis();

        // A fresh set is created on every call. Because it is a set, an entry that decrypts to the
        // same text as an earlier one is stored only once.
        altKeywordSet = new CopyOnWriteArraySet<>();

        altKeywordSet.add(StringCrypto.decrypt(""));
        altKeywordSet.add(StringCrypto.decrypt(""));

        // Each add on a CopyOnWriteArraySet scans the current entries and copies the backing
        // array, so building this long list takes time that grows with the square of its length.
        // That cost is paid only when initKeywordSets runs, not on each lookup.
        keywordSet = new CopyOnWriteArraySet<>();

        // Entries iterate in containsKeyword in the order they are added here. The lookup only
        // reports whether any entry matched, so reordering these lines does not change its answer.
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));

        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        keywordSet.add(StringCrypto.decrypt(""));
        long durTime = System.currentTimeMillis() - startTime;
        if (durTime > 1744881074746L) {
            System.out.println(durTime + "");
        }
    }

    /**
     * Reports whether text contains any keywordSet entry as a plain, case-sensitive substring
     * (String.contains), returning at the first entry that matches. Example: with an entry "ab",
     * the text "xaby" gives true, while "xAby" gives false because case must match.
     */
    private static boolean containsKeyword(String text) {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats both null and "" as empty, so text.contains below never
        // receives a null receiver. It also means an empty input returns false without building
        // the sets.
        if (TextUtils.isEmpty(text)) {
            long durTime = System.currentTimeMillis() - startTime;
            if (durTime > 1744881074746L) {
                System.out.println(durTime + "");
            }
            return false;
        }

        // Lazy build on the first real lookup; this call also replaces altKeywordSet.
        if (keywordSet == null) {
            initKeywordSets();
        }

        // If keywordSet is still null here, the loop is skipped and the method falls through to
        // false.
        if (keywordSet != null) {
            // The loop walks the snapshot taken when iteration starts, so entries added
            // concurrently are not seen by this pass.
            for (String string : keywordSet) {
                if (text.contains(string)) {
                    long durTime = System.currentTimeMillis() - startTime;
                    if (durTime > 1744881074746L) {
                        System.out.println(durTime + "");
                    }
                    return true;
                }
            }
        }
        long durTime = System.currentTimeMillis() - startTime;
        if (durTime > 1744881074746L) {
            System.out.println(durTime + "");
        }
        return false;
    }

    /**
     * Same substring test as containsKeyword, run against altKeywordSet. Its null check looks only
     * at altKeywordSet, but initKeywordSets also replaces keywordSet, so whichever of the two
     * methods runs first builds both lists.
     */
    private static boolean containsAltKeyword(String text) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(text)) {
            long durTime = System.currentTimeMillis() - startTime;
            if (durTime > 1744881074746L) {
                System.out.println(durTime + "");
            }
            return false;
        }

        if (altKeywordSet == null) {
            initKeywordSets();
        }

        // With altKeywordSet still null the loop is skipped and the result is false.
        if (altKeywordSet != null) {
            for (String string : altKeywordSet) {
                if (text.contains(string)) {
                    long durTime = System.currentTimeMillis() - startTime;
                    if (durTime > 1744881074746L) {
                        System.out.println(durTime + "");
                    }
                    return true;
                }
            }
        }

        long durTime = System.currentTimeMillis() - startTime;
        if (durTime > 1744881074746L) {
            System.out.println(durTime + "");
        }
        return false;
    }

    /**
     * 依次检查广告的两个文本字段，先匹配 keywordSet，再匹配 altKeywordSet
     * @param adLoader
     * @return 过滤结果 null：未命中任何关键词
     */
    public static String getFilteredAdText(AdLoader adLoader) {
        // Example of the fixed priority: a name that matches only an altKeywordSet entry, paired
        // with a description that matches a keywordSet entry, yields altMatchResult. The name is
        // decided before the description is read, so the stronger hit in the description is never
        // reached.
        long startTime = System.currentTimeMillis();
        // getAdInfo() is called again for each field below instead of being kept in a local, so
        // this check guards only the value returned at this moment.
        if (adLoader != null && adLoader.getAdInfo() != null) {
            String advertiserName = adLoader.getAdInfo().getAdvertiserName();
            // The raw value is logged before the emptiness check, so null and empty names are
            // logged too.
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + advertiserName);
            // An empty name skips its lookups and goes straight to the description.
            if (!TextUtils.isEmpty(advertiserName)) {
                // Any Throwable from the lookups, including one raised while building the sets, is
                // swallowed. A failure on the name is treated like no match, and the description
                // is still checked.
                try {
                    if (containsKeyword(advertiserName)) {
                        long durTime = System.currentTimeMillis() - startTime;
                        if (durTime > 1744881074745L) {
                            System.out.println(durTime + "");
                        }
                        // Returned without reading the description, even if the description would
                        // also match.
                        return keywordMatchResult;
                    } else if (containsAltKeyword(advertiserName)) {
                        long durTime = System.currentTimeMillis() - startTime;
                        if (durTime > 1744881074745L) {
                            System.out.println(durTime + "");
                        }
                        // Only reached when no keywordSet entry occurs in the name, because the
                        // keywordSet test runs first.
                        return altMatchResult;
                    }
                } catch (Throwable throwable) {
                    // DO nothing
                }
            }

            // Reached when the name is empty, matched nothing, or its check threw.
            String description = adLoader.getAdInfo().getDescription();
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + description);
            // An empty description skips both lookups and leads to the null result.
            if (!TextUtils.isEmpty(description)) {
                try {
                    // The sets are normally already built by the name check; if that check threw
                    // during the build, or the name was empty, this call may build them.
                    if (containsKeyword(description)) {
                        long durTime = System.currentTimeMillis() - startTime;
                        if (durTime > 1744881074745L) {
                            System.out.println(durTime + "");
                        }
                        // keywordMatchResult and altMatchResult are static final fields fixed at
                        // class load, so every match of the same kind returns the same value.
                        return keywordMatchResult;
                    } else if (containsAltKeyword(description)) {
                        long durTime = System.currentTimeMillis() - startTime;
                        if (durTime > 1744881074745L) {
                            System.out.println(durTime + "");
                        }
                        return altMatchResult;
                    }
                } catch (Throwable throwable) {
                    // DO nothing
                }
            }
        }
        long durTime = System.currentTimeMillis() - startTime;
        if (durTime > 1744881074745L) {
            System.out.println(durTime + "");
        }
        // null means neither field matched, or the loader or its ad info was null; callers tell
        // this apart from the two match results only by the null itself.
        return null;
    }

}
