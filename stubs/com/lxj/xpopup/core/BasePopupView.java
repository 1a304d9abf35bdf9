// Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (JitPack-only library, not served by a
// registry), with the members the app calls. A popup is a full-window FrameLayout laid over the
// activity's decor view: show() adds it (inflating getImplLayoutId() and calling onCreate() the first
// time), dismiss() takes it off again; touch outside and back press dismiss it as configured. Like
// XPopup's it is a LifecycleOwner: created with its content, started and resumed while shown,
// stopped when dismissed, destroyed by destroy().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    /** Set by the builder (unnamed.PopupBuilder.Builder). */
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation = null;
    public int offsetY = 0;

    private View implView;
    private boolean created;
    private boolean showing;
    private boolean destroyed;
    private boolean observing;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
    }

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Gravity of the content inside the window; the center, bottom and full-screen kinds set it. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Returns true when the popup handled the back press itself. */
    protected boolean onBackPressed() {
        return false;
    }

    public View getPopupImplView() {
        return implView;
    }

    /** The view that holds the popup's content. */
    public ViewGroup getPopupContainer() {
        return this;
    }

    /** The inflated content (the impl layout). */
    public View getContentView() {
        return implView;
    }

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            if (hasShadowBg) setBackgroundColor(0x7F000000);
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                implView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                LayoutParams lp = (LayoutParams) implView.getLayoutParams();
                lp.gravity = getContentGravity();
                lp.topMargin += offsetY;
                int maxWidth = getMaxWidth();
                if (maxWidth > 0 && (lp.width < 0 || lp.width > maxWidth)) lp.width = maxWidth;
                implView.setClickable(true); // a touch on the content is not a touch outside
                addView(implView, lp);
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        if (!observing && activity instanceof LifecycleOwner) {
            observing = true; // the popup goes with its activity
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    destroy();
                }
            });
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (!destroyed) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        requestFocus();
        beforeShow();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (!destroyed) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        doAfterDismiss();
    }

    /** Dismisses, then runs the task. */
    public void dismissWith(Runnable afterDismiss) {
        dismiss();
        if (afterDismiss != null) afterDismiss.run();
    }

    protected void doAfterDismiss() {
        onDismiss();
        if (isDestroyOnDismiss) destroy();
    }

    /** Dismisses the popup if shown and calls onDestroy() once. */
    public void destroy() {
        dismiss();
        if (destroyed) return;
        destroyed = true;
        onDestroy();
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && !onBackPressed() && dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
