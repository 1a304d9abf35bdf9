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

    public int getState() {
        return state;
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
