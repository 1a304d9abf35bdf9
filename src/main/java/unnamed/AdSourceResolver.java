/*
 * Maps an ad loader's source id to a cached AdChannel whose maximum size comes from the cached
 * position config. resolveSource compares the id against decrypted constants in a fixed order and
 * picks one of five loader subclasses, falling back to variant A when none matches. Each loader
 * goes through AbstractSourceLoader.loadSource, which builds a NamedChannel and asks the
 * subclass's resolveValue for the size. That size is one field of AdConfig.PositionConfigBean, or
 * 1 when no config is cached. The resulting channels live in five instance fields, so each branch
 * loads at most once per resolver while its field stays non-null.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdSourceResolver {
    /**
     * One lazily filled channel per branch of resolveSource; a non-null field is returned as is,
     * so its max size stays at the config value read on first use even if the cached config
     * changes later.
     */
    private AdChannel cachedVariantC;
    private AdChannel cachedVariantA;
    private AdChannel cachedVariantB;
    private AdChannel cachedVariantE;
    private AdChannel cachedVariantD;

    /**
     * Both loader and its getSource() must be non-null because both are dereferenced; a null
     * source id matches no equals check and falls through to variant A. Checks run in the order E,
     * D, B, C, and the first match returns.
     */
    public AdChannel resolveSource(AdLoader loader) {
        // Every method in this file times itself and prints the elapsed milliseconds only when
        // they exceed a fixed large threshold; the returned value is not affected by this.
        long startTime = System.currentTimeMillis();
        String source = loader.getSource().getSourceId();
        if (StringCrypto.decrypt("").equals(source)) {
            // The loader is built and run only on the first match; later matches reuse the stored
            // channel without reading the config again.
            if (cachedVariantE == null) {
                cachedVariantE = new SourceLoaderIntVariantE(null).loadSource(source);
            }
            AdChannel channel = cachedVariantE;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076044L) {
                System.out.println(elapsed + "");
            }
            return channel;
        }
        if (StringCrypto.decrypt("").equals(source)) {
            if (cachedVariantD == null) {
                cachedVariantD = new SourceLoaderIntVariantD(null).loadSource(source);
            }
            AdChannel channel = cachedVariantD;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076044L) {
                System.out.println(elapsed + "");
            }
            return channel;
        }
        if (StringCrypto.decrypt("").equals(source)) {
            if (cachedVariantB == null) {
                cachedVariantB = new SourceLoaderIntVariantB(null).loadSource(source);
            }
            AdChannel channel = cachedVariantB;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076044L) {
                System.out.println(elapsed + "");
            }
            return channel;
        }
        if (StringCrypto.decrypt("").equals(source)) {
            if (cachedVariantC == null) {
                cachedVariantC = new SourceLoaderIntVariantC(null).loadSource(source);
            }
            AdChannel channel = cachedVariantC;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076044L) {
                System.out.println(elapsed + "");
            }
            return channel;
        }
        // Fallback for any unmatched id: the channel is loaded with a decrypted constant name, not
        // the caller's source, so every unmatched id shares this one channel.
        if (cachedVariantA == null) {
            cachedVariantA = new SourceLoaderIntVariantA(null)
                    .loadSource(StringCrypto.decrypt(""));
        }
        AdChannel channel = cachedVariantA;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076044L) {
            System.out.println(elapsed + "");
        }
        return channel;
    }

    /**
     * Sizes channels from PositionConfigBean.variantA; the four sibling loaders below differ from
     * it only in which config field resolveValue reads.
     */
    public static final class SourceLoaderIntVariantA extends AbstractSourceLoader {
        /**
         * The private no-arg constructor passes null to AbstractSourceLoader(Void), which calls
         * that class's private constructor; outside code reaches it through the public Void
         * constructor with null.
         */
        private SourceLoaderIntVariantA() {
            super(null);
        }

        @Override
        public int resolveValue(String source) {
            long startTime = System.currentTimeMillis();
            // With a cached config whose variantA is 4, the channel max size becomes 4; with no
            // cached config or no position config, the literal default 1 is used.
            int value = getConfig() != null ? getConfig().variantA : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076043L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        public SourceLoaderIntVariantA(Void unused) {
            this();
        }
    }

    public static final class SourceLoaderIntVariantB extends AbstractSourceLoader {
        private SourceLoaderIntVariantB() {
            super(null);
        }

        @Override
        public int resolveValue(String source) {
            long startTime = System.currentTimeMillis();
            int value = getConfig() != null ? getConfig().variantB : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076044L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        public SourceLoaderIntVariantB(Void unused) {
            this();
        }
    }

    public static final class SourceLoaderIntVariantC extends AbstractSourceLoader {
        private SourceLoaderIntVariantC() {
            super(null);
        }

        @Override
        public int resolveValue(String source) {
            long startTime = System.currentTimeMillis();
            int value = getConfig() != null ? getConfig().variantC : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076042L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        public SourceLoaderIntVariantC(Void unused) {
            this();
        }
    }

    public static final class SourceLoaderIntVariantD extends AbstractSourceLoader {
        private SourceLoaderIntVariantD() {
            super(null);
        }

        @Override
        public int resolveValue(String source) {
            long startTime = System.currentTimeMillis();
            int value = getConfig() != null ? getConfig().variantD : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076043L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        public SourceLoaderIntVariantD(Void unused) {
            this();
        }
    }

    public static final class SourceLoaderIntVariantE extends AbstractSourceLoader {
        private SourceLoaderIntVariantE() {
            super(null);
        }

        @Override
        public int resolveValue(String source) {
            long startTime = System.currentTimeMillis();
            int value = getConfig() != null ? getConfig().variantE : 1;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076043L) {
                System.out.println(elapsed + "");
            }
            return value;
        }

        public SourceLoaderIntVariantE(Void unused) {
            this();
        }
    }

    /**
     * Template for the loaders: loadSource fixes channel creation, sizing and logging, and
     * subclasses supply only resolveValue. DEFAULT_VALUE equals the fallback the subclasses use,
     * though they write the literal 1.
     */
    public static abstract class AbstractSourceLoader implements SourceLoader {
        public static final int DEFAULT_VALUE = 1;

        private AbstractSourceLoader() {}

        /**
         * Returns the position config from AdConfigCache's cached AdConfig, or null when either
         * the cached config or its positionConfig is absent, so callers must handle null.
         */
        public AdConfig.PositionConfigBean getConfig() {
            long startTime = System.currentTimeMillis();
            AdConfig config = AdConfigCache.getCachedAdConfig();
            if (config != null) {
                AdConfig.PositionConfigBean positionConfig = config.positionConfig;
                if (positionConfig != null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1744881076042L) {
                        System.out.println(elapsed + "");
                    }
                    return positionConfig;
                }
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076042L) {
                System.out.println(elapsed + "");
            }
            return null;
        }

        @Override
        public AdChannel loadSource(String source) {
            long startTime = System.currentTimeMillis();
            AdChannel channel = new NamedChannel(source);
            int value = resolveValue(source);
            channel.setMaxSize(value);
            Logger3.debugChunked(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + source + StringCrypto.decrypt("")
                            + value);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076042L) {
                System.out.println(elapsed + "");
            }
            return channel;
        }

        /**
         * Public entry for subclasses; the Void argument only selects this overload and is
         * ignored.
         */
        public AbstractSourceLoader(Void unused) {
            this();
        }
    }
}
