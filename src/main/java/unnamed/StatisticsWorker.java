/*
 * Queues analytics events onto a single Handler and does every database step for them inside
 * handleMessage. Those steps insert one stat or a parsed batch, clear uploaded rows at init, and
 * flush pending rows to StatBatchUploader. The public methods only build and send messages, so
 * database work runs one message at a time on the handler's looper. A flush drains pending rows
 * inside a Room transaction by passing this object as the Callable, whose call() runs drainStats.
 * Before each message the worker tries to wrap Room's invalidation refresh runnable until that
 * succeeds, and a message that hits a database lock is resent once with its payload wrapped in
 * MessagePayload.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class StatisticsWorker implements Handler.Callback, Callable {
    /**
     * dispatchMessage switches on these same values written as literals, so changing a code here
     * means changing its case there too.
     */
    private static final int MSG_INIT = 101;
    private static final int MSG_INSERT_BATCH = 102;
    private static final int MSG_FLUSH = 103;
    private static final int MSG_INSERT_STAT = 104;
    private final Handler handler;
    private final StatBatchUploader statCache;
    private final FlushCallback listener;
    /**
     * Set only after the refresh runnable has been replaced; it is volatile so the check in
     * hookInvalidationTracker sees writes made on other threads.
     */
    private volatile boolean trackerHooked = false;

    public StatisticsWorker(final JsonCallback callback, final FlushCallback listener) {
        this.statCache = new StatBatchUploader(callback);
        this.listener = listener;
        this.handler = Diagnostics.createHandler(StringDecoder.decrypt(""), this);
    }

    private void dispatchMessage(Message message) {
        long s = System.currentTimeMillis();
        // After a lock retry the payload arrives wrapped in MessagePayload, so each case below
        // unwraps it before casting.
        Object payload = message.obj;
        switch (message.what) {
            case 104:
                Stat statRecord = null;
                if (payload instanceof MessagePayload) {
                    statRecord = (Stat) ((MessagePayload) payload).payload;
                } else {
                    statRecord = (Stat) payload;
                }
                try {
                    StatDatabaseHolder.getDao().insert(statRecord);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                Diagnostics.log(StringDecoder.decrypt("") + statRecord);
                break;
            case 103:
                Diagnostics.log(StringDecoder.decrypt(""));
                // arg1 is 1 only for requestFlush, which forces an upload; sendFlush leaves it at
                // 0, so the threshold decides.
                boolean isFlushNow = message.arg1 == 1;
                int threshold = 0;
                if (payload instanceof MessagePayload) {
                    threshold = (Integer) ((MessagePayload) payload).payload;
                } else {
                    // The threshold was autoboxed to Integer when the message was obtained, so
                    // this cast unboxes it.
                    threshold = (int) payload;
                }

                int pendingCount = 0;
                try {
                    // If counting fails, the count stays 0, which suppresses the listener call and
                    // any threshold-based upload; a forced flush still proceeds.
                    pendingCount = StatDatabaseHolder.getDao().getPendingCount();
                } catch (Exception e) {
                    Logger2.errorThrowable(StringDecoder.decrypt(""), e);
                }

                if (listener != null && pendingCount != 0) {
                    // The listener gets 3 for a forced flush and 2 for a threshold check, and only
                    // when rows are pending.
                    listener.onFlush(isFlushNow ? 3 : 2);
                }

                // For example, sendFlush(20) with 15 pending rows skips the upload, while 20
                // pending rows upload; flushNow passes 0, so any nonzero count uploads. A forced
                // flush runs even with 0 pending and uploads whatever drainStats returns.
                if (isFlushNow || (pendingCount != 0 && pendingCount >= threshold)) {
                    // When the user is opted out, nothing is drained, so the rows stay in the
                    // database for a later flush.
                    if (ServiceLocator.get(AnalyticsConfig.class).isOptedOut()) {
                        Diagnostics.log(StringDecoder.decrypt(""));
                    } else {
                        try {
                            // runInTransaction calls call(), so the reset, read and delete in
                            // drainStats commit or roll back together.
                            List<Stat> statsToSend = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                            // The rows matching these records' session ids are already deleted
                            // from the database by the time upload receives them.
                            statCache.upload(statsToSend);
                            Diagnostics.log(StringDecoder.decrypt("") + statsToSend);
                        } catch (SQLiteFullException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 102:
                JSONObject jsonPayload = null;
                if (payload instanceof MessagePayload) {
                    jsonPayload = (JSONObject) ((MessagePayload) payload).payload;
                } else {
                    jsonPayload = (JSONObject) payload;
                }
                List<Stat> statList = Diagnostics.parseStats(jsonPayload);
                // A null or empty parse inserts nothing.
                if (statList != null && !statList.isEmpty()) {
                    StatDatabaseHolder.getDao().insertAll(statList);
                    Diagnostics.log(StringDecoder.decrypt("") + statList);
                }
                break;
            case 101:
                // Uploaded rows are removed first; then resetUploading runs, the same call
                // drainStats makes before it reads pending rows.
                StatDatabaseHolder.getDao().deleteUploaded();
                StatDatabaseHolder.getDao().resetUploading();
                Diagnostics.log(StringDecoder.decrypt(""));
                break;
        }
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    // Re-sends a message once after a database lock; a second lock on the same message is rethrown.
    private void retryOnLock(Message message, SQLiteDatabaseLockedException exception) {
        long s = System.currentTimeMillis();
        Object payload = message.obj;
        if (payload instanceof MessagePayload) {
            // MessagePayload is created only below, with retried set to 1, so a wrapped message
            // here has already been retried.
            if (((MessagePayload) payload).retried == 1) {
                long l = System.currentTimeMillis() - s;
                if(l > 1744881077014L){
                    System.out.println(l+"");
                }
                // This rethrow escapes handleMessage, because it is raised from inside that
                // method's catch block.
                throw exception;
            }

            StatDatabaseHolder.getDatabase().endTransaction();
            Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            handler.sendMessageDelayed(message, 5000L);
        } else {
            // On the first failure the payload is wrapped and marked so that a second lock can be
            // detected, and the copy is resent after 3 seconds.
            MessagePayload wrapper = new MessagePayload();
            wrapper.retried = 1;
            wrapper.payload = payload;
            message.obj = wrapper;
            Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            handler.sendMessageDelayed(message, 3000L);
        }
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    private void enqueueStat(String name, JSONObject data) {
        long s = System.currentTimeMillis();
        // Only the Stat is built here; the insert happens later, when the handler dispatches
        // MSG_INSERT_STAT.
        Stat statRecord = Diagnostics.createStat(name, data);
        Message msg = handler.obtainMessage(MSG_INSERT_STAT, statRecord);
        handler.sendMessage(msg);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    // Wraps Room's refresh runnable via reflection so that its exceptions are logged instead of crashing.
    private void hookInvalidationTracker() {
        long s = System.currentTimeMillis();
        // Once the hook is in place, later messages skip the reflective lookup.
        if (trackerHooked) {
            long l = System.currentTimeMillis() - s;
            if(l > 1744881077014L){
                System.out.println(l+"");
            }
            return;
        }

        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecoder.decrypt(""));
            field.setAccessible(true);
            Runnable refreshRunnable = (Runnable) field.get(tracker);
            // If the field holds no runnable yet, the flag stays false and the hook is tried again
            // on the next message; the same happens when reflection throws.
            if (refreshRunnable != null) {
                Runnable observer = new Runnable() {
                    @Override
                    public void run() {
                        long s = System.currentTimeMillis();
                        try {
                            refreshRunnable.run();
                        } catch (Exception e) {
                            Logger2.errorThrowable(StringDecoder.decrypt(""), e);
                        }
                        long l = System.currentTimeMillis() - s;
                        if(l > 1744881077013L){
                            System.out.println(l+"");
                        }
                    }
                };
                field.set(tracker, observer);
                trackerHooked = true;
            }
        } catch (Exception e) {
            Logger2.errorThrowable(StringDecoder.decrypt(""), e);
        }
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    /**
     * runInTransaction invokes this during a flush; it returns the drained list as an Object,
     * which dispatchMessage casts back to List<Stat>.
     */
    @Override
    public Object call() throws Exception {
        long s = System.currentTimeMillis();
        List<Stat> stats = drainStats();
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
        return stats;
    }

    /**
     * Always returns false, so the Handler also passes the message to its own handleMessage; a
     * null message is ignored.
     */
    @Override
    public boolean handleMessage(Message message) {
        long s = System.currentTimeMillis();
        if (message == null) {
            long l = System.currentTimeMillis() - s;
            if(l > 1744881077014L){
                System.out.println(l+"");
            }
            return false;
        }

        hookInvalidationTracker();
        try {
            dispatchMessage(message);
        } catch (SQLiteDatabaseLockedException e) {
            // The original message is recycled once handling returns, so a copy is made before it
            // is resent.
            message = Message.obtain(message);
            retryOnLock(message, e);
        } catch (SQLiteFullException e) {
            // Full-disk and disk I/O errors drop the message after printing the trace; such a
            // message is not retried.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
        return false;
    }

    /**
     * Forced flush: arg1 = 1 makes dispatchMessage upload whatever the pending count is compared
     * with threshold.
     */
    public void requestFlush(int threshold) {
        long s = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH, 1, 0, threshold);
        handler.sendMessage(msg);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    public void flush() {
        long s = System.currentTimeMillis();
        // Passes threshold 0 with the force flag; the threshold is ignored when arg1 is 1.
        requestFlush(0);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    public void requestInit() {
        long s = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_INIT);
        handler.sendMessage(msg);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    /**
     * Threshold flush: uploads only if the pending count is nonzero and at least threshold.
     */
    public void sendFlush(int threshold) {
        long s = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH, threshold);
        handler.sendMessage(msg);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    public List<Stat> drainStats() throws Exception {
        long s = System.currentTimeMillis();
        // Runs first inside the transaction, before pending rows are read.
        StatDatabaseHolder.getDao().resetUploading();

        List<Stat> statRecords;
        try {
            statRecords = StatDatabaseHolder.getDao().getPendingStats();
        } catch (Exception e) {
            // A failed read counts as no pending rows, so nothing is deleted and an empty list is
            // returned.
            statRecords = new ArrayList();
            Logger2.errorThrowable(StringDecoder.decrypt(""), e);
        }

        List<String> sessionIds = new ArrayList();
        if (statRecords.isEmpty()) {
            long l = System.currentTimeMillis() - s;
            if(l > 1744881077014L){
                System.out.println(l+"");
            }
            return statRecords;
        } else {
            Iterator<Stat> iterator = statRecords.iterator();
            while (iterator.hasNext()) {
                Stat statRecord = iterator.next();
                sessionIds.add(statRecord.sessionId);
            }

            // Deletes by the sessionId of each record collected above; duplicate ids are passed as
            // they are.
            StatDatabaseHolder.getDao().deleteBySessionIds(sessionIds);
            long l = System.currentTimeMillis() - s;
            if(l > 1744881077014L){
                System.out.println(l+"");
            }
            return statRecords;
        }
    }

    public void flushNow() {
        long s = System.currentTimeMillis();
        // Threshold 0 without the force flag, so it uploads only when at least one row is pending.
        sendFlush(0);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    public void addStat(final String name, final JSONObject data) {
        long s = System.currentTimeMillis();
        // Returns at once; enqueueStat runs on the AsyncExecutor and posts the insert.
        AsyncExecutor.execute(() -> enqueueStat(name, data));
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    public void enqueueBatch(JSONObject object) {
        long s = System.currentTimeMillis();
        // Only the inner object is queued; dispatchMessage parses it into stats and inserts them
        // as one batch.
        JSONObject innerJson = AppParams.getInnerObject(object);
        Message msg = handler.obtainMessage(MSG_INSERT_BATCH, innerJson);
        handler.sendMessage(msg);
        long l = System.currentTimeMillis() - s;
        if(l > 1744881077014L){
            System.out.println(l+"");
        }
    }

    /**
     * Marks a message that has already been resent after a database lock; payload holds the
     * original message object.
     */
    public static class MessagePayload {
        public Object payload;
        public int retried;

        private MessagePayload() {
        }
    }
}
