package com.talratra.guang.pack.view;

import unnamed.NativeAdData;

/**
 * 原生广告的渲染视图（NativeAdLayout 的根类型）。
 */
public interface INativeAdView {

    // 把一条原生广告的素材渲染进视图
    void setNativeDate(NativeAdData<?> data);
}
