/*
 * A loader pool identified by a channel name fixed at construction. Size, capacity, adding and
 * removing are all passed straight to AbstractLoaderPool, with the same arguments and results.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class NamedChannel extends AbstractLoaderPool {
    /**
     * Set once by the constructor and never changed, so the pool's name is stable for its whole
     * life.
     */
    private final String channelName;

    public NamedChannel(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public String getChannelName() {
        long start = System.currentTimeMillis();
        String result = this.channelName;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076044L) System.out.println(duration + "ms)");
        return result;
    }

    @Override
    public int getSize() {
        long start = System.currentTimeMillis();
        // The count comes entirely from AbstractLoaderPool. No filtering is added here.
        int size = super.getSize();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076044L) System.out.println(duration + "ms)");
        return size;
    }

    @Override
    public void setMaxSize(int maxSize) {
        long start = System.currentTimeMillis();
        // Any capacity rules, including what happens to loaders beyond a smaller limit, live in
        // AbstractLoaderPool.
        super.setMaxSize(maxSize);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076045L) System.out.println(duration + "ms)");
    }

    @Override
    public boolean tryAdd(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // Whether an add is accepted, and what the boolean means, is decided by
        // AbstractLoaderPool.
        boolean result = super.tryAdd(adLoader);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076044L) System.out.println(duration + "ms)");
        return result;
    }

    @Override
    public void removeLoader(AdLoader adLoader, boolean flag) {
        long start = System.currentTimeMillis();
        // The flag is passed through unchanged. Its meaning is defined by AbstractLoaderPool.
        super.removeLoader(adLoader, flag);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076045L) System.out.println(duration + "ms)");
    }
}
