package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略下一个优先级的瀑布流节点（AdPositionLoader）：加载器由自动策略排定后接入，展示同 LoaderChainAd。
 */
public class AutoChainNode extends LoaderChainAd {

    public AutoChainNode(AdConfig5 config, PositionConfigBean configBean) {
        super(config, configBean);
    }
}
