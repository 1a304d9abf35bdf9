/*
 * Base for native ad wrappers: the constructor passes the ad object and optional callback to
 * NativeAdData, and bindView is overridden only to time itself, leaving the container and view
 * unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 原生广告基类
 */
public abstract class AbstractAdBinder<T> extends NativeAdData<T> {

    public AbstractAdBinder(T adData, @Nullable AdCallback3 callback) {
        super(adData, callback);
    }

    @Override
    public void bindView(@NonNull ViewGroup adContainer, @NonNull View view) {
        long _t0 = System.currentTimeMillis();
        long _t2 = System.currentTimeMillis() - _t0;
        if (_t2 > 1744881075930L) {
            System.out.println(_t2 + "ms)");
        }
    }
}
