package unnamed;

import android.app.Activity;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

/**
 * The purchase module (BuyDelegate, registered by ClassPairRegistry; AppCore.getInnerBuy() hands it out
 * as the {@link FunctionInnerBuy}). Its methods are FunctionInnerBuy's under the module's own names; the
 * defaults here answer FunctionInnerBuy's names with them.
 */
public interface SecondaryAdModule extends FunctionInnerBuy {

    void queryCommodity(PayRequest request, SuccessCallback<PayInfo> success, ErrorCallback error);

    void purchaseWithActivity(Activity activity, int buyType, PayRequest request, SuccessCallback<PayInfo> success,
                              ErrorCallback error);

    void createOrder(String account, SuccessCallback<String> success, ErrorCallback error);

    void fetchInnerBuyList(SuccessCallback<UserInfo> success);

    void fetchGoodsList(SuccessCallback<JSONArray> success, ErrorCallback error);

    void queryOrders(SuccessCallback<JSONArray> success, ErrorCallback error);

    void queryCommodityByType(@CommodityType String commodityType, SuccessCallback<JSONArray> success, ErrorCallback error);

    void restorePurchase(PayRequest request, SuccessCallback<PayInfo> success, ErrorCallback error);

    @Override
    default void buyWithTopActivity(PayRequest request, SuccessCallback<PayInfo> success, ErrorCallback error) {
        queryCommodity(request, success, error);
    }

    @Override
    default void purchase(Activity activity, int buyType, PayRequest request, SuccessCallback<PayInfo> success,
                          ErrorCallback error) {
        purchaseWithActivity(activity, buyType, request, success, error);
    }

    @Override
    default void bindAccount(String account, SuccessCallback<String> success, ErrorCallback error) {
        createOrder(account, success, error);
    }

    @Override
    default void loadUserInfo(SuccessCallback<UserInfo> success) {
        fetchInnerBuyList(success);
    }

    @Override
    default void fetchOrderList(SuccessCallback<JSONArray> success, ErrorCallback error) {
        fetchGoodsList(success, error);
    }

    @Override
    default void fetchAllRecords(SuccessCallback<JSONArray> success, ErrorCallback error) {
        queryOrders(success, error);
    }

    @Override
    default void fetchRecords(String orderId, SuccessCallback<JSONArray> success, ErrorCallback error) {
        queryCommodityByType(orderId, success, error);
    }

    @Override
    default void checkAndPay(PayRequest request, SuccessCallback<PayInfo> success, ErrorCallback error) {
        restorePurchase(request, success, error);
    }
}
