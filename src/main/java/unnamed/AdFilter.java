package unnamed;

public interface AdFilter<P, R> extends Transformer<P, R> {

    /**
     * 判断传入的 source 是否应该被当前 filter 处理.
     */
    boolean accept(P source);
}
