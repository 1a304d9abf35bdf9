/*
 * Loads and shows one draw-feed ad through the TTAdNative SDK, on top of the shared loader base
 * class. getAdCode gets a bidding token for the slot from buildAdSlot, and onBidFinished loads ads
 * for that slot through createAdNative2. On success it keeps the first ad in drawFeedAd and wraps
 * it in a NativeAdWrapper. showAd, bindAdView, buildExtraInfo and destroyAd then work on that
 * stored ad. Each method times itself and prints the elapsed milliseconds only above a fixed
 * threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class DrawFeedAdSource extends CsjAdLoader {

	/**
	 * The first ad of the latest successful load; null until onDrawFeedAdLoad receives a non-empty
	 * list.
	 */
	private TTDrawFeedAd drawFeedAd;
	public DrawFeedAdSource(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem config, AdCallback3 adListener, AdConfig3 adConfig, String codeId) {
		super(context, adRequest, config, adListener, adConfig, codeId);

	}

	@Override
	public Object getExtraData() throws Throwable {
		long tNumStart = System.currentTimeMillis();
		JSONObject ret = buildExtraInfo();
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
		return ret;
	}

	@Override
	public void showAd(Activity activity) {
		long tNumStart = System.currentTimeMillis();
		if (activity != null) {
			// The activity is handed to the ad only when given; rendering goes ahead either way.
			drawFeedAd.setActivityForDownloadApp(activity);
		}
		renderAd();
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
	}

	@Override
	public void destroyAd() {
		long tNumStart = System.currentTimeMillis();
		// The null check lets destroy run before any ad has loaded; the base class cleanup runs in
		// both cases.
		if (drawFeedAd != null) {
			drawFeedAd.destroy();
		}
		super.destroyAd();
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
	}

	@Override
	public NativeAdLayout bindAdView(NativeAdLayout adView) {
		long tNumStart = System.currentTimeMillis();
		// An AdRenderView from the base binding is returned as is. Otherwise a new AdRenderView is
		// built around the configured container. With no config or no container, the base result
		// comes back unchanged.
		NativeAdLayout binAdView = super.bindAdView(adView);
		if (binAdView instanceof AdRenderView) {
			long tNumEnd = System.currentTimeMillis();
			long tNum = tNumEnd - tNumStart;
			if (tNum > 1744881063692L) {
				System.out.println(tNum + "");
			}
			return binAdView;
		}
		ViewGroup adContainer = adConfig == null ? null : adConfig.getContainer();
		if (adContainer == null) {
			long tNumEnd = System.currentTimeMillis();
			long tNum = tNumEnd - tNumStart;
			if (tNum > 1744881063692L) {
				System.out.println(tNum + "");
			}
			return binAdView;
		}
		AdRenderView renderView = new AdRenderView(context, adContainer);
		if (adConfig.getIds() != null) {
			renderView.setTag(adConfig.getIds());
		}
		// A count of 0 leaves the render view's own count; the ids become its tag only when
		// non-null.
		if (adConfig.getCount() != 0) {
			renderView.setCount(adConfig.getCount());
		}
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
		return renderView;
	}

	@Override
	public void onBidFinished() {
		long tNumStart = System.currentTimeMillis();
		// The listener is called later, so this method returns before the outcome is known; each
		// failure path calls finishLoading before reporting.
		createAdNative2().loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
			@Override
			public void onError(int code, String message) {
				long tNumStart = System.currentTimeMillis();
				finishLoading();
				onLoadFailed(code + StringCrypto.decrypt("") + message);
				Logger3.info(logTag, StringCrypto.decrypt(""));
				long tNumEnd = System.currentTimeMillis();
				long tNum = tNumEnd - tNumStart;
				if (tNum > 1744881063692L) {
					System.out.println(tNum + "");
				}
			}

			@Override
			public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
				long tNumStart = System.currentTimeMillis();
				// A null or empty list is reported as a failed load, like onError.
				if (ads == null || ads.isEmpty()) {
					finishLoading();
					onLoadFailed(StringCrypto.decrypt(""));
					long tNumEnd = System.currentTimeMillis();
					long tNum = tNumEnd - tNumStart;
					if (tNum > 1744881063692L) {
						System.out.println(tNum + "");
					}
					return;
				}
				// Only the first ad is used and any others are ignored; its media extra info goes
				// to applyRemoteParams before wrapping.
				drawFeedAd = ads.get(0);
				applyRemoteParams(drawFeedAd.getMediaExtraInfo());
				drawFeedAd.setCanInterruptVideoPlay(true);
				adData = new NativeAdWrapper(drawFeedAd, callback, DrawFeedAdSource.this);
				// adData is set before onLoadSuccess and callback.onAdLoaded run, so both see the
				// wrapped ad.
				DrawFeedAdSource.this.onLoadSuccess();
				if (callback != null) {
					callback.onAdLoaded();
				}
				long tNumEnd = System.currentTimeMillis();
				long tNum = tNumEnd - tNumStart;
				if (tNum > 1744881063692L) {
					System.out.println(tNum + "");
				}
			}
		});
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
	}

	@Override
	public String getAdCode() {
		long tNumStart = System.currentTimeMillis();
		// The token is built for the same slot that buildAdSlot produces for loading in
		// onBidFinished.
		String ret = TTAdSdk.getAdManager()
				.getBiddingToken(buildAdSlot(), false, 9);
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
		return ret;
	}

	public JSONObject buildExtraInfo() throws Throwable {
		long tNumStart = System.currentTimeMillis();
		// Converts the stored ad with the base converter; before a successful load this passes
		// null.
		JSONObject ret = convertToJson(drawFeedAd);
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881063692L) {
			System.out.println(tNum + "");
		}
		return ret;
	}
}
