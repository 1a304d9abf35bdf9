package unnamed;

/**
 * 原生广告模板视图的交互监听：模板把一条广告的素材渲染完时回调。
 */
public interface AdInteractionListener {

    void onRendered(NativeAdData<?> data);
}
