/*
 * Holds the purchase, account-binding and membership-expiry state behind FunctionInnerBuy and
 * relays each request to ServerRequestSender, answering through the caller's success or error
 * callback. Purchase replies carry an order value and a payload. The payload is encrypted and
 * handed to an ad module, and success is reported only when that module succeeds. Expiry time,
 * bound account, last fetch time and a device signature are cached in fields and in MMKV, and
 * loadUserInfo discards that cache when the signature no longer matches. setUserId must run before
 * purchase, fetchOrderList, checkAndPay and getUserId have a user id to use, because nothing here
 * loads it from storage.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies are read by decrypted field names, so every server call, MMKV key and error
 * message depends on the strings StringCrypto returns.
 */
public class InnerBuyRepository implements FunctionInnerBuy {

    private static final String storeName = StringCrypto.decrypt("");
    private static final String expireKey = StringCrypto.decrypt("");
    private static final String userIdKey = StringCrypto.decrypt("");
    private static final String tokenKey = StringCrypto.decrypt("");
    private static final String signatureKey = StringCrypto.decrypt("");
    /**
     * Cached expiry value; loadUserInfo treats any value above zero as enough to answer without a
     * server call.
     */
    private long expireTime;
    /**
     * Time of the last successful user-data fetch, or zero if none is cached; paired with
     * ClockUtils.isWithinInterval to limit refetching.
     */
    private long lastFetchTime;
    /**
     * Only set through setUserId and never persisted, so it is null until a caller sets it.
     */
    private String userId;

    private Application application;

    private ServerRequestSender orderApi;

    /**
     * Account already bound on this device, or an empty string; a non-empty value makes
     * bindAccount answer locally.
     */
    private String boundAccount;
    /**
     * Read only in the constructor; later signature writes go to MMKV, not to this field.
     */
    private String savedSignature;

    /**
     * Fills the cached fields from MMKV before any request, so loadUserInfo can answer from
     * storage on first use.
     */
    public InnerBuyRepository(Application application) {
        this.application = application;

        orderApi = new ServerRequestSender(application);

        MMKV store = MmkvProvider.getStore(StringCrypto.decrypt(""));
        // Defaults to zero when nothing is stored, which sends loadUserInfo to the server instead
        // of the cache.
        expireTime = store.decodeLong(StringCrypto.decrypt(""), 0);
        lastFetchTime = store.decodeLong(StringCrypto.decrypt(""));
        boundAccount = store.decodeString(StringCrypto.decrypt(""), "");
        savedSignature = store.decodeString(StringCrypto.decrypt(""));
    }

