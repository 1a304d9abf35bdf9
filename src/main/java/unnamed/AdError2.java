package unnamed;

/**
 * 一次展示的结果信息：落地页地址、激励视频是否已发奖；加载到的广告的来源与文案（广告主名、描述）。
 */
public class AdError2 {

    // platform (ad network) of the ad, and the key its bid price is filed under
    private String platform;

    private String platformKey;

    private String sourceKey;

    private String sourceName;

    // texts of the ad that AdContentFilter checks
    private String advertiserName;

    private String description;

    private String url;

    private boolean rewardEarned;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRewardEarned() {
        return rewardEarned;
    }

    public void setRewardEarned(boolean rewardEarned) {
        this.rewardEarned = rewardEarned;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getDescription() {
        return description;
    }
}
