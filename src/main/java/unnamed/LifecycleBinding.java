/*
 * Attaches and detaches androidx LifecycleObservers on any Activity. attachObserver picks a
 * LifecycleBinder: FragmentActivity already has its own Lifecycle, while a plain Activity gets a
 * headless LifecycleFragment found by a fixed tag. The returned binder must be kept and passed to
 * detachObserver, because it knows which Lifecycle the observer was added to. Only ActivityBinder
 * hands an AutoUnregisterLifeObserver its Lifecycle before adding it.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinding {

    /**
     * 添加一个生命周期观察者。
     * {@link #detachObserver(LifecycleBinder lifecycleBinder, LifecycleObserver observer)} 的使用示例
     *
     * <pre>
     * LifecycleBinder lifecycleBinder = LifecycleBinding.attachObserver(activity, this);
     * LifecycleBinding.detachObserver(lifecycleBinder, this);
     * </pre>
     *
     * @param activity 用作宿主的 Activity
     * @param observer 生命周期观察者
     * @return LifecycleBinder 用作 {@link #detachObserver(LifecycleBinder lifecycleBinder, LifecycleObserver observer)} 的参数
     */
    public static LifecycleBinder attachObserver(Activity activity, LifecycleObserver observer) {
        long currentTimeMillis = System.currentTimeMillis();
        // The binder type is decided once per call, from the activity's runtime class.
        LifecycleBinder binder = activity instanceof FragmentActivity
                ? new FragmentBinder((FragmentActivity) activity) : new ActivityBinder(activity);
        binder.addObserver2(observer);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881075944L) {
            System.out.println(elapsed + "");
        }
        return binder;
    }

    /**
     * 移除一个生命周期观察者, 通常与 {@link #attachObserver(Activity activity, LifecycleObserver observer)} 配对使用
     */
    public static void detachObserver(LifecycleBinder lifecycleBinder, LifecycleObserver observer) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null binder makes detaching a no-op, so callers that never attached can still call
        // this safely.
        if (lifecycleBinder != null) {
            lifecycleBinder.removeObserver2(observer);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881075944L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The two strategies share this interface, so detachObserver needs no knowledge of which kind
     * of Activity was used.
     */
    public interface LifecycleBinder {

        void removeObserver2(LifecycleObserver observer);

        void addObserver2(LifecycleObserver observer);
    }

    public static final class FragmentBinder implements LifecycleBinder {

        private final FragmentActivity activity;

        public FragmentBinder(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the FragmentActivity's own Lifecycle, the same one addObserver2 used.
            activity.getLifecycle().removeObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881075943L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis();
            activity.getLifecycle().addObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881075943L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public static final class ActivityBinder implements LifecycleBinder {

        /**
         * All plain activities share this one tag. It is the only link between the fragment that
         * addObserver2 creates and the one removeObserver2 finds.
         */
        private static final String fragmentTag = StringDecoder.decrypt("");

        private final Activity activity;

        public ActivityBinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis();
            Fragment existsFragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            // If no tagged fragment exists, nothing was attached through this binder, so removal
            // does nothing.
            if (existsFragment != null) {
                ((LifecycleOwner) existsFragment).getLifecycle().removeObserver(observer);
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881075943L) {
                System.out.println(elapsed + "");
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long currentTimeMillis = System.currentTimeMillis();
            FragmentTransaction mFragmentTransaction = activity.getFragmentManager().beginTransaction();
            // Looking up by tag first lets later observers reuse an existing fragment instead of
            // adding a new one per call.
            Fragment existsFragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            // Plain activities get a headless fragment that carries the lifecycle
            if (existsFragment == null) {
                existsFragment = new LifecycleFragment();
                mFragmentTransaction.add(existsFragment, fragmentTag);
                // commitAllowingStateLoss does not throw when the activity has already saved its
                // state; the fragment may then not be restored later.
                mFragmentTransaction.commitAllowingStateLoss();
            }
            // The cast needs the tagged fragment to implement LifecycleOwner. Any other fragment
            // stored under the same tag would throw ClassCastException here or in removeObserver2.
            Lifecycle lifecycle = ((LifecycleOwner) existsFragment).getLifecycle();
            if (observer instanceof AutoUnregisterLifeObserver) {
                AutoUnregisterLifeObserver obs = (AutoUnregisterLifeObserver) observer;
                // The Lifecycle is handed over before addObserver because androidx may dispatch
                // catch-up events to the observer during that call.
                obs.setLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881075943L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
