/*
 * Base loader for ads that take part in a bid. A bid result enters through setBidInfo, which
 * stores the request data, copies the price into the base loader, clears the last win or loss,
 * stamps the start time on record and hands off to the subclass through onBidFinished. When the
 * auction settles, onWin or onLose records the other loader, works out a price in cents, runs the
 * subclass hook and reports the outcome. Beyond the super call, both do nothing unless
 * isAuctionActive holds. notifyLoss drops the stored bid data and ends the flow.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class AuctionAdLoader extends AdLoader {

    /**
     * Set true by onWin and false by onLose and resetBidInfo.
     */
    @Deprecated
    public boolean won;
    public String requestId; // 广告请求ID
    public Double price; // 广告价格
    public String reportUrl;
    public String bidToken;
    /**
     * The loser passed to onWin; randomBidPrice reads its eCPM as the top price, so it must be set
     * before that call.
     */
    public AdLoader competitorLoader;
    /**
     * Price in cents from randomBidPrice. It hides the base class field of the same name, which
     * applyBidPrice and clearState reach through a cast.
     */
    public int bidPrice;
    public int winPrice; // 胜利者价格
    public AdLoader topLoader; // 排名最高的
    public AdLoader pendingLoader;

    public AuctionAdLoader(Context context, AdRequest2 adData, PositionConfigBean.PositionConfigItem item, AdCallback3 adListener, AdConfig3 callbackHolder, String adSlotId) {
        super(context, adData, item, adListener, callbackHolder, adSlotId);
    }

    // 广告胜利回调
    @Override
    public void onWin(AdLoader loser) {
        long start = System.currentTimeMillis();
        super.onWin(loser);

        if (!isAuctionActive())
            return;

        won = true;
        setStatus(4);
        setPhase(8);
        competitorLoader = loser;
        // Must follow the competitorLoader assignment, since randomBidPrice reads that field.
        bidPrice = randomBidPrice();

        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + bidPrice + StringCipher.cipher4(""));
        onWinBidding();
        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + positionId + StringCipher.cipher4("") + bidPrice);
        // The win is reported only when a report URL came with the bid.
        if (!TextUtils.isEmpty(reportUrl))
            EventReporter2.reportStateChange(record, true, bidPrice);
        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075948l ){
            System.out.println(diff + "");
        }
    }

    // 广告失败回调
    @Override
    public void onLose(AdLoader winner) {
        long start = System.currentTimeMillis();
        super.onLose(winner);

        if (!isAuctionActive())
            return;

        won = false;
        setStatus(8);
        setPhase(4);
        topLoader = winner;
        // winner must be non-null here, because getEcpm is called on it and the log below reads
        // topLoader.
        winPrice = toCents(winner.getEcpm());

        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + topLoader.getEcpm() + StringCipher.cipher4("") + winPrice + StringCipher.cipher4(""));
        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + winPrice + StringCipher.cipher4(""));
        onLoseBidding();
        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + positionId + StringCipher.cipher4("") + winPrice);
        // An explicit loss report goes out only when the config has bidding turned off.
        if (!ConfigManager.getInstance().isBidEnabled())
            reportLoss(StringCipher.cipher4(""));
        if (!TextUtils.isEmpty(bidToken))
            EventReporter2.reportStateChange(record, false, winPrice);
        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075948l ){
            System.out.println(diff + "");
        }
    }

    public abstract void onWinBidding();  //竞拍胜利后，子类需要调用竞价胜利流程

    public abstract void onLoseBidding(); //竞拍失败后，子类需要调用竞价失败流程

    /**
     * 随机生成竞价价格
     */
    public int randomBidPrice() {
        long start = System.currentTimeMillis();
        // Floor added to the top price; it caps the bid at top price plus floor.
        BigDecimal floor = ConfigManager.getInstance().getMinPrice();
        // 随机竞价价格
        double random = 1f + Math.floor(Math.random() * 5d);
        // 真实最高价
        double topPrice;
        if (competitorLoader != null) {
            topPrice = competitorLoader.getEcpm();
        } else {
            topPrice = getEcpm();
        }
        // 竞价价格
        double price = Math.min(getEcpm() - 0.01d * random, topPrice + floor.doubleValue());
        // intValue drops fractional cents, and max clamps a negative result to 0.
        int value = Math.max(0, BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100l)).intValue());

        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075948l ){
            System.out.println(diff + "");
        }
        return value;
    }

    public int toCents(double price) {
        long start = System.currentTimeMillis();
        BigDecimal step = ConfigManager.getInstance().getMaxPrice();
        // Adds the configured step, truncates to two decimals, then scales to cents: 1.234 plus
        // step 0.05 is 1.284, cut to 1.28, giving 128.
        int value = BigDecimal.valueOf(price).add(step).setScale(2, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100L)).intValue();
        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075949l ){
            System.out.println(diff + "");
        }
        return value;
    }

    @Override
    public boolean canLoad() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075948l ){
            System.out.println(diff + "");
        }
        return true;
    }

    public void notifyLoss() {
        long diff = System.currentTimeMillis();
        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + positionId + StringCipher.cipher4(""));
        // Clears the data before onBidFinished runs, so the subclass sees no bid result.
        clearState();
        onBidFinished();
        long end = System.currentTimeMillis();
        long diff2 = end - diff;
        if(diff2 > 1744881075948l ){
            System.out.println(diff2 + "");
        }
    }

    @Override
    public boolean canShow() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long diff = end - start;
        if(diff > 1744881075948l ){
            System.out.println(diff + "");
        }
        return true;
    }

    public void setBidInfo(String requestId, Double price, String reportUrl, String bidToken) {
        long diff = System.currentTimeMillis();
        this.requestId = requestId;
        this.price = price;
        this.reportUrl = reportUrl;
        this.bidToken = bidToken;
        // A null price leaves the base price as it was.
        applyBidPrice(price);
        // Clears only win and loss state and sets phase 0; the fields just stored and the applied
        // price remain.
        resetBidInfo();
        record.markStart(SystemClock.uptimeMillis());

        DebugBridge.debugChunked(logTag, StringCipher.cipher4("") + getLoaderInfo().getLabel() + StringCipher.cipher4("") + positionId + StringCipher.cipher4("") + price);
        // Runs last so the subclass sees every stored field.
        dispatchBidding();
        long end = System.currentTimeMillis();
        long diff2 = end - diff;
        if(diff2 > 1744881075948l ){
            System.out.println(diff2 + "");
        }
    }

    /**
     * 竞价流程终止
     */
    public abstract void onBidFinished();

    /**
     * 本加载器在竞价中（服务端竞价的加载器）
     */
    public boolean isAuctionActive() {
        return isBidLoader();
    }

    /**
     * 竞价开始：清掉上一次的竞价结果，记下开始时间
     */
    public void startBidding() {
        bidding = true;
        resetBidInfo();
        record.markStart(SystemClock.uptimeMillis());
    }

    /**
     * 竞价得到的价格作为广告价格
     */
    public void applyBidPrice(Double price) {
        if (price != null) {
            ((AdLoader) this).bidPrice = price;
            setPrice(price);
        }
    }

    /**
     * 新的竞价结果到达：清掉上一次的胜负
     */
    public void resetBidInfo() {
        won = false;
        competitorLoader = null;
        topLoader = null;
        pendingLoader = null;
        bidPrice = 0;
        winPrice = 0;
        setPhase(0);
    }

    /**
     * 竞价失败：丢掉竞价结果
     */
    public void clearState() {
        requestId = null;
        price = null;
        reportUrl = null;
        bidToken = null;
        ((AdLoader) this).bidPrice = null;
    }

    /**
     * 竞价结果已交给加载器：结束竞价流程（子类按竞价结果加载广告）
     */
    public void dispatchBidding() {
        onBidFinished();
    }

    /**
     * 上报竞价失败与原因
     */
    public void reportLoss(String reason) {
        // winPrice is 0 unless onLose set it after the last reset.
        EventReporter2.reportRequestResult(record, winPrice, reason);
    }

}
