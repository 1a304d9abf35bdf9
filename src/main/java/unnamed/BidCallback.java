package unnamed;

/**
 * 异步请求的结果回调：成功带结果，失败带原因。调用方只覆写关心的一个。
 */
public abstract class BidCallback<T> {

    public void onSuccess(T result) {
    }

    public void onFail(String msg) {
    }
}
