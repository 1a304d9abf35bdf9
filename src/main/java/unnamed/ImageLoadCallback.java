package unnamed;

/**
 * 图片加载回调（AspectImageLoader 用它接收主图的加载结果）。
 */
public abstract class ImageLoadCallback implements ImageLoadListener {
}
