package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * 兜底广告池配置：高价广告池配置（HighEcpmPositionConfigBean）里兜底广告池的两组配置，成功下发的与下发失败的。
 */
public class BottomAdPoolConfig {

    public List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs;

    public List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs;

    public BottomAdPoolConfig(List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs,
                              List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs) {
        this.poolConfigs = poolConfigs;
        this.errorPoolConfigs = errorPoolConfigs;
    }
}
