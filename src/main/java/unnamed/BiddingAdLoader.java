/*
 * Adapts a bidding ad loader to the Baidu mobile ads SDK. After a won bid (state 5), applyPrice
 * turns the returned price into yuan and stores it in the price field. computeEcpm, priceStatus
 * and the win and loss maps later read that price, and onWin and onLose send the maps to the
 * concrete SDK object from getAdInstance, chosen by its runtime type. buildRequest adds cached bid
 * report entries to outgoing request parameters. fillAdInfo reads internal fields of the object
 * from loadAdInstance by reflection and copies them into the inherited record.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 竞价广告加载器：负责竞价结果回传、价格解析、请求参数构建与广告字段采集。
 */
public abstract class BiddingAdLoader extends AdLoader {
    /**
     * Holds the value parseRate last produced: yuan on success, -1 for null or empty input, -2 for
     * unparseable input. It starts at Double.MIN_VALUE, which priceStatus treats as not yet
     * parsed.
     */
    private double price = Double.MIN_VALUE;

    /**
     * 尚未解析价格时的初始值。
     */
    private static final double UNSET_PRICE = Double.MIN_VALUE;
    /**
     * 价格为空时的标记值。
     */
    private static final double MINUS_ONE = -1D;
    /**
     * 数字解析失败时的兜底值。
     */
    private static final double MINUS_TWO = -2D;

    /**
     * 构造函数。
     *
     * @param context    上下文。
     * @param appRequest 请求配置。
     * @param item       广告位配置。
     * @param listener   回调监听。
     * @param appConfig  广告配置。
     * @param tag        加载器标识。
     */
    public BiddingAdLoader(Context context, AdRequest2 appRequest, PositionConfigBean.PositionConfigItem item,
                           AdCallback3 listener, AdConfig3 appConfig, String tag) {
        super(context, appRequest, item, listener, appConfig, tag);
    }

    /**
     * 信息流加载器的原生广告（百度返回后填入：视频样式 BaiduNativeAd，图片样式 ImageFeedAd）。
     */
    public NativeAdData adData;

    /**
     * 获取请求到的广告实例。
     *
     * @return 广告实例。
     */
    public abstract Object getAdInstance();

