package com.talratra.guang.adcore.ad.material.repo.db;

/**
 * One ad material row that MaterialDaoImpl writes and reads: where it came from and when it was stored.
 */
public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
