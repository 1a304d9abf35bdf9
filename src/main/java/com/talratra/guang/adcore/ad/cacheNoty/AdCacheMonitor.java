package com.talratra.guang.adcore.ad.cacheNoty;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdRequestCallback;
import unnamed.AdResult;
import unnamed.Listener2;
import unnamed.ThreadUtils2;

/**
 * Tells the app about the ad cache (AppCore.addAdCacheObserver/addAdCache): observers hear of every
 * change (an observer bound to a lifecycle is dropped when it is destroyed), and a callback added for a
 * source type gets, once, the next ad cached for that type. The cache reports through {@link #onCached}.
 */
public final class AdCacheMonitor {

    private static final Map<Listener2, LifecycleOwner> observers = new LinkedHashMap<>();
    private static final SparseArray<List<AdRequestCallback>> callbacks = new SparseArray<>();

    private AdCacheMonitor() {
    }

    public static void observe(@Nullable LifecycleOwner owner, @NonNull Listener2 listener) {
        synchronized (observers) {
            observers.put(listener, owner);
        }
        if (owner != null) {
            ThreadUtils2.runOnMain(() -> owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner source) {
                    removeObserver(listener);
                }
            }));
        }
    }

    public static void removeObserver(@NonNull Listener2 listener) {
        synchronized (observers) {
            observers.remove(listener);
        }
    }

    public static void addCallback(int type, AdRequestCallback callback) {
        synchronized (callbacks) {
            List<AdRequestCallback> list = callbacks.get(type);
            if (list == null) {
                list = new ArrayList<>();
                callbacks.put(type, list);
            }
            list.add(callback);
        }
    }

    /**
     * An ad of the source type was cached: the callbacks waiting for the type get it, and every observer
     * hears of it (state: the type; progress: its price; bytesRead: how long it stays usable, in ms).
     */
    public static void onCached(int type, AdResult result) {
        List<AdRequestCallback> waiting;
        synchronized (callbacks) {
            waiting = callbacks.get(type);
            callbacks.remove(type);
        }
        List<Listener2> listeners;
        synchronized (observers) {
            listeners = new ArrayList<>(observers.keySet());
        }
        ThreadUtils2.runOnMain(() -> {
            if (waiting != null) {
                for (AdRequestCallback callback : waiting) {
                    callback.onResult(result);
                }
            }
            for (Listener2 listener : listeners) {
                listener.onProgress(type, result.price, result.remainingMillis);
            }
        });
    }
}
