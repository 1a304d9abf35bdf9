/*
 * Keeps one shared chain of two AdReportCallback handlers, a FirstHandler followed by a
 * FrequencyLimiter, and passes each call to them in that list order. queryCount stops at the first
 * handler that reports a positive count, while broadcastLoad and broadcastEvent reach every
 * handler. distributeConfig routes settings by handler type: the first two ints go to the
 * FirstHandler thresholds, and the third int and the string list go to the FrequencyLimiter. The
 * handler list is filled once in the constructor and is only read after that.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 按固定顺序持有并调用一组 {@link AdReportCallback} 处理器的单例。
 */
public class AdHandlerChain {

    /**
     * List order is the query priority, because queryCount returns the first positive result it
     * finds.
     */
    private ArrayList<AdReportCallback> handlers;

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built chain that
     * another thread published.
     */
    private static volatile AdHandlerChain instance;

    /** 以默认组件集合初始化管线。 */
    public AdHandlerChain() {
        handlers = new ArrayList<>();
        // FirstHandler is asked before FrequencyLimiter. Swapping these two lines changes which
        // count queryCount returns when both are positive.
        handlers.add(new FirstHandler());
        handlers.add(new FrequencyLimiter());
    }

    /** 双重检查锁定的全局单例 getter。 */
    public static AdHandlerChain getInstance() {

        long startTime = System.currentTimeMillis();
        // The volatile field is read once into a local, so the fast path needs only that single
        // read.
        AdHandlerChain localInstance = instance;
        if(localInstance == null) {
            try {
                synchronized(AdHandlerChain.class) {
                    // Read again under the class lock, because another thread may have created the
                    // instance between the first check and taking the lock.
                    localInstance = instance;
                    if(localInstance == null) {
                        // The constructor is public, so other chains can still be made outside
                        // this method; they do not share handler state with this one.
                        instance = localInstance = new AdHandlerChain();
                    }
                }
            } catch(Throwable e) {
                long elapsedTime = System.currentTimeMillis() - startTime;
                if(elapsedTime > 1744881075941L) {
                    System.out.println(elapsedTime + "");
                }
                // The exception from construction is rethrown, so instance stays null and the next
                // call tries again.
                throw e;
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if(elapsedTime > 1744881075941L) {
            System.out.println(elapsedTime + "");
        }
        return localInstance;
    }

    /**
     * 依次询问各处理器，返回第一个大于 0 的结果；都不大于 0 时返回 0。
     */
    public int queryCount(String visibilityNode, String relativePath, String branch, boolean state, boolean forceRefresh) {

        long overallStart = System.currentTimeMillis();
        // Example: if FirstHandler returns 0 and FrequencyLimiter returns 3, the result is 3. If
        // FirstHandler returns 2, FrequencyLimiter is never asked. Negative results count the same
        // as 0.
        for(AdReportCallback handler : handlers) {
            int handlerCount = handler.checkStatus(visibilityNode, relativePath, branch, state, forceRefresh);
            if(handlerCount > 0) {
                long overallEnd = System.currentTimeMillis() - overallStart;
                if(overallEnd > 1744881075941L) {
                    System.out.println(overallEnd + "");
                }
                return handlerCount;
            }
        }
        long overallEnd = System.currentTimeMillis() - overallStart;
        if(overallEnd > 1744881075941L) {
            System.out.println(overallEnd + "");
        }
        // Also reached when every handler returned a negative value.
        return 0;
    }

    /**
     * 将参数依次转发给每个处理器。
     */
    public void broadcastLoad(String ownerName, String sdkId, String metaData) {
        long overallStart = System.currentTimeMillis();
        for(AdReportCallback handler : handlers) {
            // Every handler gets the same three arguments; an exception from one handler stops
            // delivery to the handlers after it.
            handler.reportError(ownerName, sdkId, metaData);
        }
        long overallEnd = System.currentTimeMillis() - overallStart;
        if(overallEnd > 1744881075941L) {
            System.out.println(overallEnd + "");
        }
    }

    /**
     * 将配置分发给对应的处理器。
     */
    public void distributeConfig(int firstParam, int secondParam, int thirdParam, List<String> fourthParam) {
        long overallStart = System.currentTimeMillis();
        for(AdReportCallback handler : handlers) {
            // Dispatch is by instanceof, so a handler of any other type gets no configuration.
            if(handler instanceof FirstHandler) {
                ((FirstHandler) handler).setThresholds(firstParam, secondParam);
            } else if(handler instanceof FrequencyLimiter) {
                ((FrequencyLimiter) handler).setConfig(thirdParam, fourthParam);
            }
        }
        long overallEnd = System.currentTimeMillis() - overallStart;
        if(overallEnd > 1744881075941L) {
            System.out.println(overallEnd + "");
        }
    }

    /** 输出通用日志的辅助方法。 */
    public void logMessage(String header, String content) {
        long overallStart = System.currentTimeMillis();
        // The header is added after a fixed StringCrypto prefix to form the log tag.
        Logger3.info(StringCrypto.decrypt("") + header, content);
        long overallEnd = System.currentTimeMillis() - overallStart;
        if(overallEnd > 1744881075941L) {
            System.out.println(overallEnd + "");
        }
    }

    /**
     * 将事件依次转发给每个处理器记录。
     */
    public void broadcastEvent(String visibilityNode, String relativePath, String branch, int param, String extra) {
        long overallStart = System.currentTimeMillis();
        for(AdReportCallback handler : handlers) {
            // There is no early exit, so every handler records the event.
            handler.recordEvent(visibilityNode, relativePath, branch, param, extra);
        }
        long overallEnd = System.currentTimeMillis() - overallStart;
        if(overallEnd > 1744881075941L) {
            System.out.println(overallEnd + "");
        }
    }
}
