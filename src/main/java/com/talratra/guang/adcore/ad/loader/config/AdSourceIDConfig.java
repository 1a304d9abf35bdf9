package com.talratra.guang.adcore.ad.loader.config;

/**
 * 一个广告平台的 id 配置（服务端下发，AdConfigCache 以 JSON 数组存取，按平台名大写为键）：
 * 平台名、平台 app id / key / secret、竞价类型。
 */
public class AdSourceIDConfig {

    // 平台名（AdapterManager 以它创建适配器）
    public String platform;

    public String appId;

    public String appKey;

    public String appSecret;

    // 竞价类型（ConfigManager 读取）
    public Integer bidType;

    @Override
    public String toString() {
        // 不输出密钥内容
        return "AdSourceIDConfig{platform=" + platform + ", appId=" + appId + ", bidType=" + bidType + "}";
    }
}
