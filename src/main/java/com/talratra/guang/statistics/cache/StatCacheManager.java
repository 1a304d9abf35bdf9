package com.talratra.guang.statistics.cache;

import android.content.Context;

/**
 * The statistics cache's holder of the application context: StatDatabaseHolder falls back to it when no
 * AnalyticsConfig is registered.
 */
public final class StatCacheManager {
    private static volatile StatCacheManager instance;
    private static volatile Context context;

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
}
