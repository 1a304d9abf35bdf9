package unnamed;

import android.text.TextUtils;

public class AppConfig {
    private final String appId;
    private final long timestamp;
    public final ProductRecord appInfo;

    private AppConfig(ProductRecord appInfo, long timestamp) {
        this.timestamp = timestamp;
        this.appId = appInfo.getCursor();
        this.appInfo = appInfo;
    }

    public static AppConfig create(ProductRecord appInfo) {
        long start = System.currentTimeMillis();
        if (appInfo == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075938L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }

        if (TextUtils.isEmpty(appInfo.getCursor())) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075938L) {
                System.out.println(cost + "ms)");
            }
            return null;
        }

        AppConfig result = new AppConfig(appInfo, System.currentTimeMillis());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public String getAppId() {
        long start = System.currentTimeMillis();
        String result = this.appId;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }

    public long getTimestamp() {
        long start = System.currentTimeMillis();
        long result = this.timestamp;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075938L) {
            System.out.println(cost + "ms)");
        }
        return result;
    }
}
