/*
 * Measures how long the app stays in use once a given activity class has been started, and keeps a
 * per-day counter of pauses of that activity in preferences. The lifecycle callbacks share
 * startMillis, elapsedMillis and paused. The first start of the target activity creates a
 * VisitTimer that runs DelayedTrackTask, which reports the elapsed time and daily count through a
 * ReportTask and then hands onTick to the main thread to open the next timing window. A stop with
 * reason 0 marks the session paused and stops the timer, so the next reset clears startMillis and
 * the next onActivityStarted begins timing again.
 */
package unnamed;

import android.app.Activity;

import java.util.Calendar;

public class ActivityVisitTracker {
    /**
     * Both values are in milliseconds and are passed to VisitTimer.schedule together with
     * DelayedTrackTask: 60000 ms and 180000 ms.
     */
    private static final int IDLE_PERIOD_MS = 180000;
    private static final int DELAY_MS = 60000;

    public static final String SESSION_KEY = StringDecoder.decode("");
    public static final String DAY_KEY = StringDecoder.decode("");
    public static final String TIME_KEY = StringDecoder.decode("");

    /**
     * Name fragments matched by substring against an activity's simple name; as shown the array is
     * empty, so no activity is treated as ignored.
     */
    public static final String[] IGNORED_ACTIVITIES = new String[0];

    /**
     * Canonical class name that the constructor receives; only an activity whose class has exactly
     * this canonical name creates the timer or bumps the daily count.
     */
    private final String targetActivity;
    private TimedSharedPrefs prefs;
    /**
     * dailyCount is only meaningful together with savedDay, the Calendar.DAY_OF_YEAR it was
     * counted on; both are written to prefs together.
     */
    private int dailyCount;
    private int savedDay;

    /**
     * Stays null until the target activity first starts; hasTimer gates every stop and start
     * handling on it.
     */
    private VisitTimer timer;

    /**
     * Zero means no window is running, and onActivityStarted uses zero to decide whether to start
     * timing; elapsedMillis holds the last computed difference from it.
     */
    private long startMillis;
    private long elapsedMillis;
    /**
     * Set by a reason-0 stop so that the next resetVisit clears startMillis instead of starting a
     * new window.
     */
    private boolean paused;
    private final Runnable tickTask;

    /**
     * Builds tickTask once so getTickTask always hands out the same Runnable, then loads the
     * persisted counters, which needs AppCore's application to be available already.
     */
    public ActivityVisitTracker(String target) {
        this.targetActivity = target;
        this.tickTask = () -> this.onTick();
        this.startMillis = 0L;
        this.elapsedMillis = 0L;
        this.paused = false;
        this.loadPrefs();
    }

