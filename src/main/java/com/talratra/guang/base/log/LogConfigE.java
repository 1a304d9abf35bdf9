package com.talratra.guang.base.log;

/**
 * One log setting of the SDK: whether the log lines of a tag are written (AdConfig4.getLogConfigs,
 * else AppInfoProvider's defaults; SettingsProvider keeps them for Logger3).
 */
public class LogConfigE {

    public final String tag;

    public final boolean enabled;

    public LogConfigE(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }
}
