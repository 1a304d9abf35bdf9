package unnamed;

/**
 * 竞价结果回调
 */
public interface BidResultCallback {

    /**
     * 竞价成功
     *
     * @param price 竞价价格
     */
    void onPrice(double price);

    /**
     * 竞价失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onFail(int code, String msg);

}
