package unnamed;

/**
 * 把 P 转成 R 的转换器（AdFilter 在其上加 accept 判断是否处理）。
 */
public interface Transformer<P, R> {

    R transform(P source);
}
