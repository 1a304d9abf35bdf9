/*
 * Stores one Application in a public field and returns it both as an Application and as a Context.
 * setApplication is the only write path shown. Each accessor times its own body and prints the
 * elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.annotation.CallSuper;

public abstract class AbstractApplicationHolder implements ApplicationHolder {
    /**
     * This field is public, so it can be assigned directly without going through setApplication.
     * Both getters return null until it is set.
     */
    public Application application;

    @Override
    public final Application getApplication() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = this.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062533L) {
            System.out.println(elapsed + "ms)");
        }
        return application;
    }

    @Override
    public final Context getContext() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = this.application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062533L) {
            System.out.println(elapsed + "ms)");
        }
        return application;
    }

    /**
     * Subclasses that override this must call super. Without that call the field is never assigned
     * and both getters keep returning null.
     */
    @Override
    @CallSuper
    public void setApplication(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        this.application = application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062533L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
