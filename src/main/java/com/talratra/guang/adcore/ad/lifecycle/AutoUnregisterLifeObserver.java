package com.talratra.guang.adcore.ad.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer that LifecycleBinding tells which lifecycle it was added to; it removes itself from that
 * lifecycle when the lifecycle is destroyed.
 */
public class AutoUnregisterLifeObserver implements DefaultLifecycleObserver {
    private Lifecycle lifecycle;

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
    }
}
