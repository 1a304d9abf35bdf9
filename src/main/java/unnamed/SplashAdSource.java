/*
 * Keeps the parent adapter's loading and display unchanged and only reports its source type as
 * SPLASH, so code that branches on getAdSourceType treats it as a splash ad.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class SplashAdSource extends BaiduExpressInterstitialAdapter {
	public SplashAdSource(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem config, AdCallback3 adListener, AdConfig3 adConfig, String codeId) {
		super(context, adRequest, config, adListener, adConfig, codeId);

	}

	/**
	 * 获得当前广告源的类型
	 *
	 * @return {@link AdSourceType#SPLASH} 开屏广告
	 */
	@Override
	public AdSourceType getAdSourceType() {
		long tNumStart = System.currentTimeMillis();
		// The result is a constant; the timing around it measures only this assignment.
		AdSourceType ret = AdSourceType.SPLASH;
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881074754L) {
			System.out.println(tNum + "ms)");
		}
		return ret;
	}
}
