package unnamed;

/**
 * A cached ad as AdPoolManager reports it: its position id, its price and how long it stays usable.
 */
public class AdResult {

    public final String positionId;

    public final double price;

    public final long remainingMillis;

    public AdResult(String positionId, double price, long remainingMillis) {
        this.positionId = positionId;
        this.price = price;
        this.remainingMillis = remainingMillis;
    }
}
