package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * 开屏点睛：开屏关闭后，把开屏广告的 View 缩成右下角的小窗，交给 SDK 显示点睛内容。
 * <p>
 * bindAd 记下广告、开屏 View 和 Activity 的 DecorView；SDK 说可以显示（setReady）后，
 * attach 把开屏 View 从原容器移到 DecorView 右下角的小窗并回调 onShow，否则回调 onFailed。
 */
public class SplashClickEyeManager {

    // 还未就绪（SDK 没有回调 onSplashClickEyeReadyToShow 或没有绑定广告）
    public static final int ERROR_NOT_READY = 1;
    // 没有可放小窗的窗口
    public static final int ERROR_NO_WINDOW = 2;

    // 小窗宽度占 DecorView 宽度的比例，高度按 16:9 竖屏算
    private static final float WIDTH_RATIO = 0.3f;
    private static final int MARGIN_DP = 16;

    private static volatile SplashClickEyeManager instance;

    private CSJSplashAd splashAd;
    private WeakReference<View> splashViewRef;
    private WeakReference<View> decorViewRef;
    private boolean ready;
    private boolean showing;

    public interface ClickEyeCallback {
        void onShow();

        void onFailed(int errorCode);
    }

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (instance == null) {
                    instance = new SplashClickEyeManager();
                }
            }
        }
        return instance;
    }

    public void bindAd(CSJSplashAd ad, View splashView, View decorView) {
        this.splashAd = ad;
        this.splashViewRef = new WeakReference<>(splashView);
        this.decorViewRef = new WeakReference<>(decorView);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isShowing() {
        return showing;
    }

    public void attach(View splashView, ViewGroup container, ClickEyeCallback callback) {
        View decorView = decorViewRef == null ? null : decorViewRef.get();
        if (!ready || splashAd == null || splashView == null) {
            callback.onFailed(ERROR_NOT_READY);
            return;
        }
        if (!(decorView instanceof ViewGroup)) {
            callback.onFailed(ERROR_NO_WINDOW);
            return;
        }
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        int width = Math.round(decorView.getWidth() * WIDTH_RATIO);
        int height = width * 16 / 9;
        int margin = Math.round(MARGIN_DP * decorView.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        ((ViewGroup) decorView).addView(splashView, params);
        showing = true;
        callback.onShow();
    }

    /**
     * 清除绑定的广告与 View（小窗此后由 SDK 管理）。
     */
    public void reset() {
        splashAd = null;
        splashViewRef = null;
        decorViewRef = null;
        ready = false;
        showing = false;
    }
}