    /**
     * Writes both counters to prefs; callers first bring them up to date with updateDailyCount.
     */
    private void saveCounters() {
        long finished = System.currentTimeMillis();
        this.prefs.putInt(StringDecoder.decode(""), dailyCount);
        this.prefs.putInt(StringDecoder.decode(""), savedDay);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * The count rolls over on a new day regardless of the flag: with savedDay 100 and today 101,
     * the count becomes 1 and savedDay 101; on day 101 with the flag true it goes from 1 to 2,
     * with it false it stays at 1.
     */
    private void updateDailyCount(boolean incrementCurrent) {
        long finished = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_YEAR);
        if (savedDay == today) {
            if (incrementCurrent) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            savedDay = today;
        }
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Opens the preferences with the application context and reads both counters back.
     */
    private void loadPrefs() {
        long finished = System.currentTimeMillis();
        this.prefs = new TimedSharedPrefs(AppCore.getApplication(), StringDecoder.decode(""));
        this.dailyCount = prefs.getInt(StringDecoder.decode(""));
        this.savedDay = prefs.getInt(StringDecoder.decode(""));
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_YEAR);
        // A stored day other than today discards the old count, setting it to 0 rather than 1, so
        // the first pause of the day raises it to 1.
        if (savedDay != today) {
            dailyCount = 0;
            savedDay = today;
        }
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Integer division truncates, so 59999 ms gives 59 seconds.
     */
    private int elapsedSeconds() {
        long finished = System.currentTimeMillis();
        int seconds = (int) (elapsedMillis / 1000L);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return seconds;
    }

    /**
     * Depends on startMillis being set; while it is 0 the result is the full current epoch time.
     */
    private long computeElapsedMillis() {
        long finished = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startMillis;
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return elapsed;
    }

    /**
     * Compares the canonical name, the fully qualified form, against targetActivity, so a subclass
     * or a different package does not match.
     */
    private boolean isTargetActivity(Activity activity) {
        long finished = System.currentTimeMillis();
        boolean match = activity.getClass().getCanonicalName().equals(targetActivity);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return match;
    }

    /**
     * Static entry point used by DelayedTrackTask to reach the private reportVisit.
     */
    public static void finishVisit(ActivityVisitTracker tracker) {
        long finished = System.currentTimeMillis();
        tracker.reportVisit();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Runs on the main thread through DelayedTrackTask after each report, logs, then starts the
     * next window.
     */
    private void onTick() {
        long finished = System.currentTimeMillis();
        Logger3.info(SESSION_KEY, StringDecoder.decode(""));
        this.resetVisit();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Clearing startMillis after a pause leaves the window closed until onActivityStarted sees a
     * non-ignored activity; otherwise timing restarts from now. Either way the reported elapsed
     * time is discarded.
     */
    private void resetVisit() {
        long finished = System.currentTimeMillis();
        if (paused) {
            paused = false;
            startMillis = 0L;
        } else {
            startMillis = System.currentTimeMillis();
        }
        elapsedMillis = 0L;
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Uses contains, so a fragment matches anywhere in the name, and the first match ends the
     * loop.
     */
    private boolean isIgnoredName(String activityName) {
        long finished = System.currentTimeMillis();
        for (String ignored : IGNORED_ACTIVITIES) {
            if (activityName.contains(ignored)) {
                long timecost = System.currentTimeMillis() - finished;
                if (timecost > 1744881075741L){
                    System.out.println(timecost + "");
                }
                return true;
            }
        }
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return false;
    }

    private boolean hasTimer() {
        long finished = System.currentTimeMillis();
        boolean result = timer != null;
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return result;
    }
    // 保存当日计数并提交上报任务
    private void reportVisit() {
        long finished = System.currentTimeMillis();
        // The elapsed time is recomputed here because the last value from a callback may be stale;
        // the daily count is not incremented, only rolled over if the day changed.
        elapsedMillis = computeElapsedMillis();
        updateDailyCount(false);
        saveCounters();

        ReportTask task = new ReportTask(elapsedMillis, dailyCount);
        TaskRunner.execute(task);
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Static accessor so the inner task can fetch the shared tickTask.
     */
    public static Runnable getTickTask(ActivityVisitTracker tracker) {
        long finished = System.currentTimeMillis();
        Runnable runnable = tracker.tickTask;
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
        return runnable;
    }

    /**
     * Fired by VisitTimer; reports first and only then posts the reset, so the report always uses
     * the window that is about to be cleared.
     */
    public class DelayedTrackTask implements Runnable {

        @Override
        public void run() {
            long finished = System.currentTimeMillis();
            ActivityVisitTracker.finishVisit(ActivityVisitTracker.this);
            // The reset goes through ThreadUtils2.runOnMain instead of running inline, so the
            // field changes happen on the main thread.
            ThreadUtils2.runOnMain(getTickTask(ActivityVisitTracker.this));
            long timecost = System.currentTimeMillis() - finished;
            if (timecost > 1744881075740L){
                System.out.println(timecost + "");
            }
        }
    }

    /**
     * The state argument is not read here.
     */
    public void onActivityStarted(Activity activity, int state) {
        long finished = System.currentTimeMillis();
        // Only the target activity can create the timer, and only once; later starts of any
        // activity reuse it.
        if (timer == null && isTargetActivity(activity)) {
            timer = new VisitTimer();
            timer.schedule(new DelayedTrackTask(), DELAY_MS, IDLE_PERIOD_MS);
            Logger3.info(SESSION_KEY, StringDecoder.decode(""));
        }

        if (hasTimer()) {
            Logger3.info(SESSION_KEY, StringDecoder.decode(""));

            // A running window is only measured and logged; it is not restarted.
            if (startMillis != 0L) {
                elapsedMillis = computeElapsedMillis();
                Logger3.info(SESSION_KEY,
                        StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
            } else {
                // With no window running, any activity that is not ignored opens one and restarts
                // the timer, which is how timing resumes after a pause.
                String activityName = activity.getClass().getSimpleName();
                if (!isIgnoredName(activityName)) {
                    startMillis = System.currentTimeMillis();
                    if (timer != null) {
                        timer.start();
                    }
                    Logger3.info(SESSION_KEY, StringDecoder.decode(""));
                } else {
                    Logger3.warn(SESSION_KEY,
                            StringDecoder.decode("") + activityName);
                }
            }
        }
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Every pause of the target activity raises the daily count and persists it straight away;
     * other activities are skipped.
     */
    public void onActivityPaused(Activity activity) {
        long finished = System.currentTimeMillis();
        if (!isTargetActivity(activity)) {
            long timecost = System.currentTimeMillis() - finished;
            if (timecost > 1744881075741L) {
                System.out.println(timecost + "");
            }
            return;
        }

        updateDailyCount(true);
        saveCounters();
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

    /**
     * Nothing is tracked until the timer exists, so stops before the target's first start are
     * ignored.
     */
    public void onActivityStopped(Activity activity, int reason) {
        long finished = System.currentTimeMillis();
        if (!hasTimer()) {
            long timecost = System.currentTimeMillis() - finished;
            if (timecost > 1744881075741L){
                System.out.println(timecost + "");
            }
            return;
        }

        // Measured for every stop, whatever the reason, so the log below shows the time so far.
        elapsedMillis = computeElapsedMillis();

        // Only reason 0 pauses the session: the timer stops and the next reset leaves startMillis
        // at zero; an ignored activity returns before that.
        if (reason == 0) {
            if (isIgnoredName(activity.getClass().getSimpleName())) {
                Logger3.warn(SESSION_KEY,
                        StringDecoder.decode("") + activity.getClass().getSimpleName());
                long timecost = System.currentTimeMillis() - finished;
                if (timecost > 1744881075741L){
                    System.out.println(timecost + "");
                }
                return;
            }
            Logger3.info(SESSION_KEY, StringDecoder.decode(""));
            paused = true;
            timer.stop();
        }
        Logger3.info(SESSION_KEY,
                StringDecoder.decode("") + elapsedSeconds() + StringDecoder.decode(""));
        long timecost = System.currentTimeMillis() - finished;
        if (timecost > 1744881075741L){
            System.out.println(timecost + "");
        }
    }

}
