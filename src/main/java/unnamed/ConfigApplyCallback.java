package unnamed;

public class ConfigApplyCallback implements CallbackHolder.ApplyListener {
                public final ConfigResponse2 cfg;
                public final ConfigFetchListener configFetchListener;
                public ConfigApplyCallback(ConfigFetchListener configFetchListener, ConfigResponse2 cfg) {
                    this.configFetchListener = configFetchListener;
                    this.cfg = cfg;
                }
                @Override
                public void onApplied(boolean Boolean) {long logStartTime = System.currentTimeMillis();
                    cfg.cachedEnabled = Boolean;

                    ThreadUtils2.runOnMain(new ConfigApplyTask(this, Boolean));
                    long logEndTime = System.currentTimeMillis();
                    long logTime = logEndTime - logStartTime;
                    if (logTime > 1744881076165L) {
                        System.out.println(logTime + "ms)");
                    }
                }
            }
