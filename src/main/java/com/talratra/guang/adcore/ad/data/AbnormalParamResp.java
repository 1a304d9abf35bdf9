package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * 异常参数（风险平台）下发结果，经 fastjson 解析；AbnormalParamLoader 按平台过滤缓存的广告加载器。
 */
public class AbnormalParamResp {

    private List<AbnormalParam> riskPlatforms;

    public List<AbnormalParam> getRiskPlatforms() {
        return riskPlatforms;
    }

    public void setRiskPlatforms(List<AbnormalParam> riskPlatforms) {
        this.riskPlatforms = riskPlatforms;
    }

    /**
     * 单个平台的异常参数：适用的广告 id、广告位类型（-99 为全部）、eCPM 门槛、是否包含竞价广告。
     */
    public static class AbnormalParam {

        private String platform;

        private List<String> adIds;

        private List<Integer> adPosTypes;

        private double ecpm;

        private boolean includeBid;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public List<String> getAdIds() {
            return adIds;
        }

        public void setAdIds(List<String> adIds) {
            this.adIds = adIds;
        }

        public List<Integer> getAdPosTypes() {
            return adPosTypes;
        }

        public void setAdPosTypes(List<Integer> adPosTypes) {
            this.adPosTypes = adPosTypes;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public boolean isIncludeBid() {
            return includeBid;
        }

        public void setIncludeBid(boolean includeBid) {
            this.includeBid = includeBid;
        }
    }
}
