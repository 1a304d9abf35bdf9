package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 自动策略下的竞价节点（AdPositionLoader）：同 BidChainNode，加载器由自动策略排定。
 */
public class AutoBidChainNode extends BidChainNode {

    public AutoBidChainNode(AdConfig5 config, PositionConfigBean configBean) {
        super(config, configBean);
    }
}
