package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ApiException;

/**
 * In-app purchase (InnerBuyRepository; AppCore.getInnerBuy() hands out the module that wraps it): orders
 * paid through WeChat (buy type 1) or Alipay (2), their status and records, the VIP expiry of the device
 * and the account it is bound to. The app calls two of these under other names, joined here:
 * payWithParams is {@link #purchase}, signPay is {@link #checkAndPay}.
 */
public interface FunctionInnerBuy {

    String getUserId();

    void setUserId(String userId);

    void buyWithTopActivity(PayRequest request, SuccessCallback<PayInfo> successCallback, ErrorCallback errorCallback);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback);

    void purchase(Activity activity, int buyType, PayRequest request, SuccessCallback<PayInfo> successCallback,
                  ErrorCallback errorCallback);

    void bindAccount(String account, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    void loadUserInfo(SuccessCallback<UserInfo> successCallback);

    void fetchOrderList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void fetchAllRecords(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void fetchRecords(String orderId, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void checkAndPay(PayRequest request, SuccessCallback<PayInfo> successCallback, ErrorCallback errorCallback);

    default void payWithParams(Activity activity, int buyType, PayParams params, SuccessCallback<PayInfo> successCallback,
                               ErrorCallback errorCallback) {
        purchase(activity, buyType, params, successCallback, errorCallback);
    }

    default void signPay(PayParams params, SuccessCallback<PayInfo> successCallback, ErrorCallback errorCallback) {
        checkAndPay(params, successCallback, errorCallback);
    }

    interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    interface ErrorCallback {
        void onError(ApiException error);
    }

    /** The kinds of records fetchRecords can be asked for. */
    @Retention(RetentionPolicy.SOURCE)
    @interface CommodityType {
    }

    /** What to buy: the product, its price and where the server reports the payment. */
    class PayRequest {
        protected String productId;
        protected String price;
        protected String callbackUrl;

        public String getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public String getCallbackUrl() {
            return callbackUrl;
        }
    }

    /** The app's form of a {@link PayRequest}: the goods id and the buy type. */
    class PayParams extends PayRequest {
        private int type;

        public String getGoodsId() {
            return productId;
        }

        public void setGoodsId(String goodsId) {
            this.productId = goodsId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** The result of an order (CheckTask). */
    class OrderResult {
        protected String message;

        public String getMessage() {
            return message;
        }
    }

    /** The result of a payment as the app reads it. */
    class PayResult extends OrderResult {
    }

    /** A paid order: its id (the payload). */
    class PayInfo extends PayResult {
        private String payload;

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
            this.message = payload;
        }
    }

    /** An order's state as the server answers it (read whole by fastjson; the callers pass it on). */
    class OrderStatus {
    }

    /** The device's VIP expiry and the account it is bound to. */
    class UserInfo {
        private long expireTime;
        private String userId;

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
