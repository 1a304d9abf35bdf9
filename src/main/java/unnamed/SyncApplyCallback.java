package unnamed;

public class SyncApplyCallback implements CallbackHolder.ApplyListener {
                  public final UserSession mt;
                  public final ConfigSyncManager manager;
                  public SyncApplyCallback(ConfigSyncManager manager, UserSession mt) {
                      this.manager = manager;
                        this.mt = mt;
                      }
                  @Override
                  public void onApplied(boolean Boolean) {long logStartTime = System.currentTimeMillis();
                      mt.cachedEnabled = Boolean;

                      ThreadUtils2.runOnMain(new SyncApplyTask(this, Boolean));
                      long logEndTime = System.currentTimeMillis();
                      long logTime = logEndTime - logStartTime;
                      if (logTime > 1744881076165L) {
                          System.out.println(logTime + "ms)");
                      }
                      }
          }