    /**
     * 解析竞价价格，优先使用解密后的价格。
     */
    public final void applyPrice(String price, String ecpm) {
        // A price is applied only while the loader's state is 5, the same test isBidSuccess uses.
        // In any other state the price field keeps its previous value.
        if (isBidSuccess()) {
            String realPrice = decrypt(price);
            // The decrypted price takes precedence. When decryption yields null or empty (no key,
            // a device below Android O, or bad input), the plain ecpm string is parsed instead.
            // Either string is read as fen and divided by 100, so "1250" becomes 12.5.
            double rate = parseRate(TextUtils.isEmpty(realPrice) ? ecpm : realPrice);
            // The same result goes to the inherited setter, so a -1 or -2 marker is passed on as
            // well.
            setPrice(rate);
            if (AppCore.isDebugMode()) {
                Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                        + StringDecoder.decode("") + logTag
                        + StringDecoder.decode("") + ecpm
                        + StringDecoder.decode("") + price
                        + StringDecoder.decode("") + realPrice
                        + StringDecoder.decode("") + rate);
            }
        }
    }

    public final boolean isBidSuccess() {
        // State 5 is the value this class treats as a won bid. applyPrice, priceStatus and
        // buildRequest all depend on this check.
        return getState() == 5;
    }

    /**
     * 竞价成功与失败的统一状态码映射。
     *
     * @return 价格状态字符串。
     */
    public final String priceStatus() {
        String status = "";
        // Checks run in this order: first the -1 empty-input marker, then the untouched initial
        // value, which splits by bid state. Everything else, including the -2 parse failure and
        // real prices, gets the last status.
        if (price == MINUS_ONE) {
            status = StringDecoder.decode("");
        } else if (price == Double.MIN_VALUE) {
            status = isBidSuccess() ? StringDecoder.decode("") : StringDecoder.decode("");
        } else {
            status = StringDecoder.decode("");
        }
        return status;
    }

    /**
     * 将价格（分）换算为元并记录，空值记为 -1，解析失败记为 -2。
     */
    private double parseRate(@Nullable String price) {
        // Null and empty input both fall through to the -1 marker below.
        if (price != null && !price.isEmpty()) {
            try {
                // Dividing by 100 converts fen to yuan, so "88" gives 0.88.
                this.price = Double.parseDouble(price) / 100D;
            } catch (Exception e) {
                // NumberFormatException
                this.price = MINUS_TWO;
            }
            // The field is returned, so the -2 fallback reaches the caller too.
            return this.price;
        }
        this.price = MINUS_ONE;
        return MINUS_ONE;
    }

    @Override
    public boolean isBidLoader() {
        // Tells the base loader that this loader takes part in bidding.
        return true;
    }

    /**
     * The price reported on a win is capped at one unit above the runner-up's price and then
     * converted to fen. With an own price of 5.0 and a next price of 3.2, min(5.0, 4.2) = 4.2
     * gives 420. With an own price of 2.0 and a next price of 3.2, the result is 200.
     */
    public int computeEcpm(AdLoader nextLoader) {
        int ecpm;
        // The negative markers -1 and -2 are clamped to zero, so a failed parse reports 0.
        double price = Math.max(getPrice(), 0D);
        if (nextLoader != null) {
            BigDecimal lowAddOne = BigDecimal.valueOf(nextLoader.getPrice()).add(BigDecimal.valueOf(1));
            double lowOffsetPrice = Math.min(price, lowAddOne.doubleValue());
            // intValue truncates any fractional fen.
            ecpm = BigDecimal.valueOf(lowOffsetPrice)
                    .multiply(BigDecimal.valueOf(100))
                    .intValue();
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode("") + nextLoader.getPrice());
        } else {
            // With no runner-up the own price is reported uncapped, so 7.35 gives 735.
            ecpm = BigDecimal.valueOf(price)
                    .multiply(BigDecimal.valueOf(100))
                    .intValue();
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + ecpm
                    + StringDecoder.decode(""));
        }
        return ecpm;
    }

    /**
     * Creates an SDK request builder. When the bid record cache returns a report for this ad type
     * and bid outcome, four of its entries are copied in as custom extension parameters.
     */
    public RequestParameters.Builder buildRequest() {
        RequestParameters.Builder build = new RequestParameters.Builder();
        ArrayMap<String, String> map =
                BidRecordCache.getInstance().buildReport(getAdType(), isBidSuccess());
        Logger2.verbose(logTag, StringDecoder.decode("") + positionId + StringDecoder.decode("") + isBidSuccess()
                + StringDecoder.decode("") + logTag
                + StringDecoder.decode("") + (map != null ? map.toString() : ""));
        // A null report leaves the builder without extensions and the record extras unchanged.
        if (map != null) {
            build.addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")));
            // The whole report, as a string, is also kept on the record.
            record.setExtras(map.toString());
        }
        return build;
    }

    /**
     * 竞价成功共用参数。
     *
     * @param nextLoader 下一个加载器。
     * @return 竞价信息。
     */
    public LinkedHashMap<String, Object> buildSuccessParams(AdLoader nextLoader) {
        // LinkedHashMap keeps insertion order, so the SDK receives the entries in the order they
        // are put here.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The first entry is the capped price in fen from computeEcpm.
        map.put(StringDecoder.decode(""), computeEcpm(nextLoader));
        // Platform code of the runner-up, which is 10 when there is no next loader.
        map.put(StringDecoder.decode(""), getLoaderCode(nextLoader));
        //竞价时间戳
        map.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        //竞价类型
        if (nextLoader != null) {
            // The type code is 3 when the runner-up also bid and 1 when it did not. It is 4 when
            // there is no runner-up.
            map.put(StringDecoder.decode(""), nextLoader.isBidding() ? 3 : 1);
        } else {
            map.put(StringDecoder.decode(""), 4);
        }
        return map;
    }


    /**
     * Returns null here, so unless this is overridden, fillAdInfo skips reflection and records
     * only nulls.
     */
    public Object loadAdInstance() throws Throwable {
        return null;
    }

    /**
     * 竞胜回调。
     *
     * @param nextLoader 下一个加载器。
     */
    @Override
    public void onWin(AdLoader nextLoader) {
        // The base handling runs first, even when there is no SDK object to notify.
        super.onWin(nextLoader);
        Object adInstance = getAdInstance();
        // Without a loaded SDK object the win is not reported.
        if (adInstance == null) {
            return;
        }
        LinkedHashMap<String, Object> map = buildSuccessParams(nextLoader);
        if (AppCore.isDebugMode()) {
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + map.toString());
        }
        if (map.get(StringDecoder.decode("")) != null) {
            String.valueOf(map.get(StringDecoder.decode("")));
        }
        // The SDK's reply is passed only to a debug log.
        BiddingListener biddingListener = (p0, p1, p2) -> logBiddingSuccess(p0, p1, p2);
        try {
            // Each SDK ad class has its own biddingSuccess, so the object is cast by type. An
            // unknown type is only logged as an error, and any exception from the SDK call is
            // swallowed.
            if (adInstance instanceof SplashAd) {
                ((SplashAd) adInstance).biddingSuccess(map, biddingListener);
            } else if (adInstance instanceof NativeResponse) {
                ((NativeResponse) adInstance).biddingSuccess(map, biddingListener);
            } else if (adInstance instanceof ExpressResponse) {
                ((ExpressResponse) adInstance).biddingSuccess(map, biddingListener);
            } else if (adInstance instanceof RewardVideoAd) {
                ((RewardVideoAd) adInstance).biddingSuccess(map, biddingListener);
            } else if (adInstance instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adInstance).biddingSuccess(map, biddingListener);
            } else if (adInstance instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adInstance).biddingSuccess(map, biddingListener);
            } else {
                Logger2.error(logTag, StringDecoder.decode("") + adInstance);
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * 竞败回调。
     *
     * @param nextLoader 下一个加载器。
     */
    @Override
    public void onLose(AdLoader nextLoader) {
        // The base handling runs before the SDK object is checked.
        super.onLose(nextLoader);
        Object adInstance = getAdInstance();
        if (adInstance == null) {
            return;
        }
        // The loss map is built from the same next loader as the win path would use.
        LinkedHashMap<String, Object> map = buildFailParams(nextLoader);
        if (AppCore.isDebugMode()) {
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + map.toString());
        }
        if (map.get(StringDecoder.decode("")) != null) {
            String.valueOf(map.get(StringDecoder.decode("")));
        }
        // The SDK's reply to a loss report goes to a separate debug log.
        BiddingListener biddingListener = (p0, p1, p2) -> logBiddingFailure(p0, p1, p2);
        try {
            // Uses the same type dispatch as onWin but calls biddingFail. Unknown types are logged
            // and exceptions are swallowed.
            if (adInstance instanceof SplashAd) {
                ((SplashAd) adInstance).biddingFail(map, biddingListener);
            } else if (adInstance instanceof NativeResponse) {
                ((NativeResponse) adInstance).biddingFail(map, biddingListener);
            } else if (adInstance instanceof ExpressResponse) {
                ((ExpressResponse) adInstance).biddingFail(map, biddingListener);
            } else if (adInstance instanceof RewardVideoAd) {
                ((RewardVideoAd) adInstance).biddingFail(map, biddingListener);
            } else if (adInstance instanceof ExpressInterstitialAd) {
                ((ExpressInterstitialAd) adInstance).biddingFail(map, biddingListener);
            } else if (adInstance instanceof FullScreenVideoAd) {
                ((FullScreenVideoAd) adInstance).biddingFail(map, biddingListener);
            } else {
                Logger2.error(logTag, StringDecoder.decode("") + adInstance);
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * 竞败参数。
     *
     * @param nextLoader 下一个加载器。
     * @return 参数。
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader nextLoader) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The first entry is the status code from priceStatus, which is derived from this loader's
        // own price field.
        map.put(StringDecoder.decode(""), priceStatus());
        if (nextLoader != null) {
            // The other loader's price is sent in fen without clamping, so 3.2 gives 320. When
            // there is no next loader this entry is absent.
            int ret = BigDecimal.valueOf(nextLoader.getPrice()).multiply(BigDecimal.valueOf(100)).intValue();
            map.put(StringDecoder.decode(""), ret);
        }
        // Platform code of the other loader, worked out as in the success map.
        map.put(StringDecoder.decode(""), getLoaderCode(nextLoader));
        //竞价时间戳
        map.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        //竞价类型
        if (nextLoader != null) {
            map.put(StringDecoder.decode(""), nextLoader.isBidding() ? 3 : 1);
        } else {
            map.put(StringDecoder.decode(""), 4);
        }
        // Two further entries are always set to 2.
        map.put(StringDecoder.decode(""), 2);
        map.put(StringDecoder.decode(""), 2);
        // Ad text taken from the other loader is added only when the filter returns non-null.
        String adText = AdContentFilter.getFilteredAdText(nextLoader);
        if (adText != null) {
            map.put(StringDecoder.decode(""), adText);
        }
        return map;
    }

    /**
     * 竞败回传结果的调试日志。
     */
    private void logBiddingFailure(boolean result, String msg, HashMap remoteParams) {
        // The remote parameter map from the SDK is not logged, only the result flag and message.
        if (AppCore.isDebugMode()) {
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + result
                    + StringDecoder.decode("") + msg);
        }
    }

    /**
     * 竞胜回传结果的调试日志。
     */
    private void logBiddingSuccess(boolean result, String msg, HashMap remoteParams) {
        if (AppCore.isDebugMode()) {
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + result
                    + StringDecoder.decode("") + msg);
        }
    }

    /**
     * Decrypts an encrypted price string. It returns null, which makes applyPrice fall back to the
     * plain ecpm, when the input or the configured secret key is empty.
     */
    private String decrypt(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        String key = null;
        if (AppCore.getConfig() != null) {
            key = AppCore.getConfig().getSecretKey();
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key == null) {
            return null;
        }
        // java.util.Base64 is only available from Android O, so older devices always get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        if (AppCore.isDebugMode()) {
            Logger2.debugChunked(logTag, StringDecoder.decode("") + getPositionItem().getAdPlatform()
                    + StringDecoder.decode("") + logTag
                    + StringDecoder.decode("") + requestId);
        }
        String decryptedText = null;
        try {
            // 不使用HEX编码
            byte[] encryptedData = Base64.getUrlDecoder().decode(requestId);

            // 提取IV和加密数据
            byte[] iv = Arrays.copyOfRange(encryptedData, 0, 16);
            // In the URL-safe Base64 payload, the first 16 bytes are the IV and the rest is
            // ciphertext. Input shorter than 16 bytes makes this copy throw, and the exception
            // leaves the result null.
            byte[] cipherText = Arrays.copyOfRange(encryptedData, 16, encryptedData.length);

            // 初始化IvParameterSpec和SecretKeySpec
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            // The key bytes come straight from the configured key string. A length the cipher
            // rejects makes init throw, so null is returned.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")),
                    StringDecoder.decode(""));

            // 初始化Cipher
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            // 解密数据
            byte[] decryptedBytes = cipher.doFinal(cipherText);
            // The bytes are decoded with the platform default charset.
            decryptedText = new String(decryptedBytes);
        } catch (Exception exception) {
            // A decode or cipher failure only prints the stack trace, and decryptedText stays
            // null.
            exception.printStackTrace();
        }
        return decryptedText;
    }

    /**
     * 通知广告加载失败。
     *
     * @param code    错误码。
     * @param message 错误信息。
     */
    public void notifyLoadFailed(int code, String message) {
        // Callbacks that implement AdCallback2 get a structured error carrying the code. Other
        // callbacks get only the message.
        AdCallback3 config = callback;
        if (config != null) {
            if (config instanceof AdCallback2) {
                ((AdCallback2) config).onError(new AdError3(code, message));
            } else {
                config.onAdFailed(message);
            }
        }
    }

    /**
     * SDK 报告的加载错误：记为加载器的错误码与错误信息（随后的失败回调带上它）。
     *
     * @param code    错误码。
     * @param message 错误信息。
     */
    public void onError(int code, String message) {
        // Only stores the code and a combined code-and-message string. Nothing is sent to the
        // callback here.
        errorCode = code;
        setErrorMessage(code + StringDecoder.decode("") + message);
    }

    /**
     * 展示信息流广告：把原生广告交给广告位回调，由它绑定到自己的视图。
     */
    public void renderAd() {
        // The ad is marked displayed before the null checks, so it counts as displayed even when
        // no data is handed over.
        markDisplayed();
        if (callback != null && adData != null) {
            callback.onAdData(adData);
        }
    }

    /**
     * 展示失败：通知广告位回调。
     *
     * @param code    错误码。
     * @param message 错误信息。
     */
    public void onShowError(int code, String message) {
        // The error is logged whether or not a callback is set.
        Logger2.error(logTag, code + StringDecoder.decode("") + message);
        if (callback != null) {
            callback.onAdShowError(new AdError3(code, message));
        }
    }

    /**
     * Maps the other loader's platform name to a numeric code by comparing against fixed names in
     * order. A null loader and an unmatched name both give 10.
     */
    private int getLoaderCode(AdLoader loader) {
        if (loader == null) {
            return 10;
        }
        String positionId = loader.getPositionItem().getAdPlatform();
        if (StringDecoder.decode("").equals(positionId)) {
            return 1;
        }
        if (StringDecoder.decode("").equals(positionId)) {
            return 2;
        }
        if (StringDecoder.decode("").equals(positionId)) {
            return 3;
        }
        if (StringDecoder.decode("").equals(positionId)) {
            return 4;
        }
        if (StringDecoder.decode("").equals(positionId)) {
            return 5;
        }
        if (StringDecoder.decode("").equals(positionId)) {
            return 9;
        }
        return 10;
    }

    /**
     * 反射输出广告实例的字段信息。
     *
     * @param ad 加载器返回的广告实例。
     * @return 反射信息。
     */
    public String dumpFields(Object ad) {
        // ad must be non-null, since its class is read immediately.
        Class<?> clazz = ad.getClass();
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty(StringDecoder.decode(""));
        result.append(clazz.getName());
        result.append(StringDecoder.decode(""));
        result.append(newLine);

        // determine fields declared in this class only (no fields of superclass)
        Field[] fields = clazz.getDeclaredFields();

        // print field names paired with their values
        for (Field field : fields) {
            // setAccessible allows private fields to be read. An IllegalAccessException leaves the
            // value printed as null.
            field.setAccessible(true);
            result.append("  ");
            result.append(field.getName());
            result.append(StringDecoder.decode(""));
            Object value = null;
            try {
                value = field.get(ad);
            } catch (IllegalAccessException ex) {
                // ignore
            }
            result.append(value);
            result.append(newLine);
        }
        result.append(StringDecoder.decode(""));
        return result.toString();
    }

    /**
     * 反射获取广告实例的各种关键信息。
     */
    @Override
    public void fillAdInfo() {
        // All five values start as null and are written to the record even when reflection fails,
        // so a failed read overwrites earlier values with null.
        String source = null;
        String currency = null;
        String sessionId = null;
        String winPrice = null;
        String requestId = null;
        try {
            // Throwables from loadAdInstance and from reflection on missing fields are all caught
            // by the same handler below.
            Object adInstance = loadAdInstance();
            if (adInstance != null) {
                ReflectUtils reflectUtils = ReflectUtils.reflect(adInstance);
                Object baiduSource = reflectUtils.field(StringDecoder.decode("")).get();
                Object baiduCurrency = reflectUtils.field(StringDecoder.decode("")).get();
                Object baiduSessionId = reflectUtils.field(StringDecoder.decode("")).get();
                Object baiduWinPrice = reflectUtils.field(StringDecoder.decode("")).get();
                Object baiduRequestId = reflectUtils.field(StringDecoder.decode("")).get();
                // bidProps is only logged and never stored.
                Object bidProps = reflectUtils.field(StringDecoder.decode("")).get();
                // A value that is not a String is dropped, leaving its variable null.
                if (baiduSource instanceof String) {
                    source = (String) baiduSource;
                }
                if (baiduCurrency instanceof String) {
                    currency = (String) baiduCurrency;
                }
                if (baiduSessionId instanceof String) {
                    sessionId = (String) baiduSessionId;
                }
                if (baiduWinPrice instanceof String) {
                    winPrice = (String) baiduWinPrice;
                }
                if (baiduRequestId instanceof String) {
                    requestId = (String) baiduRequestId;
                }
                Logger2.debugChunked(logTag, StringDecoder.decode("") + source
                        + StringDecoder.decode("") + currency
                        + StringDecoder.decode("") + sessionId
                        + StringDecoder.decode("") + winPrice
                        + StringDecoder.decode("") + requestId
                        + StringDecoder.decode("") + bidProps);
            }
        } catch (Throwable e) {
            Logger2.debugChunked(logTag, StringDecoder.decode(""));
        }
        // These setters run unconditionally after the try block.
        record.setSessionId(sessionId);
        record.setRequestId(requestId);
        record.setWinPrice(winPrice);
        record.setCurrency(currency);
        record.setSource(source);
    }
}
