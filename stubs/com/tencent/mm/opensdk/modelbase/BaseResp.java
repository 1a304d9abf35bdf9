package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseResp (the response of a WeChat login or pay); the project's
 * code only names the type.
 */
public abstract class BaseResp {
}
