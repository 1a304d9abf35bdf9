package com.talratra.guang.adcore.ad.loader.config;

/**
 * 产品 id 到广告位 id 的一条映射（本地 assets JSON 数组与服务端下发同形，fastjson 解析）；
 * ConfigManager 据此把产品 id 换成广告位 id。
 */
public class AdProdID2PosAdIDBean {

    public String productID;

    public String positionId;
}
