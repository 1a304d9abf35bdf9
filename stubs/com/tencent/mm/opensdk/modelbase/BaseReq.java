package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat OpenSDK's BaseReq: a request the app sends to WeChat (IWXAPI.sendReq). */
public abstract class BaseReq {
}
