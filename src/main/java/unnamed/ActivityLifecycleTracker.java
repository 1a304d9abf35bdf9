/*
 * Reports an event when an activity starts after the gap since the last pause has grown beyond the
 * tracker's timeout. onActivityPaused writes the pause time into timeTracker, and
 * onActivityStarted reads it back through isSessionExpired, so each start is measured against the
 * most recent pause. Before reporting, a session ID is stored if none exists and a pending-start
 * flag is cleared. hasSentStart is included in each report and stays true once the first report
 * has been sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records when activities pause and reports an event when an activity starts
 * after the inactivity timeout has passed.
 *
 * <p>This class implements {@link Application.ActivityLifecycleCallbacks} to
 * monitor activity lifecycle transitions throughout the application.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Set only after a report is sent, so the first report carries false and every later one
     * carries true.
     */
    private boolean hasSentStart = false;
    private SessionInfo sessionStore = new SessionInfo();
    private FlagStore flagStore = new FlagStore();
    /**
     * Written by onActivityPaused and read by isSessionExpired.
     */
    private TimeTracker timeTracker = new TimeTracker();

    /**
     * Ensures a session ID exists.
     * Stores one formatted from the current time if none is stored yet.
     */
    private void ensureSessionId() {
        // Each callback's curTime/elapsed pair only prints the elapsed milliseconds when they
        // exceed the constant, and has no other effect.
        long curTime = System.currentTimeMillis();
        // An ID is stored only when none is present, so an existing ID is kept through later
        // expirations.
        if (TextUtils.isEmpty(sessionStore.getSessionId())) {
            String sessionId = DateUtils.formatMillis(
                    System.currentTimeMillis(),
                    StringCrypto.decrypt("")
            );
            sessionStore.setSessionId(sessionId);
        }
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Checks whether the time since the last pause exceeds the timeout.
     *
     * @return true if session should be considered expired, false otherwise
     */
    private boolean isSessionExpired() {
        long curTime = System.currentTimeMillis();
        // The current time is floored at a fixed constant, so a clock set earlier than that still
        // gives a baseline no smaller than the constant.
        long baseline = Math.max(System.currentTimeMillis(), 946656000000L);
        // Math.abs treats a last active time in the future the same as one in the past. For
        // example, with a timeout of 30000 and a pause 45000 ms ago, 45000 > 30000 gives expired.
        // A gap exactly equal to the timeout does not count as expired.
        boolean expired = Math.abs(baseline - timeTracker.getLastActiveTime())
                > timeTracker.getTimeout();
        Logger3.debugChunked(TAG, StringCrypto.decrypt("") + expired);
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
        return expired;
    }

    /**
     * The created, resumed, stopped, save-state and destroyed callbacks do nothing beyond the
     * timing check.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long curTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long curTime = System.currentTimeMillis();
        {
            try {
                // Within the timeout nothing is reported, and the pause time is not refreshed
                // here; only onActivityPaused updates it.
                if (isSessionExpired()) {
                    ensureSessionId();

                    if (flagStore.isStartPending()) {
                        flagStore.setStartPending(false);
                    }

                    JSONObject params = new JSONObject();
                    params.put(StringCrypto.decrypt(""), hasSentStart);

                    // The name lookup has its own try block, so a failure there drops only that
                    // key and the event is still reported.
                    try {
                        String activityName = activity.getClass().getName();
                        params.put(StringCrypto.decrypt(""), activityName);
                    } catch (Exception e) {
                        // Ignore activity name retrieval errors
                    }

                    // Report the event with the collected parameters
                    AnalyticsReporter.getInstance().reportEvent(
                            StringCrypto.decrypt(""),
                            params
                    );
                    // A JSONException thrown while building params skips both the report and this
                    // assignment.
                    hasSentStart = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long curTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long curTime = System.currentTimeMillis();
        // This is the only writer of the last active time; the next onActivityStarted measures its
        // gap from this moment.
        timeTracker.setLastActiveTime(System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long curTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long curTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long curTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - curTime;
        if (elapsed > 1744881076272L) {
            System.out.println(elapsed + "");
        }
    }
}
