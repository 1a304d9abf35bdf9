package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 带竞价配置的广告位里一个优先级的竞价节点（AdPositionLoader）：它的竞价加载器加载后交给头节点（它的观察者
 * PriceAdLoader）比价，由头节点展示；节点本身不展示（同 InterstitialAdHandler）。
 */
public class BidChainNode extends BaseAd {

    public BidChainNode(AdConfig5 config, PositionConfigBean configBean) {
        super(config, configBean);
        logTag = StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") +
                config.getName() + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("");
    }

    @Override
    public boolean canShow() {
        return false;
    }

    @Override
    public boolean tryShow() {
        return false;
    }

    @Override
    public void show(Activity activity, int index) {
        Logger3.info(logPrefix, logTag + StringCrypto.decrypt(""));
    }
}
