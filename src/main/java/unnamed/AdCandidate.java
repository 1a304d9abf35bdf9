package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流的一个候选广告源：广告位配置里的一项、它的平台价格配置与瀑布流位置，
 * 以及为它建的加载器和它在加载队列里的位置。
 */
public class AdCandidate {

    /** 为这一项建的加载器 */
    public AdLoader loader;
    /** 在加载队列里的位置 */
    public int position;
    /** 加载器正在加载 */
    public final AtomicBoolean inFlight = new AtomicBoolean(false);
    /** 平台价格配置 */
    public PriceCalculator.PlatformConfig platformConfig;
    /** 广告位配置里的这一项 */
    public PositionConfigBean.PositionConfigItem adConfigItem;
    /** 按价格算出的瀑布流位置 */
    public Catalog.Reading reading;
}
