package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * 高价（高 eCPM）广告池配置：成功下发的池与下发失败的池，及兜底广告池的两组同类配置。
 */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> poolConfigs;

    public List<ErrorPositionConfigItem> errorPoolConfigs;

    public List<SuccessPositionConfigItem> bottomAdPoolConfigs;

    public List<ErrorPositionConfigItem> errorBottomAdPoolConfigs;

    /**
     * 单个广告池的配置：池的广告位配置加缓存数量与加载间隔的梯度。
     */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        public int minCacheCount;

        public int minDuration;

        public int maxDuration;

        public int stepCount;

        public double bidLimitEcpm;

        public String errorMsg;

        public boolean isSuccess() {
            return true;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    /**
     * 下发失败的广告池，errorMsg 为失败原因。
     */
    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {

        @Override
        public boolean isSuccess() {
            return false;
        }
    }
}
