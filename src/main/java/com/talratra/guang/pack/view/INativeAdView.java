package com.talratra.guang.pack.view;

/**
 * 原生广告的渲染视图（NativeAdLayout 的根类型）。
 */
public interface INativeAdView {
}
