package unnamed;

public class SyncApplyTask implements Runnable {
                                public final boolean Boolean;
                                public final SyncApplyCallback syncApplyCallback;
                                public SyncApplyTask(SyncApplyCallback syncApplyCallback, boolean Boolean) {
                                    this.syncApplyCallback = syncApplyCallback;
                                    this.Boolean = Boolean;
                                }
                                @Override
                                public void run() {long logStartTime = System.currentTimeMillis();
                                    ConfigSyncManager.applyPayload(syncApplyCallback.manager, syncApplyCallback.mt, Boolean);
                                    long logEndTime = System.currentTimeMillis();
                                    long logTime = logEndTime - logStartTime;
                                    if (logTime > 1744881076165L) {
                                        System.out.println(logTime + "ms)");
                                    }
                                    }
                            }
