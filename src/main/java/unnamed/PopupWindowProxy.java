/*
 * Wraps a PopupWindow so that window manager calls go through a WindowManagerProxy, which
 * ProxyContext builds lazily and then reuses. Showing requires an Activity found from the parent
 * view. If that activity is fullscreen, the popup is added unfocusable, then its content copies
 * the activity's system UI flags and focus is restored. dismiss defers to the BasePopupHelper,
 * while destroy unregisters the proxy, does the real dismissal and clears state. clear(true) also
 * drops the context and, through it, the helper and proxy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupHelper;
import razerdp.library.R;

public class PopupWindowProxy extends PopupWindow implements Clearable {

    private static final String TAG = "PopupWindowProxy";

    /**
     * Focusable state saved before a fullscreen show, so restoreFocus can put it back afterwards.
     */
    private boolean savedFocusable = true;
    /**
     * True only between saveAndClearFocus and restoreFocus, so applySystemUiVisibility acts only
     * after focus was actually cleared.
     */
    private boolean focusableChanged;
    public ProxyContext context;


    /**
     * System UI visibility used when applySystemUiVisibility gets no activity.
     */
    private static final int SYSTEM_UI_FLAGS = 5894;

    /**
     * PopupWindow looks up its window service from this context, which is how ProxyContext comes
     * to create the WindowManagerProxy.
     */
    public PopupWindowProxy(ProxyContext context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    @Override
    public void clear(boolean retain) {
        if (context != null) {
            context.clear(retain);
        }
        ResourceStrings.releaseView(getContentView());
        if (retain) {
            context = null;
        }
    }

    /**
     * Dismissal is routed to the helper with true instead of calling super.dismiss; the window is
     * removed directly only in destroy.
     */
    @Override
    public void dismiss() {
        if (context != null && context.helper != null) {
            context.helper.嚫渆曓垜渆垜嚫(true);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Repeated show calls on a visible popup are ignored.
        if (isShowing()) return;
        final Activity activity = ResourceStrings.getActivity(parent.getContext(), false);
        if (activity == null) {
            Log.e(TAG, ResourceStrings.getString(R.string.basepopup_error_non_act_context));
            return;
        }

        // Focus must be cleared before super.showAtLocation adds the window, and the UI flags are
        // copied only after the window exists.
        clearFocusIfFullscreen(activity);
        super.showAtLocation(parent, gravity, x, y);
        applySystemUiVisibility(activity);
    }

    @Override
    public void update() {
        try {
            // Any exception from the proxy update, including one caused by a cleared context, is
            // printed rather than thrown.
            context.windowManager.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applySystemUiVisibility(Activity activity) {
        if (focusableChanged) {
            int systemUiVisibility;
            if (activity != null) {
                Window window = activity.getWindow();
                systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            } else {
                systemUiVisibility = SYSTEM_UI_FLAGS;
            }
            getContentView().setSystemUiVisibility(systemUiVisibility);
            restoreFocus();
        }
    }

    public WindowManagerProxy getWindowHelper() {
        // Returns null once the context or its proxy is gone, for example after clear(true).
        return (context != null && context.windowManager != null)
                ? context.windowManager.getLinkedProxy()
                : null;
    }

    public void clearFocusIfFullscreen(Activity activity) {
        if (isFullScreen(activity)) saveAndClearFocus();
    }


    private void saveAndClearFocus() {
        savedFocusable = isFocusable();
        setFocusable(false);
        focusableChanged = true;
    }

    private void restoreFocus() {
        // Focus is applied both on the proxy window manager and on the PopupWindow itself.
        applyFocusable(savedFocusable);
        setFocusable(savedFocusable);
        focusableChanged = false;
    }

    public void setWindowFlags(int flags, boolean activity, int... extraFLags) {
        if (context != null && context.windowManager != null) {
            context.windowManager.updateFlags(flags, activity, extraFLags);
        }
    }

    public void destroy() {
        try {
            if (context != null) {
                // The proxy is unregistered before the real dismissal. The finally block runs
                // clear(false) even if dismissal throws, which keeps the context reference.
                WindowManagerProxy.ProxyRegistry.getInstance().remove(context.windowManager);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clear(false);
        }
    }

    public void applyFocusable(boolean focusable) {
        if (context != null && context.windowManager != null) {
            context.windowManager.setFocusable(focusable);
        }
    }

    public boolean isFullScreen(Activity activity) {
        if (activity == null) return false;
        try {
            View decorView = activity.getWindow().getDecorView();
            int attributesFlag = activity.getWindow().getAttributes().flags;
            int visibility = decorView.getWindowSystemUiVisibility();
            // Counts as fullscreen if the window has FLAG_FULLSCREEN or the decor view hides the
            // navigation bar or lays out behind it. Any exception is treated as not fullscreen.
            return ((attributesFlag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0)
                    || ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0)
                    || ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0);
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Context handed to the popup so that window service lookups return the shared
     * WindowManagerProxy; it also holds the helper used by dismiss and by that proxy.
     */
    public static class ProxyContext extends ContextWrapper implements Clearable {

        public BasePopupHelper helper;
        public WindowManagerProxy windowManager;

        public ProxyContext(Context base, BasePopupHelper helper) {
            super(base);
            this.helper = helper;
        }

        @Override
        public void clear(boolean retain) {
            if (windowManager != null) windowManager.clear(retain);
            if (retain) {
                helper = null;
                windowManager = null;
            }
        }

        @Override
        public Object getSystemService(String name) {
            if (TextUtils.equals(name, Context.WINDOW_SERVICE)) {
                if (windowManager != null) {
                    return windowManager;
                } else {
                    WindowManager root = (WindowManager) super.getSystemService(name);
                    // Built once from the real WindowManager and returned on later lookups until
                    // clear(true) nulls it.
                    windowManager = new WindowManagerProxy(root, helper);
                    return windowManager;
                }
            }
            return super.getSystemService(name);
        }
    }
}
