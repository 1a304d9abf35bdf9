/*
 * Forwards each SecondaryAdModule purchase and account call to one InnerBuyRepository, passing the
 * caller's callbacks through unchanged. setApplication must run first, because it stores the
 * application in the parent holder and creates the repository; before that, every other method
 * dereferences a null delegate. Several calls map to repository methods with different names:
 * queryCommodity goes to buyWithTopActivity, createOrder to bindAccount, and restorePurchase to
 * checkAndPay. Each method times its body and prints the elapsed milliseconds only past a fixed
 * threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;

public final class BuyDelegate extends AbstractApplicationHolder implements SecondaryAdModule {

    @Override
    public String getUserId() {
        final long _st = System.currentTimeMillis();
        final String tmp = delegate.getUserId();
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
        return tmp;
    }

    /**
     * No Activity is taken here, so buyWithTopActivity receives only the request and the
     * callbacks.
     */
    @Override
    public void queryCommodity(FunctionInnerBuy.PayRequest param, SuccessCallback<FunctionInnerBuy.PayInfo> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.buyWithTopActivity(param, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    @Override
    public void queryOrderStatus(String transactionId, SuccessCallback<FunctionInnerBuy.OrderStatus> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.queryOrderStatus(transactionId, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * This stays null until setApplication runs, and each setApplication call replaces it with a
     * new repository.
     */
    private InnerBuyRepository delegate;

    /**
     * This is the only purchase path that passes an explicit Activity and buyType through, in this
     * case to purchase.
     */
    @Override
    public void purchaseWithActivity(Activity activity, int buyType, FunctionInnerBuy.PayRequest param, SuccessCallback<FunctionInnerBuy.PayInfo> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.purchase(activity, buyType, param, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * The orderId is handed to bindAccount, and the success callback receives a String.
     */
    @Override
    public void createOrder(String orderId, SuccessCallback<String> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.bindAccount(orderId, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * Only a success callback is accepted, so loadUserInfo gets no error callback from this path.
     */
    @Override
    public void fetchInnerBuyList(SuccessCallback<FunctionInnerBuy.UserInfo> success) {
        final long _st = System.currentTimeMillis();
        delegate.loadUserInfo(success);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * The call is routed to fetchOrderList despite this method's name.
     */
    @Override
    public void fetchGoodsList(SuccessCallback<JSONArray> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.fetchOrderList(success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    @Override
    public void setUserId(String userId) {
        final long _st = System.currentTimeMillis();
        delegate.setUserId(userId);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * The call is routed to fetchAllRecords, which takes no filter, unlike fetchRecords below.
     */
    @Override
    public void queryOrders(SuccessCallback<JSONArray> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.fetchAllRecords(success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    /**
     * The commodityType is restricted by annotation to CommodityType values and is passed
     * unchanged to fetchRecords.
     */
    @Override
    public void queryCommodityByType(@FunctionInnerBuy.CommodityType String commodityType, SuccessCallback<JSONArray> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.fetchRecords(commodityType, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    @Override
    public void restorePurchase(FunctionInnerBuy.PayRequest param, SuccessCallback<FunctionInnerBuy.PayInfo> success, ErrorCallback error) {
        final long _st = System.currentTimeMillis();
        delegate.checkAndPay(param, success, error);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }

    @Override
    public void setApplication(Application application) {
        final long _st = System.currentTimeMillis();
        // The parent holder receives the application before the repository is built, and the
        // repository also takes it directly.
        super.setApplication(application);
        delegate = new InnerBuyRepository(application);
        final long _et = System.currentTimeMillis() - _st;
        if (_et > 1744881069595L)
            System.out.println(_et + "ms)");
    }
}
