package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图里文字的跑马灯：设为 marquee 省略的 TextView 只在选中时滚动，选中一个容器会选中它的全部子视图。
 * start/bind/startMarquee 让视图（及其子视图）里的文字滚动起来，stop/unbind 停下；
 * apply 在素材视图放进新容器之前把它从原来的父容器取下。视图为 null 时什么都不做。
 */
public final class MarqueeHelper {

    private MarqueeHelper() {
    }

    public static void start(View view) {
        if (view != null) {
            view.setSelected(true);
        }
    }

    public static void stop(View view) {
        if (view != null) {
            view.setSelected(false);
        }
    }

    public static void bind(View view) {
        start(view);
    }

    public static void unbind(View view) {
        stop(view);
    }

    public static void startMarquee(View view) {
        start(view);
    }

    public static void apply(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
