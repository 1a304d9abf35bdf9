/*
 * Declares a lock with lock and unlock, plus a shared factory for cancel tokens.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Lock {

    @NotNull
    Lock.LockFactory factory = LockFactory.INSTANCE;

    void lock();

    void unlock();

    final class LockFactory {
        
        public static final LockFactory INSTANCE = new LockFactory();

        private LockFactory() {
        }

        @NotNull
        public final CancelToken createCancelable(@Nullable Runnable runnable, @Nullable rz3<? super InterruptedException, ot3> onInterrupted) {
            // If either argument is null, this returns a plain CancelToken; it returns a
            // CancelableTask only when both are given.
            return (runnable == null || onInterrupted == null) ? new CancelToken() : new CancelableTask(runnable, onInterrupted);
        }
    }
}
