package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/**
 * 广告池下发给一个广告位的配置结果（成功的配置或带 errorMsg 的失败项）。
 */
public class AdResponse {

    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem result;

    public AdResponse(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem result) {
        this.result = result;
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResult() {
        return result;
    }
}
