package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载配置（服务端下发的 JSON，经 fastjson 解析）：同时加载的队列大小与要预加载的广告位列表。
 */
public class PreLoadBean {

    public int adLoadQueueSize;

    public List<AdConfigBean> positionList = new ArrayList<>();

    /**
     * 一个要预加载的广告位；vAdPosId 非空时按虚拟广告位加载。
     */
    public static class AdConfigBean {

        public String adPosId;

        public String vAdPosId;
    }
}
