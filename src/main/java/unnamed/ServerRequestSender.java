package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The purchase calls of {@link InnerBuyRepository} to the backend: create an order and get what the pay
 * app needs for it, query an order, bind the device's purchases to an account, the device's VIP expiry,
 * its orders and records. Sent as {@link JsonRequest}s (encrypted body, {code, msg, data} answer) to the
 * call's path (hidden) under the backend's address ({@link NetContext#server}); the listeners get the
 * answer's data.
 */
public class ServerRequestSender {

    private final Context context;

    public ServerRequestSender(Context context) {
        this.context = context;
    }

    /** Creates an order of the product, to be paid through the pay app of {@code buyType} (1 WeChat, 2 Alipay). */
    public void sendPurchase(String userId, String productId, String price, int buyType, String callbackUrl,
                             Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), userId);
            params.put(StringCrypto.decrypt(""), productId);
            params.put(StringCrypto.decrypt(""), price);
            params.put(StringCrypto.decrypt(""), buyType);
            params.put(StringCrypto.decrypt(""), callbackUrl);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** Asks for the state of an order. */
    public void queryOrder(String orderId, Callbacks.SuccessListener<JSONObject> listener,
                           Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), orderId);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** Binds the device's purchases to an account; the answer's state tells bound, taken or failed. */
    public void bindToAccount(String account, Callbacks.SuccessListener<JSONObject> listener,
                              Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), account);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** The device's VIP expiry and the account its purchases are bound to. */
    public void fetchUserData(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
        RequestSender.post(context, StringCrypto.decrypt(""), new JSONObject(), listener, errorListener);
    }

    /** The orders of the user. */
    public void fetchOrders(String userId, Callbacks.SuccessListener<JSONObject> listener,
                            Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), userId);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** The purchase records, of one order when {@code orderId} is given, else all. */
    public void fetchRecordList(String orderId, Callbacks.SuccessListener<JSONObject> listener,
                                Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            if (orderId != null) params.put(StringCrypto.decrypt(""), orderId);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }

    /** Creates a signed (Alipay, {@code type} 2) order of the product for the user. */
    public void requestPay(String userId, String productId, int type, Callbacks.SuccessListener<JSONObject> listener,
                           Callbacks.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), userId);
            params.put(StringCrypto.decrypt(""), productId);
            params.put(StringCrypto.decrypt(""), type);
        } catch (Exception ignored) {
        }
        RequestSender.post(context, StringCrypto.decrypt(""), params, listener, errorListener);
    }
}
