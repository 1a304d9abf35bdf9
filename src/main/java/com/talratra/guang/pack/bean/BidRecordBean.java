package com.talratra.guang.pack.bean;

/**
 * One bid record of an ad placement (BidRecordCache keeps one per placement, saved as JSON in MMKV): the play
 * it was made in, the play and platform of the bid, the ad unit, the price and whether the ad was shown.
 */
public class BidRecordBean {
    // play (show session) the record was made in
    public String sessionId;
    // play of the bidding ad source
    public String sourceSessionId;
    // platform type of the bid
    public String sourceType;
    // ad unit id of the bid
    public String adUnitId;
    public int placementId;
    // price of the bid
    public double ecpm;
    // ad source of the bid
    public String adSource;
    public boolean isBidding;
    // time of the request (ms), the record expires 24 h after it
    public long requestTime;
    // the bidding ad was shown
    public boolean isShowed;

    // for JSON parsing
    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceType, String adUnitId, int placementId,
                         double ecpm, String adSource, boolean isBidding, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceType = sourceType;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.ecpm = ecpm;
        this.adSource = adSource;
        this.isBidding = isBidding;
        this.requestTime = requestTime;
    }
}
