package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat OpenSDK's BaseResp (the response of a WeChat login or pay): the error code
 * and message WeChat answers with.
 */
public abstract class BaseResp {

    /** WeChat's error codes (the OpenSDK's values). */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    public String errStr;
}
