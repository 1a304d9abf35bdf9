package unnamed;

/**
 * 一次广告请求的广告位：广告位 id（也是它在缓存与上报里的键）。
 */
public class AdInfo2 {

    private final String adPos;

    public AdInfo2(String adPos) {
        this.adPos = adPos;
    }

    public String getAdPos() {
        return adPos;
    }

    public String getKey() {
        return adPos;
    }

    public String getAdId() {
        return adPos;
    }

    public String getName() {
        return adPos;
    }
}
