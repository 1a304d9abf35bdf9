/*
 * Builds a server-to-server ad bid request from app, screen, network and device data, sends it,
 * and hands the reply to a BidCallback as a GDTS2SBiddingBean.Resp. The public entry point is
 * requestBid on the lazily created singleton, which picks one of two transports: bidLegacy builds
 * protobuf messages and sends them through ProtoRequest2, while bidWithJsonRequest fills a
 * BidRequestBody, posts it as JSON through JsonRequest2 and rebuilds the same Resp type by hand
 * from the JSON reply. Both paths share the helpers for connection type, package presence, SDK
 * version and app name, so callers always receive the same result type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only one instance exists, reached through getInstance; the private constructor passes the
 * application from AppCore to AdRequestBase.
 */
public final class GdtBiddingRequest extends AdRequestBase {

    /**
     * These three values are decoded once, when the class is initialised, and reused on every
     * request; the last two drive the reflective lookup in getOpenSdkVersion.
     */
    private static final String wxPackageName = StringDecoder.decrypt("");
    private static final String versionFieldName = StringDecoder.decrypt("");
    private static final String versionClassName = StringDecoder.decrypt("");

    private GdtBiddingRequest() {
        super(AppCore.getApplication());
    }

    /**
     * Maps the NetworkUtils type to a numeric code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. Any
     * other type, and any exception from the lookup, leaves the default 0, so the method never
     * throws.
     */
    private int getConnectionType() {
            int connectionType = 0;
            try {
                NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
                if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                    connectionType = 1;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    connectionType = 2;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                    connectionType = 4;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                    connectionType = 5;
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                    connectionType = 6;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return connectionType;
    }

    /**
     * Null or empty names return false without touching the PackageManager. Any Throwable from
     * getPackageInfo, such as a name that is not found, also returns false instead of propagating.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = AppCore.getApplication().getPackageManager().getPackageInfo(packageName, 256);
        } catch (Throwable e) {
            return false;
        }
        return packageInfo != null;
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which JVM class initialisation
     * makes happen once, on the first call here.
     */
    public static GdtBiddingRequest getInstance() {
        return SingletonHolder.getInstance();
    }
    public static class SingletonHolder {
        private static final GdtBiddingRequest INSTANCE = new GdtBiddingRequest() ;

        private SingletonHolder() {
        }

        public static GdtBiddingRequest getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Its result depends only on the decoded wxPackageName and is computed again on each call, not
     * cached.
     */
    public static boolean isWxInstalled() {
            return isPackageInstalled(wxPackageName) ;
    }

    // Reads the SDK version from a static field via reflection
    public static String getOpenSdkVersion() {
        try {
            Class aClass = Class.forName(versionClassName);
            Field declaredField = aClass.getDeclaredField(versionFieldName);
            declaredField.setAccessible(true);
            Object obj = declaredField.get(aClass);
            if (obj != null) {
                return (String) obj;
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Every string is passed through TextUtils2.nullToEmpty before it reaches a setter, because
     * generated protobuf setters reject null. The connection type is read once and reused for the
     * device message.
     */
    private void bidLegacy(String appId, String posId, String buyerId, String openId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        final int connectionType = getConnectionType();
        final GDTS2SBiddingBean.Ext bidExt = GDTS2SBiddingBean.Ext.newBuilder()
            .setBuyerId(TextUtils2.nullToEmpty(buyerId))
            .setWxInstalled(isWxInstalled())
            .setOpensdkVer(getOpenSdkVersion())
            .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
            .build();

        // The app name comes from getAppName, which falls back to the manifest label and to "" if
        // both lookups fail.
        GDTS2SBiddingBean.App bidApp = GDTS2SBiddingBean.App.newBuilder()
            .setId(TextUtils2.nullToEmpty(appId))
            .setBundle(TextUtils2.nullToEmpty(AppUtils.getAppPackageName()))
            .setName(TextUtils2.nullToEmpty(getAppName(AppCore.getApplication())))
            .build();
        // A single impression is sent; its tag id is the placement id, and its video size is the
        // app screen size.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
            .setBidfloorcur(StringDecoder.decrypt(""))
            .setTagid(TextUtils2.nullToEmpty(posId))
            .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                .setH(ScreenUtils.getAppScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .build())
            .build();
        GDTS2SBiddingBean.Geo geo = GDTS2SBiddingBean.Geo.newBuilder()
            .setCountry(StringDecoder.decrypt(""))
            .build();
        GDTS2SBiddingBean.DeviceExt deviceExt = GDTS2SBiddingBean.DeviceExt.newBuilder()
            .setOaid(TextUtils2.nullToEmpty(AppCore.getConfigHolder().getOaid()))
            .setAndroidId(TextUtils2.nullToEmpty(DeviceInfoHelper.getDeviceIdentifier(AppCore.getApplication())))
            .build();
        // The device height uses the full screen height, while the width uses the app screen
        // width.
        GDTS2SBiddingBean.Device bidDevice = GDTS2SBiddingBean.Device.newBuilder()
            .setUa(TextUtils2.nullToEmpty(DeviceInfo2.getUserAgent()))
            .setH(ScreenUtils.getScreenHeight())
            .setW(ScreenUtils.getAppScreenWidth())
            .setConnectiontype(connectionType)
            .setIfa(TextUtils2.nullToEmpty(DeviceInfo2.getImei(AppCore.getApplication())))
            .setMake(TextUtils2.nullToEmpty(Build.MANUFACTURER))
            .setModel(TextUtils2.nullToEmpty(Build.MODEL))
            .setOsv(TextUtils2.nullToEmpty(Build.VERSION.RELEASE))
            .setOs(StringDecoder.decrypt(""))
            .setDevicetype(StringDecoder.decrypt(""))
            .setLanguage(StringDecoder.decrypt(""))
            .setGeo(geo)
            .setExt(deviceExt)
            .build();
        // The openId argument becomes the session id of the request.
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
            .setExt(bidExt)
            .setApp(bidApp)
            .addImp(imp)
            .setSessionId(TextUtils2.nullToEmpty(openId))
            .setDevice(bidDevice)
            .build();
        // The Resp default instance is given to the builder so it knows which message type to
        // parse the reply into.
        ProtoRequest2.Builder<GDTS2SBiddingBean.Resp> builder = ProtoRequest2.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance());
        ProtoRequest2 request = (ProtoRequest2) builder.setPayload(req)
            .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAndroidIdSafe(), StringDecoder.decrypt(""), StringDecoder.decrypt("")))
            .setMethod(1)
            .setSuccessListener(response -> {
                // The reply is printed as protobuf text only when logging is enabled, so the
                // formatting cost is skipped otherwise.
                if (Logger3.isLoggingEnabled()) {
                    Logger3.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JsonFormat.printToString(response));
                }
                callback.onSuccess(response);
            })
            .setErrorListener(error -> {
                // Only the error message is passed on, so the callback receives a string and never
                // the error object.
                callback.onFail(error.getMessage());
            })
            .build();
        request.dispatch();
    }

    /**
     * Builds the same data as bidLegacy as a plain object tree and leaves values as they are,
     * without null-to-empty conversion. Fastjson omits null fields by default, so missing values
     * are absent from the JSON rather than sent as null.
     */
    private void bidWithJsonRequest(String appId, String posId, String buyerId, String openId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        BidRequestBody body = new BidRequestBody();
        // The request id and the impression id each come from a separate call to
        // LoggerIds.getSessionId.
        body.id = LoggerIds.getSessionId();

        {
            BidRequestBody.Imp imp = new BidRequestBody.Imp();
            imp.id = LoggerIds.getSessionId();
            imp.bidfloorcur = StringDecoder.decrypt("");
            {
                BidRequestBody.Imp.Video video = new BidRequestBody.Imp.Video();
                video.height = ScreenUtils.getAppScreenHeight();
                video.width = ScreenUtils.getAppScreenWidth();
                imp.video = video;
            }
            imp.tagid = posId;
            List<BidRequestBody.Imp> imps = new ArrayList<>();
            imps.add(imp);
            body.imps = imps;
        }

        {
            BidRequestBody.App app = new BidRequestBody.App();
            app.id = appId;
            app.bundle = AppUtils.getAppPackageName();
            app.name = getAppName(AppCore.getApplication());
            body.app = app;
        }

        {
            BidRequestBody.Device device = new BidRequestBody.Device();
            device.ua = DeviceInfo2.getUserAgent();
            device.height = ScreenUtils.getScreenHeight();
            device.width = ScreenUtils.getAppScreenWidth();
            device.connectionType = getConnectionType();
            device.imei = DeviceInfo2.getImei(AppCore.getApplication());
            // The ifa field carries a hash of the IMEI, whereas bidLegacy sends the IMEI itself as
            // ifa.
            device.ifa = HashUtils.hash(device.imei);
            device.sessionId = openId;
            device.make = Build.MANUFACTURER;
            device.model = Build.MODEL;
            device.os = StringDecoder.decrypt("");
            device.osv = Build.VERSION.RELEASE;
            device.devicetype = StringDecoder.decrypt("");
            device.language = StringDecoder.decrypt("");
            {
                BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
                geo.country = StringDecoder.decrypt("");
                device.geo = geo;
            }
            {
                BidRequestBody.Device.DeviceExt deviceExt = new BidRequestBody.Device.DeviceExt();
                deviceExt.oaid = AppCore.getConfigHolder().getOaid();
                deviceExt.androidId = DeviceInfoHelper.getDeviceIdentifier(AppCore.getApplication());
                device.ext = deviceExt;
            }
            body.device = device;
        }

        {
            BidRequestBody.Ext ext = new BidRequestBody.Ext();
            ext.buyerId = buyerId;
            ext.wxInstalled = isWxInstalled();
            ext.opensdkVer = getOpenSdkVersion();
            ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
            body.ext = ext;
        }

        final String path = StringDecoder.decrypt("");
        try {
            // The body goes through a fastjson string and is parsed back into an org.json
            // JSONObject, because that is the type setBody takes. A JSONException here lands in
            // the outer catch and is reported through onFail.
            final JSONObject params = new JSONObject(JSON.toJSONString(body));
            ApiRequest.ApiRequestBuilder builder = JsonRequest2.newBuilder(AppCore.getApplication()).withGzip().withRawBody().withPostBody();
            JsonRequest2 jsonRequest2 = (JsonRequest2) builder.setUrl(path).setMethod(com.android.volley.Request.Method.POST).setBody(params)
                    .setSuccessListener((Callbacks.SuccessListener<JSONObject>) response -> {
                        // Any exception while rebuilding the reply, for example a price that is
                        // not a number, fails the whole response through onFail; no partial Resp
                        // is delivered.
                        try {
                            GDTS2SBiddingBean.Resp.Builder respBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                .setId(response.optString(StringDecoder.decrypt(""), ""))
                                .setBidid(response.optString(StringDecoder.decrypt(""), ""))
                                .setCur(response.optString(StringDecoder.decrypt(""), ""))
                                .setToken(response.optString(StringDecoder.decrypt(""), ""))
                                .setNbr(response.optString(StringDecoder.decrypt(""), ""));

                            // A missing or empty seat bid array gives a Resp with only the
                            // top-level fields. Entries that are not JSON objects are skipped at
                            // both array levels.
                            JSONArray seatBidArray = response.optJSONArray(StringDecoder.decrypt(""));
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    JSONObject seatBidJson = seatBidArray.optJSONObject(i);
                                    if (seatBidJson == null) {
                                        continue;
                                    }
                                    GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                        .setSeat(seatBidJson.optString(StringDecoder.decrypt(""), ""));

                                    JSONArray bidArray = seatBidJson.optJSONArray(StringDecoder.decrypt(""));
                                    if (bidArray != null && bidArray.length() > 0) {
                                        for (int j = 0; j < bidArray.length(); j++) {
                                            JSONObject bidJson = bidArray.optJSONObject(j);
                                            if (bidJson == null) {
                                                continue;
                                            }
                                            // Double.parseDouble throws on a malformed price. When
                                            // the reply omits a bid's height or width, the
                                            // request's device height or width is used, captured
                                            // from body.
                                            GDTS2SBiddingBean.Bid bid = GDTS2SBiddingBean.Bid.newBuilder()
                                                .setPrice(Double.parseDouble(bidJson.optString(StringDecoder.decrypt(""), StringDecoder.decrypt(""))))
                                                .setLurl(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setNurl(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setId(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setImpid(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setCid(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setCrid(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setBundle(bidJson.optString(StringDecoder.decrypt(""), ""))
                                                .setH(bidJson.optInt(StringDecoder.decrypt(""), body.device.height))
                                                .setW(bidJson.optInt(StringDecoder.decrypt(""), body.device.width))
                                                .build();
                                            seatBidBuilder.addBid(bid);
                                        }
                                    }
                                    // A seat is added even when it has no bids.
                                    respBuilder.addSeatbid(seatBidBuilder.build());
                                }
                            }
                            callback.onSuccess(respBuilder.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                    }).setErrorListener(error -> {
                        // A null error object would otherwise throw on getMessage, so the decoded
                        // fallback text is used instead.
                        String errMsg = StringDecoder.decrypt("");
                        callback.onFail(error != null ? error.getMessage() : errMsg);
                    }).build();
            jsonRequest2.execute();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
    }

    /**
     * AppUtils is tried first, and the label from ApplicationInfo is used only when that fails or
     * returns empty; if both fail, the result is "".
     */
    private String getAppName(Context context) {
        String appName = "";
        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }
        try {
            if (TextUtils.isEmpty(appName))
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception ignored) {
        }
        return appName;
    }

    // Picks the JSON or the protobuf request depending on the app version and config
    @WorkerThread
    public void requestBid(final String appId, String posId,
                           String buyerId, String openId,
                           String sessionId, BidCallback<GDTS2SBiddingBean.Resp> callback) {
        if (AppCore.getAppVersionCode() >= 30500 ?
                ConfigManager.getInstance().isListed(StringDecoder.decrypt("")) :
                ConfigManager.getInstance().getDefaultFlag()) {
            bidWithJsonRequest(appId, posId, buyerId, sessionId, callback);
        } else {
            bidLegacy(appId, posId, buyerId, sessionId, callback);
        }
    }

    /**
     * This request type returns no channel name.
     */
    @Override
    public String getChannelName() {
        return null;
    }
}
