/*
 * Holds the settings for one ad load (a prefix, slot id, token, loader and three flags) and builds
 * them through a nested builder. Callers start with newBuilder(prefix), chain setters that each
 * return the same builder, then call build, which creates a fresh request and copies every builder
 * field into it through the class's public static setters. After building, the request is read
 * through getters and can still be changed through those static setters or prependPrefix. Each
 * public method times its own body and prints the elapsed milliseconds only when they pass a fixed
 * constant; the check never changes what is returned.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoadRequest {

    /**
     * Mutable collector for request fields; fields that are never set keep their Java defaults, so
     * the strings and the loader stay null and the three flags stay false.
     */
    public static final class Builder {
        private String prefix;
        private String slotId;
        private String token;
        private AdLoader loader;
        private boolean closeable;
        private boolean enabled;
        private boolean preload;

        /**
         * Private, so a builder is made only through newBuilder, which fixes the starting prefix.
         */
        private Builder(String prefix) {
            this.prefix = prefix;
        }

        /**
         * Entry point of the builder; the prefix passed here is the only field a new builder
         * starts with.
         */
        public static Builder newBuilder(String prefix) {
            long start = System.currentTimeMillis();
            Builder result = new Builder(prefix);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return result;
        }

        public Builder setEnabled(boolean enabled) {
            long start = System.currentTimeMillis();
            this.enabled = enabled;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        /**
         * Replaces the prefix given to newBuilder; passing null here gives the built request a
         * null prefix.
         */
        public Builder setPrefix(String prefix) {
            long start = System.currentTimeMillis();
            this.prefix = prefix;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        public Builder setCloseable(boolean closeable) {
            long start = System.currentTimeMillis();
            this.closeable = closeable;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        public Builder setPreload(boolean preload) {
            long start = System.currentTimeMillis();
            this.preload = preload;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        public Builder setLoader(AdLoader loader) {
            long start = System.currentTimeMillis();
            this.loader = loader;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        /**
         * Makes a new request on every call, so one builder can build several requests; later
         * setter calls on the builder don't reach requests already built, though the loader object
         * is shared by reference.
         */
        public AdLoadRequest build() {
            long start = System.currentTimeMillis();
            AdLoadRequest adLoadRequest = new AdLoadRequest();
            // Each field is copied through the static setter of the same name; the values those
            // setters hand back are unused here.
            AdLoadRequest.setPrefix(adLoadRequest, prefix);
            AdLoadRequest.setSlotId(adLoadRequest, slotId);
            AdLoadRequest.setToken(adLoadRequest, token);
            AdLoadRequest.setLoader(adLoadRequest, loader);
            AdLoadRequest.setCloseable(adLoadRequest, closeable);
            AdLoadRequest.setEnabled(adLoadRequest, enabled);
            AdLoadRequest.setPreload(adLoadRequest, preload);

            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076016L) {
                System.out.println(cost + "ms)");
            }
            return adLoadRequest;
        }

        public Builder setToken(String token) {
            long start = System.currentTimeMillis();
            this.token = token;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }

        public Builder setSlotId(String slotId) {
            long start = System.currentTimeMillis();
            this.slotId = slotId;
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881076015L) {
                System.out.println(cost + "ms)");
            }
            return this;
        }
    }


    /**
     * State of a built request; none of it is final, so the public static setters and
     * prependPrefix can change a request after build.
     */
    private boolean closeable;
    private boolean enabled;

    private boolean preload;
    private AdLoader loader;

    private String prefix;

    private String slotId;
    private String token;

    /**
     * Private, so requests come only from Builder.build.
     */
    private AdLoadRequest() {
    }

    /**
     * Each static setter takes the target request as its first argument, stores the value on it
     * and returns that same value, so a call can sit inside an expression.
     */
    public static String setToken(AdLoadRequest thiz, String token) {
        long start = System.currentTimeMillis();
        thiz.token = token;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return token;
    }

    public static boolean setEnabled(AdLoadRequest thiz, boolean enabled) {
        long start = System.currentTimeMillis();
        thiz.enabled = enabled;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return enabled;
    }

    public static boolean setCloseable(AdLoadRequest thiz, boolean closeable) {
        long start = System.currentTimeMillis();
        thiz.closeable = closeable;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return closeable;
    }

    public static AdLoader setLoader(AdLoadRequest thiz, AdLoader loader) {
        long start = System.currentTimeMillis();
        thiz.loader = loader;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return loader;
    }

    public static String setPrefix(AdLoadRequest thiz, String prefix) {
        long start = System.currentTimeMillis();
        thiz.prefix = prefix;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return prefix;
    }

    public static boolean setPreload(AdLoadRequest thiz, boolean preload) {
        long start = System.currentTimeMillis();
        thiz.preload = preload;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return preload;
    }

    public static String setSlotId(AdLoadRequest thiz, String slotId) {
        long start = System.currentTimeMillis();
        thiz.slotId = slotId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return slotId;
    }

    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean result = this.enabled;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public String getSlotId() {
        long start = System.currentTimeMillis();
        String result = this.slotId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    /**
     * Puts the argument in front of the current prefix by string concatenation: with prefix "ad",
     * prependPrefix("v2_") gives "v2_ad". A null on either side becomes the text "null", so a null
     * current prefix with argument "x" gives "xnull".
     */
    public void prependPrefix(String prefix) {
        long start = System.currentTimeMillis();
        this.prefix = prefix + this.prefix;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
    }

    public AdLoader getLoader() {
        long start = System.currentTimeMillis();
        AdLoader result = this.loader;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public String getToken() {
        long start = System.currentTimeMillis();
        String result = this.token;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public String getPrefix() {
        long start = System.currentTimeMillis();
        String result = this.prefix;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public boolean isCloseable() {
        long start = System.currentTimeMillis();
        boolean result = this.closeable;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public boolean isPreload() {
        long start = System.currentTimeMillis();
        boolean result = this.preload;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881076016L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
