package com.talratra.guang.adcore.global;

// the kind of ad a loader or ad source delivers
public enum AdSourceType {
    SPLASH,
    FEED,
    BANNER,
    INTERACTION,
    REWARD_VIDEO,
    FULL_VIDEO,
    OTHER,
    ERROR
}