    /**
     * Joins a device-info field, the user tag and the configured seed into one string with no
     * separator. A change in any of the three gives a different value, which loadUserInfo reads as
     * a changed device.
     */
    private String buildSignature() {

        long j = System.currentTimeMillis();
        JSONObject deviceInfo = DeviceInfoHelper.buildDeviceInfo(application);
        StringBuilder sb = new StringBuilder();
        sb.append(deviceInfo.optString(StringCrypto.decrypt("")));
        sb.append(AppCore.getUserTag());
        sb.append(AppCore.getConfig().getSignatureSeed());
        if (System.currentTimeMillis() - j > 1744881069609L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
        return sb.toString();
    }


    /**
     * Sends one analytics event for a finished purchase attempt. A JSONException is only printed,
     * so the event is still tracked with the fields put before the failure.
     */
    private void reportEvent(String orderId, int type, int status, String message) {
        long j = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringCrypto.decrypt(""), orderId);
            jSONObject.put(StringCrypto.decrypt(""), type);
            jSONObject.put(StringCrypto.decrypt(""), status);
            jSONObject.put(StringCrypto.decrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.getService(AnalyticsConfig.class).track(StringCrypto.decrypt(""), jSONObject);
        if (System.currentTimeMillis() - j > 1744881069609L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    /**
     * Writes a fresh signature with the new expiry. A later loadUserInfo then compares against a
     * signature built for this device, if the store it reads is the one written here.
     */
    private void setExpireTime(long expireTime) {
        long j = System.currentTimeMillis();
        this.expireTime = expireTime;
        MMKV mmkv = MmkvProvider.getStore(storeName);
        mmkv.encode(expireKey, expireTime);
        // The signature is rebuilt on each write, so it reflects the user tag and seed at the time
        // expiry was set.
        mmkv.encode(signatureKey, buildSignature());
        if (System.currentTimeMillis() - j > 1744881069609L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    /**
     * Empties the whole store named by storeName, not just the keys this class writes.
     */
    private void clearCache() {
        long j = System.currentTimeMillis();
        MmkvProvider.getStore(storeName).clearAll();
        if (System.currentTimeMillis() - j > 1744881069609L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public String getUserId() {
        long j = System.currentTimeMillis();
        String str = this.userId;
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
        return str;
    }

    @Override
    public void buyWithTopActivity(PayRequest request, SuccessCallback<PayInfo> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        purchase(ActivityUtils.getTopActivity(), 1, request, successCallback, errorCallback);
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        orderApi.queryOrder(orderId, new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                long j = System.currentTimeMillis();
                OrderStatus orderStatus = JSON.parseObject(jSONObject.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                }
                if (System.currentTimeMillis() - j > 1744881069606L) {
                    System.out.println(System.currentTimeMillis() - j + "");
                }
            }
        }, new Callbacks.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                long j = System.currentTimeMillis();
                // ApiException.from turns the Volley failure into the same error type the other
                // paths use.
                errorCallback.onError(ApiException.from(volleyError));
                if (System.currentTimeMillis() - j > 1744881069606L) {
                    System.out.println(System.currentTimeMillis() - j + "");
                }
            }
        });
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void purchase(
            Activity activity,
            int productId,
            PayRequest request,
            SuccessCallback<PayInfo> successCallback,
            ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        if (productId == 0 || productId == 1 || productId == 2) {
            if (productId == 0) {
                productId = 1;
            }
            // A final copy is needed because the anonymous listeners below capture it after
            // productId has been rewritten.
            final int productId2 = productId;
            // The product id and price come from the request, while the flow number goes as a
            // separate argument to the server.
            this.orderApi.sendPurchase(this.userId, request.getProductId(), request.getPrice(), productId,
                    request.getCallbackUrl(), new Callbacks.SuccessListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jSONObject) {
                            long j = System.currentTimeMillis();
                            // A null reply counts as a failure, so the caller still gets one
                            // callback.
                            if (jSONObject == null) {
                                errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                                if (System.currentTimeMillis() - j > 1744881069605L) {
                                    System.out.println(System.currentTimeMillis() - j + "");
                                    return;
                                }
                                return;
                            }
                            // optString is the value later handed back as the PayInfo payload and
                            // used as the order id in analytics; optString2 is the value that gets
                            // encrypted for the ad module.
                            final String optString = jSONObject.optString(StringCrypto.decrypt(""));
                            final String optString2 = jSONObject.optString(StringCrypto.decrypt(""));
                            long optLong = jSONObject.optLong(StringCrypto.decrypt(""));
                            // Expiry is stored before encryption, so it stays saved even when the
                            // catch block below reports failure.
                            InnerBuyRepository.this.setExpireTime(optLong);
                            try {
                                final String encrypt = PayloadEncryptor.encrypt(optString2);
                                final int i2 = productId2;
                                // i2 can only be 1 or 2 here because the outer check rejects other
                                // values and maps 0 to 1.
                                if (i2 == 1) {
                                    // The splash module gets the Application rather than the
                                    // passed activity.
                                    ServiceLocator.getService(SplashAdModule.class).showAd(application, encrypt, new SuccessAction() {
                                        @Override
                                        public void onSuccess() {
                                            long j = System.currentTimeMillis();
                                            AdLogger.logText(optString);
                                            PayInfo payInfo = new PayInfo();
                                            payInfo.setPayload(optString);
                                            successCallback.onSuccess(payInfo);
                                            // A status of 200 marks success in the analytics
                                            // event; failures report the module's own code
                                            // instead.
                                            reportEvent(optString, i2, 200, "");
                                            if (System.currentTimeMillis() - j > 1744881069605L) {
                                                System.out.println(System.currentTimeMillis() - j + "ms)");
                                            }
                                        }

                                        @Override
                                        public void onFailure(int i, String str) {
                                            long j = System.currentTimeMillis();
                                            AdLogger.logErrorCode(i, str);
                                            // The module's error code and message are passed to
                                            // the caller unchanged and repeated in the analytics
                                            // event.
                                            errorCallback.onError(new ApiException(i, str));
                                            reportEvent(optString, i2, i, str);
                                            if (System.currentTimeMillis() - j > 1744881069605L) {
                                                System.out.println(System.currentTimeMillis() - j + "ms)");
                                            }
                                        }
                                    });
                                } else if (i2 == 2) {
                                    // The interaction module needs the activity, so this is the
                                    // branch where the activity argument matters.
                                    ServiceLocator.getService(PrimaryAdModule.class).showInteraction(activity, encrypt, optString, new FailureAction() {
                                        @Override
                                        public void onSuccess() {
                                            long j = System.currentTimeMillis();
                                            AdLogger.logText(optString);
                                            PayInfo payInfo = new PayInfo();
                                            payInfo.setPayload(optString);
                                            successCallback.onSuccess(payInfo);
                                            reportEvent(optString, i2, 200, "");
                                            if (System.currentTimeMillis() - j > 1744881069605L) {
                                                System.out.println(System.currentTimeMillis() - j + "ms)");
                                            }
                                        }

                                        @Override
                                        public void onFailure(int i, String str) {
                                            long j = System.currentTimeMillis();
                                            AdLogger.logErrorCode(i, str);
                                            errorCallback.onError(new ApiException(i, str));
                                            reportEvent(optString, i2, i, str);
                                            if (System.currentTimeMillis() - j > 1744881069605L) {
                                                System.out.println(System.currentTimeMillis() - j + "ms)");
                                            }
                                        }
                                    });
                                }


                            } catch (Exception e2) {
                                AdLogger.logErrorCode(-1, StringCrypto.decrypt(""));
                                errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                            }
                            if (System.currentTimeMillis() - j > 1744881069605L) {
                                System.out.println(System.currentTimeMillis() - j + "");
                            }
                        }
                    }, new Callbacks.ErrorListener() {
                        @Override
                        public void onError(VolleyError volleyError) {
                            long j = System.currentTimeMillis();
                            ApiException from = ApiException.from(volleyError);
                            // The log text is a decrypted prefix followed by the exception
                            // message, while the caller gets the whole ApiException.
                            AdLogger.logErrorCode(from.getCode(), StringCrypto.decrypt("") + from.getMessage());
                            errorCallback.onError(from);
                            if (System.currentTimeMillis() - j > 1744881069609L) {
                                System.out.println(System.currentTimeMillis() - j + "");
                            }
                        }
                    });
        } else {
            errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
        }
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void bindAccount(String boundAccount, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        if (TextUtils.isEmpty(boundAccount)) {
            if (errorCallback != null) {
                errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
            }
        } else if (!TextUtils.isEmpty(this.boundAccount)) {
            if (this.boundAccount.equals(boundAccount)) {
                successCallback.onSuccess(StringCrypto.decrypt(""));
            } else {
                errorCallback.onError(new ApiException(2, StringCrypto.decrypt("")));
            }
        } else {
            this.orderApi.bindToAccount(boundAccount, new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jSONObject) {
                    long j = System.currentTimeMillis();
                    // The server status is read as an int, and a missing field gives 0, which
                    // falls to the default case. Only 1 binds the account; 2 and 3 keep their
                    // codes and any other value becomes code 0.
                    switch (jSONObject.optInt(StringCrypto.decrypt(""))) {
                        case 1:
                            // Inside the listener the bare name is the method parameter, so the
                            // requested account is cached in the field and then in MMKV.
                            InnerBuyRepository.this.boundAccount = boundAccount;
                            MmkvProvider.getStore(StringCrypto.decrypt("")).encode(StringCrypto.decrypt(""), boundAccount);
                            successCallback.onSuccess(StringCrypto.decrypt(""));
                            break;
                        case 2:
                            errorCallback.onError(new ApiException(2, StringCrypto.decrypt("")));
                            break;
                        case 3:
                            errorCallback.onError(new ApiException(3, StringCrypto.decrypt("")));
                            break;
                        default:
                            errorCallback.onError(new ApiException(0, StringCrypto.decrypt("")));
                            break;
                    }
                    if (System.currentTimeMillis() - j > 1744881069607L) {
                        System.out.println(System.currentTimeMillis() - j + "");
                    }
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    long j = System.currentTimeMillis();
                    // Network failures use a fixed code of 500 with the Volley message instead of
                    // ApiException.from.
                    errorCallback.onError(new ApiException(500, volleyError.getMessage()));
                    if (System.currentTimeMillis() - j > 1744881069608L) {
                        System.out.println(System.currentTimeMillis() - j + "");
                    }
                }
            });
        }
        if (System.currentTimeMillis() - j > 1744881069609L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void loadUserInfo(SuccessCallback<UserInfo> successCallback) {
        long j = System.currentTimeMillis();
        // The cached state is dropped once the stored signature no longer matches this device.
        if (!TextUtils.isEmpty(savedSignature) && !buildSignature().equals(savedSignature)) {
            clearCache();
            // The fields are reset by hand because clearCache only empties storage, and the checks
            // below read the fields.
            expireTime = 0;
            boundAccount = "";
            lastFetchTime = 0;
        }
        if (expireTime > 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setExpireTime(expireTime);
            userInfo.setUserId(boundAccount);
            successCallback.onSuccess(userInfo);
            if (System.currentTimeMillis() - j > 1744881069608L) {
                System.out.println(System.currentTimeMillis() - j + "");
            }
        } else if (lastFetchTime <= 0 || !ClockUtils.isWithinInterval(System.currentTimeMillis(), lastFetchTime)) {
            orderApi.fetchUserData(new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jSONObject) {
                    long j2 = System.currentTimeMillis();
                    String optString = jSONObject.optString(StringCrypto.decrypt(""));
                    long optLong = jSONObject.optLong(StringCrypto.decrypt(""));
                    // A user id equal to a decrypted marker value is treated as no bound account.
                    if (StringCrypto.decrypt("").equals(optString)) {
                        optString = "";
                    }
                    UserInfo userInfo2 = new UserInfo();
                    userInfo2.setExpireTime(optLong);
                    userInfo2.setUserId(optString);
                    InnerBuyRepository.this.expireTime = optLong;
                    InnerBuyRepository.this.boundAccount = optString;
                    // The field is set before the encode below, so the stored fetch time is this
                    // new one.
                    InnerBuyRepository.this.lastFetchTime = System.currentTimeMillis();
                    MMKV mmkv = MmkvProvider.getStore(StringCrypto.decrypt(""));
                    mmkv.encode(StringCrypto.decrypt(""), optLong);
                    mmkv.encode(StringCrypto.decrypt(""), optString);
                    mmkv.encode(StringCrypto.decrypt(""), lastFetchTime);
                    // A new signature is stored with the fetched data, so the next check compares
                    // against this device's current value.
                    mmkv.encode(StringCrypto.decrypt(""), buildSignature());
                    successCallback.onSuccess(userInfo2);
                    if (System.currentTimeMillis() - j2 > 1744881069607L) {
                        System.out.println(System.currentTimeMillis() - j2 + "");
                    }
                }
            }, new Callbacks.ErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    // A failed fetch still reports success, with expiry 0 and an empty user id.
                    // lastFetchTime is left unchanged, so the next call can try the server again.
                    long j2 = System.currentTimeMillis();
                    UserInfo userInfo2 = new UserInfo();
                    userInfo2.setExpireTime(0L);
                    userInfo2.setUserId("");
                    successCallback.onSuccess(userInfo2);
                    if (System.currentTimeMillis() - j2 > 1744881069607L) {
                        System.out.println(System.currentTimeMillis() - j2 + "");
                    }
                }
            });
            if (System.currentTimeMillis() - j > 1744881069609L) {
                System.out.println(System.currentTimeMillis() - j + "");
            }
        } else {
            UserInfo userInfo2 = new UserInfo();
            userInfo2.setExpireTime(expireTime);
            userInfo2.setUserId(boundAccount);
            successCallback.onSuccess(userInfo2);
            if (System.currentTimeMillis() - j > 1744881069608L) {
                System.out.println(System.currentTimeMillis() - j + "");
            }
        }
    }

    @Override
    public void fetchOrderList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        this.orderApi.fetchOrders(this.userId, new Callbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                long j = System.currentTimeMillis();
                JSONArray optJSONArray = jSONObject.optJSONArray(StringCrypto.decrypt(""));
                if (optJSONArray != null) {
                    successCallback.onSuccess(optJSONArray);
                } else {
                    errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                }
                if (System.currentTimeMillis() - j > 1744881069609L) {
                    System.out.println(System.currentTimeMillis() - j + "");
                }
            }
        }, volleyError -> {
            long j1 = System.currentTimeMillis();
            errorCallback.onError(ApiException.from(volleyError));
            if (System.currentTimeMillis() - j1 > 1744881069609L) {
                System.out.println(System.currentTimeMillis() - j1 + "");
            }
        });
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void setUserId(String userId) {
        long j = System.currentTimeMillis();
        this.userId = userId;
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void fetchAllRecords(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        fetchRecords(null, successCallback, errorCallback);
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void fetchRecords(String orderId, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        this.orderApi.fetchRecordList(orderId, jSONObject -> {
            long j1 = System.currentTimeMillis();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringCrypto.decrypt(""));
            if (optJSONArray != null) {
                successCallback.onSuccess(optJSONArray);
            } else {
                errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
            }
            if (System.currentTimeMillis() - j1 > 1744881069609L) {
                System.out.println(System.currentTimeMillis() - j1 + "");
            }
        }, volleyError -> {
            long j1 = System.currentTimeMillis();
            errorCallback.onError(ApiException.from(volleyError));
            if (System.currentTimeMillis() - j1 > 1744881069609L) {
                System.out.println(System.currentTimeMillis() - j1 + "");
            }
        });
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }

    @Override
    public void checkAndPay(PayRequest request, SuccessCallback<PayInfo> successCallback, ErrorCallback errorCallback) {
        long j = System.currentTimeMillis();
        if (PackageUtils.isAppInstalled(this.application, StringCrypto.decrypt(""))) {
            this.orderApi.requestPay(this.userId, request.getProductId(), 2, new Callbacks.SuccessListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jSONObject) {
                    long j = System.currentTimeMillis();
                    if (jSONObject == null) {
                        errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                        if (System.currentTimeMillis() - j > 1744881069606L) {
                            System.out.println(System.currentTimeMillis() - j + "");
                            return;
                        }
                        return;
                    }
                    // The field roles are reversed compared with purchase: optString is encrypted
                    // and saved through PrimaryAdModule, and optString2 becomes the PayInfo
                    // payload.
                    final String optString = jSONObject.optString(StringCrypto.decrypt(""));
                    final String optString2 = jSONObject.optString(StringCrypto.decrypt(""));
                    // Expiry is stored before the try block, so it stays saved even if saving the
                    // account fails.
                    InnerBuyRepository.this.setExpireTime(jSONObject.optLong(StringCrypto.decrypt("")));
                    try {
                        // saveAccount receives the application from AppCore, not the Application
                        // passed to the constructor.
                        ServiceLocator.getService(PrimaryAdModule.class).saveAccount(AppCore.getApplication(),
                                PayloadEncryptor.encrypt(optString)
                        );
                        PayInfo payInfo = new PayInfo();
                        payInfo.setPayload(optString2);
                        successCallback.onSuccess(payInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
                    }
                    if (System.currentTimeMillis() - j > 1744881069606L) {
                        System.out.println(System.currentTimeMillis() - j + "");
                    }
                }
            }, volleyError -> {
                long j1 = System.currentTimeMillis();
                errorCallback.onError(ApiException.from(volleyError));
                if (System.currentTimeMillis() - j1 > 1744881069609L) {
                    System.out.println(System.currentTimeMillis() - j1 + "");
                }
            });
        } else {
            errorCallback.onError(new ApiException(-1, StringCrypto.decrypt("")));
        }
        if (System.currentTimeMillis() - j > 1744881069608L) {
            System.out.println(System.currentTimeMillis() - j + "");
        }
    }
}
