package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 调试模式下的广告项过滤（AdPositionLoader）：测试时选定了广告平台（AdPreloader2.sourceId）时，广告位锁定在该平台，
 * 其他平台的项被跳过；没有选定时不跳过任何项。
 */
public class DebugPositionFilter implements PositionFilter {

    @Override
    public boolean matches(PositionConfigBean.PositionConfigItem item) {
        String testSource = AdPreloader2.sourceId;
        if (item == null || TextUtils.isEmpty(testSource)) {
            return false;
        }
        return !testSource.equalsIgnoreCase(item.getAdPlatform());
    }
}
