/*
 * Runs a waterfall of ad loaders, held as AdCandidate entries ordered by position, by starting
 * them in position ranges on a background thread and tracking their outcomes through a main-looper
 * Handler. requestLoad claims the loading flag and posts doLoad, which asks computeLoadRange for a
 * window and lets loadIndexRange start each idle candidate the window covers, admitting it through
 * its AdChannel and arming a MSG_FINISH timeout. Results pass through recordResult into a MSG_LOG
 * message, which either posts MSG_LOAD to keep loading or, once stopped, calls resumePending.
 * isExpired decides when a successful candidate beats the groups still pending, then sets stopped
 * and finishes every unstarted loader in the host chain. The loaders list, the loadedKeys set and
 * the loading, stopped and pendingLoad flags are shared across these paths, and updateLoaders and
 * report are expected before loading starts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the scheduling state for one AbstractAdChain host, which supplies the timeout delay, the
 * ad holder's pause state and slot id, the linked loader chain and the final requestAd call.
 */
public class AdLoadScheduler implements AdLoaderManager2 {

    /**
     * ARG_FAILED and ARG_SUCCESS travel in arg1 of a MSG_LOG message, so ARG_SUCCESS sharing the
     * value 2 with MSG_LOG causes no clash: one is read from arg1, the other from what.
     */
    private static final int ARG_FAILED = 1;
    private static final int ARG_SUCCESS = 2;
    private static final int MSG_LOG = 2;
    private static final int MSG_LOAD = 3;
    private static final int MSG_FINISH = 4;
    /**
     * NO_INDEX marks both "no ready candidate" in findReadyIndex and the priority passed on for
     * failed results and replayed requests.
     */
    private static final int NO_INDEX = -1;
    private String debugTag;
    private String logPrefix;
    private String logTag;
    /**
     * Replaced by updateLoaders and nulled by destroy; computeLoadRange takes the last entry's
     * position as the upper bound and isExpired groups consecutive entries of equal position, so
     * the list is expected in ascending position order.
     */
    public List<AdCandidate> loaders;
    private String sceneId;
    private final AdSourceResolver channelSelector;
    /**
     * True from the moment requestLoad claims it until doLoad releases it on its exit paths, so at
     * most one background doLoad is queued or running.
     */
    private final AtomicBoolean loading;
    public final Handler handler;
    /**
     * Keys of loaders whose result has already been recorded; recordResult acts once per key until
     * refresh or destroy clears the set.
     */
    public final Set<String> loadedKeys;
    private final AbstractAdChain host;
    /**
     * Once true, doLoad returns early and MSG_LOG results go to resumePending instead of loading
     * more; this class only ever sets it to true, in reset and in isExpired.
     */
    private final AtomicBoolean stopped;
    /**
     * Set when a request arrives while a load is running; doLoad consumes it and posts a single
     * MSG_LOAD, so several requests during one run collapse into one replay.
     */
    public final AtomicBoolean pendingLoad = new AtomicBoolean(false);

