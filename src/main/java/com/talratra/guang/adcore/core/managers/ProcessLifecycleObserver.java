package com.talratra.guang.adcore.core.managers;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Watches the whole process going to the foreground and the background (AppCore.init starts it in the main
 * process; DeviceReporter asks {@link #isForeground()} before it reports).
 */
public class ProcessLifecycleObserver implements DefaultLifecycleObserver {

    private static volatile boolean foreground;
    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessLifecycleObserver());
    }

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        foreground = true;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        foreground = false;
    }
}
