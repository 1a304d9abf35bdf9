package unnamed;

/**
 * 预加载得到的广告价格信息：哪个广告源、哪个加载器以什么价格、什么竞价方式加载了该广告位。
 */
public class AdConfig6 {

    private String vendorName;
    private String adPosId;
    private String loaderName;
    private Double price;
    private int bidType;

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setLoaderName(String loaderName) {
        this.loaderName = loaderName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    // read back by AdPositionManager when it reports a request priced from the cache (setPriceInfo)
    public String getVendorName() {
        return vendorName;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getLoaderName() {
        return loaderName;
    }
}
