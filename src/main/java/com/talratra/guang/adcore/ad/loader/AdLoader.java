package com.talratra.guang.adcore.ad.loader;

/**
 * Abstract base of the ad loaders: one ad unit of one ad source, linked into a chain
 * (waterfall) through {@link #getNext()}. Subclasses fill the fields when they load.
 */
public abstract class AdLoader {

    // ad unit id of this loader at its ad source
    protected String positionId;
    // key of the ad source this loader belongs to
    protected String sourceKey;
    // id of the play (one show) this loader was loaded for
    protected String playId;
    // price of the loaded ad
    protected double ecpm;
    // load state: 4 and 6 count as loaded, 5 as shown-for-bid
    protected int state;
    // suffix of the log tag of this loader
    protected String tagSuffix;
    // next loader of the chain
    protected AdLoader nextLoader;
    // name of this loader (shown in the logs)
    protected String name;
    // id of this loader in the position config
    protected String loaderId;
    // priority of this loader in its waterfall level
    protected int priority;
    // weight of this loader among loaders of the same priority
    protected double weight;
    // token of the request this loader was made for
    protected String token;
    // the chain has handled this loader
    public boolean done;
    // the loader has a result (an ad, or a price below the bid limit)
    public boolean loaded;
    // price this loader bid, null when it did not bid
    public Double bidPrice;

    public String getPositionId() {
        return positionId;
    }

    // the ad unit id under the names the callers use
    public String getAdId() {
        return positionId;
    }

    public String getAdUnitId() {
        return positionId;
    }

    public String getPlacementId() {
        return positionId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getPlayId() {
        return playId;
    }

    public double getEcpm() {
        return ecpm;
    }

    // the revenue of one show is the price of the ad
    public double getAdRevenue() {
        return ecpm;
    }

    // the price of the loaded ad
    public double getPrice() {
        return ecpm;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return sourceKey;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public int getPriority() {
        return priority;
    }

    public double getWeight() {
        return weight;
    }

    public String getToken() {
        return token;
    }

    public int getState() {
        return state;
    }

    // states 4 and 6 count as loaded
    public boolean isLoaded() {
        return state == 4 || state == 6;
    }

    public int getStatus() {
        return state;
    }

    public String getTagSuffix() {
        return tagSuffix;
    }

    public AdLoader getNext() {
        return nextLoader;
    }

    // called on the main thread when a pool takes this loader
    public void onAddToPool() {
    }
}
