package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * 百度广告源的适配器（BaiduSourceInitializer 注册）：用配置里的 app id 初始化百度 SDK。
 * 没有 app id 时初始化失败。
 */
public class BaiduAdapter extends AdRequest2 {

    @Override
    public String getTag() {
        return StringCrypto.decrypt("");
    }

    @Override
    public void initWithCallback(Context context, AdConfig4 config, InitCallback callback) {
        String appId = config != null ? config.getAdListenerId() : null;
        if (TextUtils.isEmpty(appId) && config != null) {
            appId = config.getAppId();
        }
        if (TextUtils.isEmpty(appId)) {
            Logger3.error(null, getClass().getSimpleName() + StringCrypto.decrypt(""));
            if (callback != null) {
                callback.onResult(false, StringCrypto.decrypt(""));
            }
            return;
        }
        new BDAdConfig.Builder()
                .setAppName(config.getAppName())
                .setAppsid(appId)
                .build(context)
                .init();
        Logger3.info(null, getClass().getSimpleName() + StringCrypto.decrypt("") + appId);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }
}
