package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPositionManager {
	
	//  TAG
	private String logTag;
	
	//  默认TAG (废弃)
	@Deprecated
	public static final String DEFAULT_TAG = StringCrypto.decrypt("");
	
	//  日志构建器
	private StringBuilder logBuilder;
	
	private AdInfo2 adStrategy;
	
	private AdConfig3 adConfig2;
	
	public String requestId;
	
	private long elapsedMillis;
	
	private Context context;

	private String loaderKey;

	private final AtomicBoolean loadingFlag;

	private AdLoader currentLoader;
	
	//  全部监听器
	private List<AdCallback3> listeners = new CopyOnWriteArrayList<>();

	private AdCallback configCallback;
	
	//  广告请求监听器
	private AdLoadListener3 adHandler;

	private AdLoader currentLoader2 = null;
	
	//  adPos
	private final String adPosKey;
	
	//  positionId
	private final String positionId;
	
	private final AdSlotController adRequestManager;
	
	public volatile boolean destroyed2;
	
	private static final AdStatRecorder helperInstance = new AdStatRecorder();
	
	private long startTime;
	
	//  handler
	private final Handler handler;
	
	private String adPositionTypeName;

	private static final int FLAG_READY = 1; // 0x01
	private static final int FLAG_FAILED = 2;
	private static final int FLAG_CACHE_VALID = 4;
	private static final int FLAG_NATIVE = 8; // 0x08
	private static final int FLAG_BIDDING = 16;
	private static final int FLAG_CACHED = 32;
	private static final int FLAG_CHANNEL = 64;

	//  判断指定广告位是否准备就绪
	
	public boolean isPositionReady(String adPosKey) {
		long start = System.currentTimeMillis();
		boolean val = getOrCreateSlot(adPosKey).isReady();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
		
		return val;
	}
	
	public void setPosEnabled(String posId, boolean flag) {
		long start = System.currentTimeMillis();

		getOrCreateSlot(posId).getRecord().setCached(flag);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
	}
	
	public boolean isCacheValid() {
		long start = System.currentTimeMillis();
		boolean val = hasFlag(FLAG_CACHE_VALID);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		
		return val;
	}
	
	public void warmUpCaches() {
		long start = System.currentTimeMillis();

		//  清空状态
		clearFlags();
		
		addFlag(256);
		
		addFlag(FLAG_CACHED);
		
		//  发起请求
		requestAd();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}
	
	public void warmUpCachesLarge() {
		long start = System.currentTimeMillis();

		//  清空状态
		clearFlags();
		
		addFlag(512);
		
		addFlag(FLAG_CACHED);
		
		//  发起请求
		requestAd();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}
	
	//  应用配置
	public void applyConfig(String adPosKey, PriceCalculator.PlatformConfig config) {
		long start = System.currentTimeMillis();
		
		if (config == null) {
			//  计算时间
			long D = System.currentTimeMillis() - start;
			if (D > 1744881076085L) {
				System.out.println(D + "");
			}
			return;
		}
		
		ProductRecord record = getOrCreateSlot(adPosKey).getRecord();
		if (record != null) {
			record.setClientId(config.clientId);
			record.setRefreshToken(config.refreshToken);
			record.setScore(config.score);
			record.setRatio(config.ratio);
			record.setContent(config.content);
			record.setKind(2);
			if (record.getKind2() > 0) {
				record.setKind(record.getKind2());
			} else {
				record.setKind(2);
			}
			Catalog.Section section = config.section;
			if (section != null) {
				record.setPage(section.getRank());
				record.buildEncodedKey(config.section.getNumber(), config.section.getDepth());
			}
		}

		//  计算时间
		long D = System.currentTimeMillis() - start;

		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
	}
	
	public void addBiddingFlag() {
		long start = System.currentTimeMillis();
		addFlag(FLAG_BIDDING);
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}
	
	//  获取日志文本
	public String getLogText() {
		long start = System.currentTimeMillis();
		if (logBuilder == null) {
			logBuilder = new StringBuilder("");
		}
		String val = logBuilder.toString();
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		return val;
	}
	
	//  添加监听器
	public void addListener(AdCallback3 adLoadListener) {
		long start = System.currentTimeMillis();
		listeners.add(adLoadListener);
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	//  获取广告请求监听器
	public BaseAdListener getAdHandler() {
		long start = System.currentTimeMillis();
		AdLoadListener3 listener = adHandler;

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		return listener;
	}

	//  加载器监听器
	public static class AdLoadTask implements AdCallback {
		
		//  广告单位
		private final String adUnit;

		private final AdPositionManager owner;

		public AdLoadTask(AdPositionManager owner, String loc) {
			this.adUnit = loc;
			this.owner = owner;
		}

		//  处理当前 bean
		private void handlePositionBean(PositionConfigBean bean) {
			long start = System.currentTimeMillis();

			//  日志记录
			owner.appendLog(bean.getAdPosName());
			
			if (getListener2(owner) != null) {
				//  回调错误
				getListener2(owner).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
			}
			
			//  计算时间
			long D = System.currentTimeMillis() - start;
			if (D > 1744881076082L) {
				System.out.println(D + "");
			}
		}
	}

	private static final int FLAG_CACHE = 1024;
	
	private static final int FLAG_PRELOAD = 2048;

	public AdLoader getLoader2() {
		long start = System.currentTimeMillis();
		AdLoader loader = currentLoader2;
		
		//  计算时间
		long F = System.currentTimeMillis() - start;
		
		if (F > 1744881076085L) {
			System.out.println(F + "");
		}
		
		return loader;
	}

	/**
	 * 构造方法
	 */
	public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy, AdConfig3 adConfig2) {
		this(context, adStrategy, adConfig2, null);
	}

	/**
	 * 构造方法
	 */
	public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy, AdConfig3 adConfig2, AdCallback3 adCallback) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		if (ConfigManager.getInstance().hasPositionMapping(adStrategy.getAdPos())) {
			String pos = adPosKey = adStrategy.getAdPos();
			positionId = ConfigManager.getInstance().getMappedPositionId(pos);
		} else {
			adPosKey = null;
			positionId = adStrategy.getAdPos();
		}
		this.adConfig2 = adConfig2;
		setAdListener(adCallback);
		this.adStrategy = adStrategy;
		logTag = StringCrypto.decrypt("") + positionId;
		loadingFlag = new AtomicBoolean(false);
		adRequestManager = new AdSlotController(positionId);
		destroyed2 = false;
	}
	
	public AdError2 getAdInfo() {
		long start = System.currentTimeMillis();
		
		//  获取当前广告信息
		AdLoader loader = getLoader();
		
		if (loader != null) {
			//  获取广告信息
			AdError2 info = loader.getInfo();
			//  计算时间
			long F = System.currentTimeMillis() - start;
			if (F > 1744881076085L) {
				System.out.println(F + "");
			}
			return info;
		}
		
		//  计算时间
		long F = System.currentTimeMillis() - start;
		
		if (F > 1744881076085L) {
			System.out.println(F + "");
		}
		
		return null;
	}
	private static final int FLAG_CLICKED = 128;
	
	//  设置广告监听器
	public void setAdListener(AdCallback3 adCallback) {
		long start = System.currentTimeMillis();
		adHandler = new AdLoadListener3(adCallback, listeners) {
			
			//  请求加载监听回调
			private void requestLoad() {
				long start = System.currentTimeMillis();
				
				getLoaderRegistry(AdPositionManager.this).requestWithLoader(AdPositionManager.this, getLoader());
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
			
			//  广告关闭回调执行
			@Override
			public void onAdClosed() {
				long start = System.currentTimeMillis();
				
				setFinished(AdPositionManager.this, true);
				
				super.onAdClosed();
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onAdFailed(String msg) {
				long start = System.currentTimeMillis();
				Logger3.debugChunked(getTag(AdPositionManager.this), AdPositionManager.this + StringCrypto.decrypt(""));

				if (isPreloadEnabled()) AdLogger.logAdRequest(getPlacementId(AdPositionManager.this), msg);
				invokeCleanup(AdPositionManager.this);
				if (StringCrypto.decrypt("").equals(msg)) {
					destroyed2 = true;
				}
				
				//  调用父类方法
				super.onAdFailed(msg);
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onAdError(AdError3 err) {
				long start = System.currentTimeMillis();

				//  日志上报
				AdLogger.logWithInfo(getPlacementId(AdPositionManager.this), err);
				//  广告结果返回
				dispatchError(AdPositionManager.this, err);
				
				//  调用父类方法
				super.onAdError(err);
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onAdShown() {
				long start = System.currentTimeMillis();
				AdLogger.logRaw(getPlacementId(AdPositionManager.this));
				ThreadUtils2.runOnMain(this::requestLoad);
				
				//  调用父类方法
				super.onAdShown();
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
			
			@Override
			public void onAdLoaded() {
				long start = System.currentTimeMillis();
				AdLoader loader = getLoader();
				AdLoaderScheduler.recordLoaded(AdPositionManager.this, loader);
				
				Logger3.debugChunked(getTag(AdPositionManager.this), AdPositionManager.this + StringCrypto.decrypt("") + (loader != null ? loader.getLoaderType() : -1));
				
				if (isBelowEcpmLimit(null, loader)) {
					onAdFailed(StringCrypto.decrypt(""));
					//  计算时间
					long F = System.currentTimeMillis() - start;
					if (F > 1744881076080L) {
						System.out.println(F + "");
					}
					return;
				}
				
				if (isPreloadEnabled()) AdLogger.logLoaderInfo(getPlacementId(AdPositionManager.this), getLoader());
				invokeCleanup(AdPositionManager.this);
				
				//  调用父类方法
				super.onAdLoaded();
				
				if (isLoading() && loader != null) {
					if (!loader.isExpired() && !loader.isBlocked() && loader.getPrice() != 0) {
						if (isLoaded()) {
							LoaderManager.getSecondConfig().addLoadedLoader(requestId, loader);
						} else {
							LoaderManager.getThirdConfig().addFallbackLoader(requestId, loader);
						}
					}
				}
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
		};
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	public static final class AdFacade {
    private final AdPositionManager owner;

    public AdFacade(AdPositionManager owner) {
		this.owner = owner;
	}

    public boolean isCustomMode() {
		long start = System.currentTimeMillis(); boolean val = isAutoShow(owner);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return val;
	}

    public void clearStats() {
		long start = System.currentTimeMillis(); getLoaderRegistry(owner).applyFallbackConfig();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void flushStats() {
		long start = System.currentTimeMillis(); getLoaderRegistry(owner).flush();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void applyParams(PriceCalculator.PlatformConfig config) {
		long start = System.currentTimeMillis(); getLoaderRegistry(owner).updateSlotKey(config);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void reportValue(double price, String posStr, String posKey) {
		long start = System.currentTimeMillis();
		ProductRecord record = owner.getOrCreateSlot(posKey).getRecord();
		if (record != null) {
			record.setRatio(price);
			record.setScore(price);
			record.setRefreshToken(posStr);
			record.setClientId(posStr);
		}
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
	}

    public static boolean isAdEnabled() {
		long start = System.currentTimeMillis(); boolean val = getRecorder().isEnabled();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return val;
	}

    public static Map<String, String> getStatsMap() {
		long start = System.currentTimeMillis(); Map<String, String> map = getRecorder().snapshot();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return map;
	}

    public static void updateStats(JSONObject json) {
		long start = System.currentTimeMillis(); getRecorder().applyStats(json);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}
}
}
