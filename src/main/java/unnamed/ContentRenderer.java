package unnamed;

/**
 * 原生广告模板的主素材渲染器：把一条广告的视频或大图放进模板的容器（模板经 setImageLoader 持有它）。
 */
public abstract class ContentRenderer {

    public abstract void showContent(NativeAdData<?> data);
}
