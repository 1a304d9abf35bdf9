package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/**
 * Error the server answered with: a response envelope whose code is not the success code.
 */
public class YGServerError extends VolleyError {

    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
