package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Watches a view put into a container: when it leaves the window (the container or its page goes
     * away), {@code onDetached} runs once.
     */
    public static void attachView(ViewGroup container, final View view, final Runnable onDetached) {
        if (container == null || view == null || onDetached == null) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onDetached.run();
            }
        });
    }
}
