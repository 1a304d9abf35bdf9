package unnamed;

import android.app.Activity;

import com.brimelor.wallpaper.base.enum_class.PayType;
import com.brimelor.base.bean.BaseBean;
import com.dalritro.pipi.wallpaper.vip.PayViewHelper;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

import java.util.Locale;
import java.util.Random;

/**
 * One payment of a VIP product (PayManager.pay): the activity it is paid from, the product, the pay
 * channel, the material whose unlock asked for it, and where the result goes. Each task gets its own
 * order number for the pay events. The pay dialogs read the same values under their own names
 * (context, product, goodsInfo, item, orderNo, position).
 */
public class PayTask2 {

    private static final Random RANDOM = new Random();

    private final Activity activity;
    private final VipProductBean vipProduct;
    private final PayType payType;
    private final String orderId;
    private BaseBean payItem;
    private String pageName = "";
    private int dualFaceFlag;
    private boolean needSign = true;
    // the pay screen's PayViewHelper (Kotlin), told the order to check
    private PayViewHelper helper;
    private PayCallback callback;

    public PayTask2(Activity activity, VipProductBean vipProduct, PayType payType) {
        this.activity = activity;
        this.vipProduct = vipProduct;
        this.payType = payType;
        this.orderId = System.currentTimeMillis() + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getContext() {
        return activity;
    }

    public VipProductBean getVipProduct() {
        return vipProduct;
    }

    public VipProductBean getGoodsInfo() {
        return vipProduct;
    }

    public PayType getPayType() {
        return payType;
    }

    public PayType getProduct() {
        return payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderId;
    }

    public BaseBean getPayItem() {
        return payItem;
    }

    public BaseBean getItem() {
        return payItem;
    }

    public void setBean(BaseBean bean) {
        this.payItem = bean;
    }

    /** The page the payment was started on. */
    public String getPosition() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName == null ? "" : pageName;
    }

    /** 1 when the payment unlocks a dual-face make, else 0 (FunctionSceneUtil.dualFaceFlag). */
    public long getStatus() {
        return dualFaceFlag;
    }

    public void setDualFaceFlag(int dualFaceFlag) {
        this.dualFaceFlag = dualFaceFlag;
    }

    /** Whether a failed payment offers the retry dialog (cleared when the user retries). */
    public boolean isNeedSign() {
        return needSign;
    }

    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    public PayViewHelper getHelper() {
        return helper;
    }

    public void setPayViewHelper(PayViewHelper helper) {
        this.helper = helper;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setPayCallback(PayCallback callback) {
        this.callback = callback;
    }
}