    public AdLoadScheduler(final AbstractAdChain host) {
        this.host = host;
        this.loading = new AtomicBoolean(false);
        this.stopped = new AtomicBoolean(false);
        this.loadedKeys = new HashSet<>();
        // Every message below is handled on the main thread, while doLoad runs on the background
        // thread reached through requestLoad.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                long start = System.currentTimeMillis();
                switch (msg.what) {
                    case MSG_LOG: {
                        // The priority from arg2 is kept only for success, so a priority 5 loader
                        // that succeeded yields MSG_LOAD with arg1 5, and one that failed yields
                        // arg1 NO_INDEX.
                        boolean success = msg.arg1 == ARG_SUCCESS;
                        int priority;
                        if (success) {
                            priority = msg.arg2;
                        } else {
                            priority = NO_INDEX;
                        }
                        String name = (String) msg.obj;
                        // After a winner is chosen or reset ran, no further range is loaded; the
                        // host is instead asked for the ad if all its loaders are ready.
                        if (AdLoadScheduler.this.stopped.get()) {
                            String reason = new StringBuilder().append(StringDecoder.decrypt("")).append(name)
                                    .append(StringDecoder.decrypt(""))
                                    .append(StringDecoder.decrypt(success ? "" : ""))
                                    .toString();
                            Logger2.info(AdLoadScheduler.this.logTag,
                                    AdLoadScheduler.this.logPrefix + reason + StringDecoder.decrypt(""));
                            AdLoadScheduler.this.resumePending();
                        } else {
                            // Going through MSG_LOAD instead of calling requestLoad directly makes
                            // the result path pass the pause check below.
                            Message.obtain(this, AdLoadScheduler.MSG_LOAD, priority, 0, name).sendToTarget();
                        }
                        break;
                    }
                    case MSG_LOAD: {
                        String reason = (String) msg.obj;
                        int priority = msg.arg1;
                        // While the host's ad holder is paused the request is dropped, not
                        // deferred; a later result or call must trigger loading again.
                        if (!host.adHolder.isPaused()) {
                            AdLoadScheduler.this.requestLoad(reason, priority);
                        }
                        break;
                    }
                    case MSG_FINISH:
                        // Fires retryDelayMs after scheduleFinish unless cancelScheduledFinish
                        // removed it first because the loader reported in time.
                        AdLoadScheduler.notifyFinished(AdLoadScheduler.this, (AdLoader) msg.obj);
                        break;
                    default:
                        break;
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881076001L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // Resolves each loader's AdChannel, which admits or refuses it in loadIndexRange and is
        // told of its removal in recordResult.
        this.channelSelector = new AdSourceResolver();
    }

    // Runs off the main thread: starts the next range of candidates and replays a pending request.
    private synchronized void doLoad(String reason, int priority) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // Nothing to load after reset, a chosen winner or destroy, so only the flag is
            // released.
            if (this.stopped.get() || this.loaders == null) {
                if (Logger2.isLoggingEnabled()) {
                    String msg = new StringBuilder().append(StringDecoder.decrypt("")).append(reason)
                            .append(StringDecoder.decrypt(""))
                            .append(StringDecoder.decrypt(priority > 0 ? "" : ""))
                            .toString();
                    Logger2.info(this.logTag, this.logPrefix + msg + StringDecoder.decrypt(""));
                }
                this.loading.compareAndSet(true, false);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076002L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // A null range means no candidate is left to start, so the flag is released without
            // starting anything.
            int[] computeLoadRange = computeLoadRange();
            if (computeLoadRange == null) {
                this.loading.compareAndSet(true, false);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076002L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            loadIndexRange(computeLoadRange[0], computeLoadRange[1]);
            Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt("") + reason + StringDecoder.decrypt(""));
        } catch (Throwable th) {
            // The flag is released before rethrowing so a failed run does not leave the scheduler
            // stuck in the loading state.
            this.loading.compareAndSet(true, false);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076002L) {
                System.out.println(elapsed + "");
            }
            throw th;
        }
        // Released before pendingLoad is checked, so the replayed MSG_LOAD can claim the flag
        // again through requestLoad.
        this.loading.compareAndSet(true, false);
        if (this.pendingLoad.compareAndSet(true, false)) {
            if (this.stopped.get()) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076002L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt(""));
            // The replay carries a null reason, so requestLoad skips its log lines because
            // TextUtils.isEmpty treats null as empty.
            this.handler.obtainMessage(MSG_LOAD, NO_INDEX, 0, null).sendToTarget();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
    }

    // Handles a loader whose load did not finish before the host's delay ran out.
    private void finishLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.warn(this.logTag, this.logPrefix + StringDecoder.decrypt("") + loader.getLoaderName()
                + StringDecoder.decrypt(""));
        loader.markTimeout();
        recordResult(loader, false);
        isExpired(loader);
        Logger2.debugLong(this.logTag, this.logPrefix + StringDecoder.decrypt(""));
        this.host.postLoaderAction(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    private Handler getHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        Handler handler1 = this.handler;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
        return handler1;
    }

    /**
     * Static entry used by the MSG_FINISH branch of the handler to reach the private finishLoader.
     */
    public static void notifyFinished(AdLoadScheduler scheduler, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        scheduler.finishLoader(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
    }

    // Position of the first candidate that loaded successfully and is still unused, or NO_INDEX.
    private int findReadyIndex() {
        long currentTimeMillis = System.currentTimeMillis();
        for (AdCandidate entry : this.loaders) {
            AdLoader loader = entry.loader;
            if (loader.loadFinished && loader.loadSucceeded && !loader.isUsed()) {
                Logger2.debugLong(this.logTag, this.logPrefix + StringDecoder.decrypt("")
                        + entry.loader.getDebugInfo() + StringDecoder.decrypt("")
                        + entry.position + StringDecoder.decrypt(""));
                int i = entry.position;
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076002L) {
                    System.out.println(elapsed + "");
                }
                return i;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return NO_INDEX;
    }

    /**
     * The loader itself is the message object, so cancelScheduledFinish can later remove exactly
     * this loader's timeout.
     */
    private void scheduleFinish(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        final Handler handler3 = getHandler();
        handler3.sendMessageDelayed(handler3.obtainMessage(MSG_FINISH, loader), this.host.retryDelayMs);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    private boolean isLogEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isLoggingEnabled = Logger2.isLoggingEnabled();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return isLoggingEnabled;
    }

    /**
     * Static accessors that expose the private logPrefix, logTag and stopped fields to code
     * outside the instance.
     */
    public static String accessLogPrefix(AdLoadScheduler scheduler) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = scheduler.logPrefix;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    public static String accessLogTag(AdLoadScheduler scheduler) {
        long currentTimeMillis = System.currentTimeMillis();
        String s = scheduler.logTag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    public static AtomicBoolean accessStopped(AdLoadScheduler scheduler) {
        long currentTimeMillis = System.currentTimeMillis();
        AtomicBoolean ab = scheduler.stopped;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return ab;
    }

    /**
     * Handler matches the object by identity, so only this loader's pending MSG_FINISH is removed
     * and other loaders' timeouts stay armed.
     */
    private void cancelScheduledFinish(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        getHandler().removeMessages(MSG_FINISH, loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public synchronized void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        Handler handler3 = this.handler;
        if (handler3 != null) {
            handler3.removeCallbacksAndMessages(null);
        }
        this.loadedKeys.clear();
        this.loaders = null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void reset() {
        long currentTimeMillis = System.currentTimeMillis();
        this.stopped.set(true);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void updateLoaders(List<AdCandidate> loaders) {
        long currentTimeMillis = System.currentTimeMillis();
        this.loaders = loaders;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Called from the MSG_LOG branch once stopped; nothing happens unless the host reports all its
     * loaders ready.
     */
    public void resumePending() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.host.isAllLoadersReady()) {
            Logger2.debugLong(this.logTag, this.logPrefix + StringDecoder.decrypt(""));
            this.host.requestAd();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
    }

    /*
     * Walks the candidates in order. Returns true when there is nothing to check or a
     * successful candidate is reached before a still-pending priority group ends; in that
     * case loading is stopped and every loader that has not started is skipped.
     */
    @Override
    public boolean isExpired(AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        String loaderName;
        if (adLoader != null) {
            loaderName = adLoader.getLoaderName();
        } else {
            loaderName = "";
        }
        if (isLogEnabled()) {
            Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("") + loaderName
                    + StringDecoder.decrypt(""));
        }
        // Also returns true when stopped is already set, so callers after a winner was chosen see
        // the same answer as the call that chose it.
        if (this.loaders == null || this.loaders.size() == 0 || this.stopped.get()) {
            if (isLogEnabled()) {
                Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("") + loaderName
                        + StringDecoder.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076001L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        Iterator<AdCandidate> it = this.loaders.iterator();
        // Becomes 1 at the first entry that is not started or not finished; from then on the scan
        // only continues through entries with that same position.
        int waiting = 0;
        int lastPosition = 0;
        AdCandidate found = null;
        while (it.hasNext()) {
            AdCandidate next = it.next();
            int position = next.position;
            if (waiting != 0) {
                if (isLogEnabled()) {
                    Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("") + lastPosition
                            + StringDecoder.decrypt(""));
                }
                // Example with positions 1, 1, 2: if A at 1 is pending and B at 1 has succeeded, B
                // is still reached and found; if B sat at 2 instead, the loop would stop here and
                // return false.
                if (lastPosition != position) {
                    if (isLogEnabled()) {
                        Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("") + lastPosition
                                + StringDecoder.decrypt(""));
                    }
                    break;
                }
            }
            // A finished but failed entry sets neither found nor waiting, so the scan moves on to
            // the next entry.
            if (next.inFlight.get()) {
                AdLoader loader = next.loader;
                if (loader.loadFinished) {
                    if (loader.loadSucceeded) {
                        if (isLogEnabled()) {
                            String desc = describeLoader(next.loader);
                            Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                                    + next.loader.getLoaderName()
                                    + StringDecoder.decrypt("") + position
                                    + StringDecoder.decrypt("") + desc
                                    + StringDecoder.decrypt(""));
                        }
                        found = next;
                        break;
                    }
                    if (isLogEnabled()) {
                        String desc = describeLoader(next.loader);
                        Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                                + next.loader.getLoaderName()
                                + StringDecoder.decrypt("") + position
                                + StringDecoder.decrypt("") + desc);
                    }
                } else {
                    if (isLogEnabled()) {
                        Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                                + next.loader.getLoaderName()
                                + StringDecoder.decrypt("") + position
                                + StringDecoder.decrypt(""));
                    }
                    waiting = 1;
                }
            } else {
                if (isLogEnabled()) {
                    Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                            + next.loader.getLoaderName()
                            + StringDecoder.decrypt("") + position
                            + StringDecoder.decrypt(""));
                }
                waiting = 1;
            }
            lastPosition = position;
        }
        if (found != null) {
            AdLoader foundLoader = found.loader;
            // Stopped is set before the chain is walked, so a doLoad or MSG_LOG handled afterwards
            // loads nothing more.
            this.stopped.set(true);
            Logger2.debugLong(this.logTag, this.logPrefix + this.sceneId
                    + StringDecoder.decrypt("")
                    + foundLoader.getLoaderName() + StringDecoder.decrypt("")
                    + foundLoader.getPriority() + StringDecoder.decrypt("")
                    + foundLoader.getDebugInfo()
                    + StringDecoder.decrypt(""));
            AdLoader nextLoader;
            // Walks the host's linked chain, reading the next link before finishLoading acts on
            // the current loader.
            for (AdLoader current = this.host.firstLoader; current != null; current = nextLoader) {
                nextLoader = current.getNextLoader();
                // Only loaders that never started are finished; those already running are left to
                // complete or time out.
                if (!current.isStarted()) {
                    current.finishLoading();
                    if (isLogEnabled()) {
                        Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                                + current.getLoaderName() + StringDecoder.decrypt("")
                                + current.getPriority() + StringDecoder.decrypt(""));
                    }
                }
            }
        }
        boolean isFound = found != null;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
        return isFound;
    }

    // Records a loader's result once and posts it back to the main thread.
    public void recordResult(AdLoader loader, boolean success) {
        long currentTimeMillis = System.currentTimeMillis();
        // The first of a real result and a timeout for the same key wins; the other returns here
        // without touching the channel or posting a message.
        if (isLoaded(loader)) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076001L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.loadedKeys.add(loader.getKey());
        // Tells the loader's channel that it no longer holds this loader, passing the outcome
        // along.
        getChannelFor(loader).removeLoader(loader, success);
        // Success goes in arg1, priority in arg2 and the loader name in obj, matching what the
        // MSG_LOG branch reads.
        Message.obtain(this.handler, MSG_LOG, success ? ARG_SUCCESS : ARG_FAILED, loader.getPriority(), loader.getLoaderName()).sendToTarget();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isLoading() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean stopped = this.stopped.get();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return stopped;
    }

    @Override
    public String describeLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        String sb = new StringBuilder()
                .append(loader.isUsed() ? StringDecoder.decrypt("") : "")
                .append(loader.loadFinished
                        ? loader.loadSucceeded
                                ? StringDecoder.decrypt("")
                                : loader.isTimedOut() ? StringDecoder.decrypt("") : StringDecoder.decrypt("")
                        : !loader.isStarted() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""))
                .toString();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return sb;
    }

    /**
     * Resolves the channel afresh on each call instead of caching it per loader.
     */
    public AdChannel getChannelFor(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceResolver resolver = this.channelSelector;
        AdChannel resolveSource = resolver.resolveSource(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
        return resolveSource;
    }

    @Override
    public void refresh() {
        long currentTimeMillis = System.currentTimeMillis();
        this.loadedKeys.clear();
        this.handler.removeCallbacksAndMessages(null);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    // Starts every idle candidate whose position lies within [startIndex, endIndex].
    public void loadIndexRange(int startIndex, int endIndex) {
        int position;
        long currentTimeMillis = System.currentTimeMillis();
        for (AdCandidate entry : this.loaders) {
            position = entry.position;
            if (position >= startIndex && position <= endIndex) {
                // An entry already in flight is only logged, never started twice.
                if (entry.inFlight.get()) {
                    if (Logger2.isLoggingEnabled()) {
                        String desc = describeLoader(entry.loader);
                        Logger2.debugLong(this.debugTag, this.logPrefix + StringDecoder.decrypt("")
                                + entry.loader.getLoaderName() + StringDecoder.decrypt("")
                                + entry.position + StringDecoder.decrypt("") + desc
                                + StringDecoder.decrypt(""));
                    }
                } else {
                    AdChannel adSource = getChannelFor(entry.loader);
                    // A refusal leaves the entry idle, so a later range can try it again.
                    if (adSource.tryAdd(entry.loader)) {
                        host.adHolder.setUnitId(host.adSlotId);
                        // The entry is marked in flight before its timeout is armed, so
                        // findAvailable and isExpired treat it as started from here on.
                        entry.inFlight.set(true);
                        scheduleFinish(entry.loader);
                        Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt("")
                                + entry.loader.getLoaderName() + StringDecoder.decrypt("")
                                + entry.position + StringDecoder.decrypt("")
                                + adSource.getChannelName() + StringDecoder.decrypt(""));
                    } else {
                        Logger2.debugLong(this.logTag, this.logPrefix + StringDecoder.decrypt("")
                                + entry.loader.getLoaderName() + StringDecoder.decrypt("")
                                + entry.position + StringDecoder.decrypt("")
                                + adSource.getChannelName()
                                + StringDecoder.decrypt(""));
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void setLoaded(AdLoader loader, boolean success) {
        long currentTimeMillis = System.currentTimeMillis();
        recordResult(loader, success);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    // Returns {first position, last position} of the next range to load, or null when nothing is left.
    @WorkerThread
    public int[] computeLoadRange() {
        long currentTimeMillis = System.currentTimeMillis();
        int[] range = new int[2];
        int findReadyIndex = findReadyIndex();
        AdCandidate findAvailable = findAvailable(findReadyIndex);
        if (findAvailable == null) {
            if (Logger2.isLoggingEnabled()) {
                int i;
                if (findReadyIndex == NO_INDEX) {
                    // Used only for the log text: without a ready entry the last position stands
                    // for the end that was searched.
                    i = this.loaders.get(this.loaders.size() - 1).position;
                } else {
                    i = findReadyIndex;
                }
                String str = findReadyIndex > 0
                        ? StringDecoder.decrypt("") + i + StringDecoder.decrypt("")
                        : StringDecoder.decrypt("");
                Logger2.warn(this.logTag, this.logPrefix + str + StringDecoder.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076001L) {
                System.out.println(elapsed + "");
            }
            return null;
        } else if (findReadyIndex > 0) {
            range[0] = findAvailable.position;
            range[1] = findReadyIndex;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076001L) {
                System.out.println(elapsed + "");
            }
            return range;
        } else {
            int start = findAvailable.position;
            AdConfig cachedAdConfig = AdConfigCache.getCachedAdConfig();
            // Falls back to 3 when no config has been cached.
            int preloadCount = cachedAdConfig != null ? cachedAdConfig.preloadCount : 3;
            int min = Math.min(this.loaders.get(this.loaders.size() - 1).position, start + preloadCount);
            if (Logger2.isLoggingEnabled()) {
                Logger2.debugLong(this.logTag, this.logPrefix
                        + StringDecoder.decrypt("")
                        + findAvailable.loader.getLoaderName() + StringDecoder.decrypt("")
                        + findAvailable.loader.getDebugInfo() + StringDecoder.decrypt("") + start
                        + StringDecoder.decrypt("") + preloadCount + StringDecoder.decrypt("")
                        + start + StringDecoder.decrypt("") + min + StringDecoder.decrypt(""));
            }
            range[0] = start;
            range[1] = min;
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076001L) {
                System.out.println(elapsed + "");
            }
            return range;
        }
    }

    @Override
    public void onLoadFailed(AdLoader loader, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean finished = loader.loadFinished;
        Logger2.warnBanner(this.logTag, this.logPrefix + StringDecoder.decrypt(""));
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
    }

    // First candidate that is not started or not finished yet; stops after the given position when it is positive.
    public AdCandidate findAvailable(int i) {
        long currentTimeMillis = System.currentTimeMillis();
        for (AdCandidate next : this.loaders) {
            if (!next.inFlight.get()) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076001L) {
                    System.out.println(elapsed + "");
                }
                return next;
            } else if (!next.loader.loadFinished) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881076001L) {
                    System.out.println(elapsed + "");
                }
                return next;
            } else if (i > 0 && next.position > i) {
                Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt(""));
                break;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public boolean isBetter(AdLoader loader, AdLoader other) {
        boolean better;
        long currentTimeMillis = System.currentTimeMillis();
        int priority = loader.getPriority();
        int otherPriority = other.getPriority();
        if (priority == otherPriority) {
            // Same priority: compare the order of both loaders in the candidate list.
            int index = 0;
            int otherIndex = 0;
            int loaderIndex = 0;
            for (AdCandidate next : this.loaders) {
                index++;
                AdLoader current = next.loader;
                if (current == loader) {
                    loaderIndex = index;
                } else if (current == other) {
                    otherIndex = index;
                }
                if (loaderIndex > 0 && otherIndex > 0) {
                    break;
                }
            }
            if (loaderIndex > otherIndex) {
                better = true;
            } else {
                better = false;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881076002L) {
                System.out.println(elapsed + "");
            }
            return better;
        }
        if (priority > otherPriority) {
            better = true;
        } else {
            better = false;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076002L) {
            System.out.println(elapsed + "");
        }
        return better;
    }

    @Override
    public void appendLog(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        this.sceneId = str;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void notifyLoaded(AdLoader loader, boolean success) {
        long currentTimeMillis = System.currentTimeMillis();
        cancelScheduledFinish(loader);
        isExpired(loader);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void clearLoaders() {
        long currentTimeMillis = System.currentTimeMillis();
        requestLoad(null, -1);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Checks by key, so two loader objects with the same key count as one.
     */
    public boolean isLoaded(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean contains = this.loadedKeys.contains(loader.getKey());
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
        return contains;
    }

    // Starts a background load unless one is already running; otherwise marks a pending request.
    public void requestLoad(String reason, int priority) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.loading.compareAndSet(false, true)) {
            final String claReason = reason;
            final int j = priority;
            if (Logger2.isLoggingEnabled() && !TextUtils.isEmpty(reason)) {
                String decrypt = priority > 0
                        ? StringDecoder.decrypt("") + priority + StringDecoder.decrypt("")
                        : StringDecoder.decrypt("");
                Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt("") + reason + StringDecoder.decrypt("") + decrypt);
            }
            MainThreadRunner.postToBackground(new Runnable() {
                @Override
                public void run() {
                    doLoad(claReason, j);
                }
            });
        } else {
            if (Logger2.isLoggingEnabled() && !TextUtils.isEmpty(reason)) {
                String decrypt2 = priority > 0
                        ? StringDecoder.decrypt("") + priority + StringDecoder.decrypt("")
                        : StringDecoder.decrypt("");
                Logger2.info(this.logTag, this.logPrefix + StringDecoder.decrypt("") + reason + StringDecoder.decrypt("") + decrypt2);
            }
            // Only marks the request; doLoad turns it into one MSG_LOAD when the current run ends.
            this.pendingLoad.set(true);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void report(String tag, String prefix, String debugTag) {
        long currentTimeMillis = System.currentTimeMillis();
        this.logPrefix = prefix;
        this.debugTag = debugTag;
        this.logTag = tag;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881076001L) {
            System.out.println(elapsed + "");
        }
    }
}
