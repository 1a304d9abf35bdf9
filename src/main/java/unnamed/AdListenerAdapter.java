/*
 * Implements every AdCallback3 method with an empty body, so any ad callback can be delivered to
 * an instance without effect. Subclasses override only the events they need and keep a harmless
 * no-op for the rest. Each method only measures its own running time, and it prints nothing unless
 * that time exceeds the fixed threshold.
 */
package unnamed;

public class AdListenerAdapter implements AdCallback3 {
    @Override
    public void onAdLoaded() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdPreload() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    /**
     * The failure message is ignored here; a subclass must override this method to react to load
     * errors.
     */
    @Override
    public void onAdFailed(String msg) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    /**
     * The payload is ignored here. It is typed Object, so an override must cast it to whatever
     * type the caller delivers.
     */
    @Override
    public void onAdData(Object o) {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdExposed() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdStart() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdComplete() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onSkippedVideo() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdClicked() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    /**
     * onAdDismissed and onAdClosed are separate no-op callbacks, so overriding one does not cover
     * the other.
     */
    @Override
    public void onAdDismissed() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onAdClosed() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075947L) System.out.println(elapsed + "ms)");
    }
}
