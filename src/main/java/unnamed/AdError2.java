package unnamed;

/**
 * 一次展示的结果信息：落地页地址、激励视频是否已发奖。
 */
public class AdError2 {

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
}
