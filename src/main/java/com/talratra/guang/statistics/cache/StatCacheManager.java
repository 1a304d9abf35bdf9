package com.talratra.guang.statistics.cache;

import android.content.Context;

import org.json.JSONObject;

import unnamed.EventReporter3;
import unnamed.EventValidator;
import unnamed.Logger3;
import unnamed.StatEventReporter2;

/**
 * The statistics cache's holder of the application context: StatDatabaseHolder falls back to it when no
 * AnalyticsConfig is registered. Events cached here are stored in the stat database and go up in
 * batches through StatEventReporter2, unless the configured interceptor takes them.
 */
public final class StatCacheManager {
    private static volatile StatCacheManager instance;
    private static volatile Context context;
    private EventReporter3 reporter;
    private volatile EventValidator interceptor;

    private StatCacheManager(Context context) {
        StatCacheManager.context = context.getApplicationContext();
    }

    public static StatCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StatCacheManager.class) {
                if (instance == null) {
                    instance = new StatCacheManager(context);
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /** Stores the event; the stored events are uploaded in batches. */
    public void cache(String tag, JSONObject event) {
        EventValidator interceptor = this.interceptor;
        if (interceptor != null && interceptor.validate(tag, event)) {
            return;
        }
        reporter().submitEvent(tag, event);
    }

    /** An event the interceptor accepts (answers true for) is kept out of the cache. */
    public void configure(EventValidator interceptor) {
        this.interceptor = interceptor;
    }

    /** Uploads the stored events now. */
    public void flush() {
        reporter().flush();
    }

    private synchronized EventReporter3 reporter() {
        if (reporter == null) {
            final StatEventReporter2 uploader = new StatEventReporter2(context);
            reporter = new EventReporter3(batch -> uploader.reportEvent(batch, response -> { },
                    error -> Logger3.errorThrowable(null, error)));
        }
        return reporter;
    }
}
