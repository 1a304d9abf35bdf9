/*
 * Routes a channel check through a fixed chain of handlers and returns the result produced by the
 * first handler in the chain.
 */
package unnamed;

import android.content.Context;

public class ChannelChecker {
    /**
     * The chain is wired once when the class loads: base, then primary, then secondary, then
     * fallback. Each handler gets the next one through setNext.
     */
    private static ChannelHandler rootHandler = new BaseChannelHandler();
    static {
        ChannelHandler primary = new PrimaryChannelHandler();
        rootHandler.setNext(primary);
        ChannelHandler secondary = new SecondaryChannelHandler();
        primary.setNext(secondary);
        secondary.setNext(new FallbackChannelHandler());
    }

    public static boolean check(Context context, String requestJson) {
        long start = System.currentTimeMillis();
        boolean result = rootHandler.handle(context, requestJson);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076111L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
