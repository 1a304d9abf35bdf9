package com.talratra.guang.adcore.ad.loader;

/**
 * 各广告平台模块建议的最低版本（AdVersionRegistry 在调试模式下与已安装模块的版本比较）。
 * 这里没有各平台的版本要求，全部为 0（不设下限）。
 */
public enum AdVersion {
    CSJ,
    GDT,
    KuaiShou,
    MOBVISTA,
    BAIDU,
    Sigmob,
    Vloveplay,
    MUSTANG,
    CSJMediation,
    TopOn,
    Bingomobi,
    OPPO,
    VIVO,
    TANX,
    ZJ,
    METEOR;

    private final int targetCode;
    private final String targetName;

    AdVersion() {
        this(0, "");
    }

    AdVersion(int targetCode, String targetName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }
}
