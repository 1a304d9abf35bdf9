/*
 * Maps a loader's ad source and numeric ad type code to an AdSourceType category. The static
 * initializer fills adTypeMap once, when the class is first initialized, with one inner code table
 * per source id. resolveAdSourceType then does two lookups: first the loader's source id, then the
 * loader's ad type code. Any miss at either level yields AdSourceType.OTHER. The same code can
 * mean different categories for different sources, so a code has no meaning apart from its source.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceResolver2 {
    /**
     * Outer key is a source id, matched against getSourceId() in resolveAdSourceType. Inner key is
     * that source's ad type code. The map is public and mutable, so entries added elsewhere also
     * take part in resolution.
     */
    public static final Map<String, Map<Integer, AdSourceType>> adTypeMap = new HashMap<>();

    // Per ad source: ad type code -> AdSourceType
    static {
        Map<Integer, AdSourceType> firstSourceMap = new HashMap<>();
        // The inner map is registered before its entries are added. Because the outer map holds a
        // reference to it, the later put calls are still visible through adTypeMap.
        adTypeMap.put(StringDecoder.decrypt(""), firstSourceMap);
        firstSourceMap.put(3, AdSourceType.FEED);
        // Codes are per source: 5 is FEED here but FULL_VIDEO in secondSourceMap. A code absent
        // from a table, such as 4 here, resolves to OTHER.
        firstSourceMap.put(5, AdSourceType.FEED);
        firstSourceMap.put(6, AdSourceType.REWARD_VIDEO);
        firstSourceMap.put(7, AdSourceType.FEED);
        firstSourceMap.put(8, AdSourceType.SPLASH);
        firstSourceMap.put(9, AdSourceType.INTERACTION);
        firstSourceMap.put(10, AdSourceType.BANNER);
        firstSourceMap.put(11, AdSourceType.INTERACTION);
        firstSourceMap.put(12, AdSourceType.FULL_VIDEO);
        Map<Integer, AdSourceType> secondSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), secondSourceMap);
        secondSourceMap.put(1, AdSourceType.INTERACTION);
        secondSourceMap.put(2, AdSourceType.REWARD_VIDEO);
        secondSourceMap.put(4, AdSourceType.FEED);
        secondSourceMap.put(5, AdSourceType.FULL_VIDEO);
        secondSourceMap.put(6, AdSourceType.INTERACTION);
        secondSourceMap.put(7, AdSourceType.SPLASH);
        secondSourceMap.put(8, AdSourceType.FEED);
        secondSourceMap.put(12, AdSourceType.INTERACTION);
        secondSourceMap.put(15, AdSourceType.INTERACTION);
        secondSourceMap.put(16, AdSourceType.FEED);
        secondSourceMap.put(17, AdSourceType.FEED);
        secondSourceMap.put(20, AdSourceType.BANNER);
        secondSourceMap.put(21, AdSourceType.BANNER);
        secondSourceMap.put(23, AdSourceType.BANNER);
        Map<Integer, AdSourceType> thirdSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), thirdSourceMap);
        thirdSourceMap.put(2, AdSourceType.SPLASH);
        thirdSourceMap.put(3, AdSourceType.FEED);
        thirdSourceMap.put(9, AdSourceType.FEED);
        thirdSourceMap.put(4, AdSourceType.FEED);
        thirdSourceMap.put(5, AdSourceType.FEED);
        thirdSourceMap.put(6, AdSourceType.REWARD_VIDEO);
        thirdSourceMap.put(7, AdSourceType.BANNER);
        thirdSourceMap.put(8, AdSourceType.INTERACTION);
        thirdSourceMap.put(10, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> fourthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), fourthSourceMap);
        fourthSourceMap.put(1, AdSourceType.REWARD_VIDEO);
        fourthSourceMap.put(2, AdSourceType.FEED);
        fourthSourceMap.put(3, AdSourceType.INTERACTION);
        fourthSourceMap.put(4, AdSourceType.BANNER);
        fourthSourceMap.put(5, AdSourceType.FULL_VIDEO);
        fourthSourceMap.put(6, AdSourceType.SPLASH);
        fourthSourceMap.put(7, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> fifthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), fifthSourceMap);
        fifthSourceMap.put(1, AdSourceType.FEED);
        Map<Integer, AdSourceType> sixthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), sixthSourceMap);
        sixthSourceMap.put(1, AdSourceType.FEED);
        sixthSourceMap.put(2, AdSourceType.INTERACTION);
        sixthSourceMap.put(3, AdSourceType.FEED);
        sixthSourceMap.put(4, AdSourceType.SPLASH);
        sixthSourceMap.put(5, AdSourceType.REWARD_VIDEO);
        sixthSourceMap.put(6, AdSourceType.FULL_VIDEO);
        Map<Integer, AdSourceType> seventhSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), seventhSourceMap);
        seventhSourceMap.put(1, AdSourceType.REWARD_VIDEO);
        seventhSourceMap.put(2, AdSourceType.FULL_VIDEO);
        seventhSourceMap.put(3, AdSourceType.FEED);
        seventhSourceMap.put(4, AdSourceType.FEED);
        seventhSourceMap.put(5, AdSourceType.FEED);
        // OTHER is mapped explicitly here. This gives the same result as a missing code, since the
        // fallback is also OTHER.
        seventhSourceMap.put(6, AdSourceType.OTHER);
        seventhSourceMap.put(7, AdSourceType.SPLASH);
        Map<Integer, AdSourceType> eighthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), eighthSourceMap);
        eighthSourceMap.put(1, AdSourceType.REWARD_VIDEO);
        eighthSourceMap.put(2, AdSourceType.INTERACTION);
        eighthSourceMap.put(3, AdSourceType.FEED);
        eighthSourceMap.put(4, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> ninthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), ninthSourceMap);
        ninthSourceMap.put(1, AdSourceType.SPLASH);
        ninthSourceMap.put(2, AdSourceType.REWARD_VIDEO);
        ninthSourceMap.put(3, AdSourceType.FULL_VIDEO);
        ninthSourceMap.put(5, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> tenthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), tenthSourceMap);
        tenthSourceMap.put(1, AdSourceType.SPLASH);
        tenthSourceMap.put(2, AdSourceType.REWARD_VIDEO);
        tenthSourceMap.put(3, AdSourceType.FULL_VIDEO);
        tenthSourceMap.put(4, AdSourceType.INTERACTION);
        tenthSourceMap.put(5, AdSourceType.BANNER);
        tenthSourceMap.put(6, AdSourceType.FEED);
        tenthSourceMap.put(7, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> eleventhSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), eleventhSourceMap);
        eleventhSourceMap.put(1, AdSourceType.SPLASH);
        eleventhSourceMap.put(2, AdSourceType.REWARD_VIDEO);
        eleventhSourceMap.put(4, AdSourceType.INTERACTION);
        eleventhSourceMap.put(5, AdSourceType.BANNER);
        eleventhSourceMap.put(8, AdSourceType.FEED);
        Map<Integer, AdSourceType> twelfthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), twelfthSourceMap);
        twelfthSourceMap.put(6, AdSourceType.REWARD_VIDEO);
        twelfthSourceMap.put(4, AdSourceType.FULL_VIDEO);
        twelfthSourceMap.put(3, AdSourceType.INTERACTION);
        twelfthSourceMap.put(5, AdSourceType.SPLASH);
        twelfthSourceMap.put(1, AdSourceType.FEED);
        twelfthSourceMap.put(8, AdSourceType.FEED);
        Map<Integer, AdSourceType> thirteenthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), thirteenthSourceMap);
        thirteenthSourceMap.put(1, AdSourceType.SPLASH);
        thirteenthSourceMap.put(2, AdSourceType.REWARD_VIDEO);
        thirteenthSourceMap.put(3, AdSourceType.INTERACTION);
        Map<Integer, AdSourceType> fourteenthSourceMap = new HashMap<>();
        adTypeMap.put(StringDecoder.decrypt(""), fourteenthSourceMap);
    }

    /**
     * Never returns null: every failed lookup falls back to OTHER. The adLoader argument itself
     * must not be null, because it is dereferenced without a check.
     */
    public static AdSourceType resolveAdSourceType(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = null;
        AdRequest2 adData = adLoader.getAdSource();
        // EmptyAdSourceInfo is treated like a missing source. It goes straight to the OTHER
        // fallback instead of being looked up by id.
        if (adData != null && !(adData instanceof EmptyAdSourceInfo)) {
            String sourceKey = adLoader.getAdSource().getSourceId();
            // An unknown source id gives a null inner map and so OTHER. A null id also gives
            // OTHER, because HashMap accepts null keys.
            Map<Integer, AdSourceType> map = adTypeMap.get(sourceKey);
            if (map != null) {
                // Example: if the source id selects secondSourceMap and getAdType() returns 2, the
                // result is REWARD_VIDEO. If it returns 3, this lookup gives null and the final
                // result is OTHER.
                adSourceType = map.get(adLoader.getAdType());
            }
        }
        AdSourceType result = adSourceType != null ? adSourceType : AdSourceType.OTHER;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881075993L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
