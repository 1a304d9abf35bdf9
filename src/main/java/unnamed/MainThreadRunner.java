/*
 * Dispatches Runnables to the main looper or to background execution through lazily created static
 * handlers. Main-thread work uses one Handler on the main looper, which is created on first use
 * under the class lock. Delayed background work uses a Handler on a HandlerThread that is started
 * lazily in the same way, while immediate background work goes to AsyncExecutor instead. The two
 * remove methods only reach callbacks posted to their handler. Each method returns early on a null
 * runnable and prints its elapsed time only above a fixed threshold.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class MainThreadRunner {
    /**
     * Null until the first main-thread post or delayed post creates it.
     */
    private static Handler mainHandler;
    private static Handler backgroundHandler;
    /**
     * Started once, when the background handler is created, and never quit in this class.
     */
    private static HandlerThread backgroundThread;

    /**
     * Synchronizing the whole method gives the same once-only creation that postToMain performs
     * with its inline double check.
     */
    private static synchronized void ensureMainHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * With forcePost false, a call from the main thread runs the runnable synchronously before
     * returning. From any other thread, or with forcePost true, the runnable is queued and runs
     * later on the main looper.
     */
    public static void postToMain(Runnable runnable, boolean forcePost) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062578L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        if (mainHandler == null) {
            try {
                synchronized (MainThreadRunner.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            } catch (Throwable th) {
                // The elapsed time is printed before rethrowing, so a failure while creating the
                // Handler still reaches the caller unchanged.
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881062579L) {
                    System.out.println(elapsed + "");
                }
                throw th;
            }
        }
        // Runs inline only when already on the main thread and posting is not forced
        if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always queues, even when called on the main thread. delayMillis is measured from the
     * handler's uptime clock.
     */
    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062579L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Forces posting, so even a caller on the main thread has the runnable deferred to a later
     * loop iteration instead of run inline.
     */
    public static void runOnMain(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        postToMain(runnable, true);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Does nothing if the handler was never created, since nothing can have been posted to it yet.
     * Otherwise it removes every pending post of this runnable.
     */
    public static void removeFromMain(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable != null && mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062579L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The thread must be started before getLooper is called; getLooper then waits until the looper
     * is ready. The handler is built only after that, all inside the double check.
     */
    private static void ensureBackgroundHandler() {
        long currentTimeMillis = System.currentTimeMillis();
        if (backgroundHandler == null) {
            try {
                synchronized (MainThreadRunner.class) {
                    if (backgroundHandler == null) {
                        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(""));
                        backgroundThread = handlerThread;
                        handlerThread.start();
                        backgroundHandler = new Handler(backgroundThread.getLooper());
                    }
                }
            } catch (Throwable th) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1744881062579L) {
                    System.out.println(elapsed + "");
                }
                throw th;
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Bypasses the background HandlerThread and hands the work to AsyncExecutor, so
     * removeFromBackground, which only touches backgroundHandler, cannot cancel it.
     */
    public static void postToBackground(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062579L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        AsyncExecutor.execute(runnable);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts the background thread on first use. The runnable then runs on that single thread once
     * delayMillis has passed.
     */
    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062579L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        ensureBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMillis);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Only affects work posted through postToBackgroundDelayed, and does nothing before the
     * background handler exists.
     */
    public static void removeFromBackground(Runnable runnable) {
        long currentTimeMillis = System.currentTimeMillis();
        if (runnable != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(runnable);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1744881062579L) {
                System.out.println(elapsed + "");
                return;
            }
            return;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881062579L) {
            System.out.println(elapsed + "");
        }
    }
}
