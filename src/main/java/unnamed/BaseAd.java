package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告链节点的基类：节点带着广告位配置（PositionConfigBean）；配置由 AdLoadController 请求得到后
 * 交给节点（setConfigBean），并记下请求配置用的时间（setElapsedMillis）。
 * 子类用自己的名字实现节点的展示判断与展示：tryShow（= isReady）、show（= showAd）。
 */
public abstract class BaseAd extends AdLoaderChain {

    /** 广告位配置 */
    public PositionConfigBean configBean;
    /** 请求广告位配置用的时间（毫秒） */
    public long elapsedMillis;

    public BaseAd(AdConfig5 config, PositionConfigBean configBean) {
        super(config);
        this.configBean = configBean;
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public void setConfigBean(PositionConfigBean configBean) {
        this.configBean = configBean;
    }

    /** 不等加载就能展示 */
    public abstract boolean canShow();

    /** 有可展示的广告 */
    public abstract boolean tryShow();

    /** 在 activity 里展示广告 */
    public abstract void show(Activity activity, int index);

    @Override
    public boolean isReady() {
        return canShow() || tryShow();
    }

    @Override
    public void showAd(Activity activity, int index) {
        show(activity, index);
    }
}
