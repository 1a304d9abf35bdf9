package unnamed;

public class ConfigApplyTask implements Runnable {
                        public final boolean Boolean;
                        public final ConfigApplyCallback configApplyCallback;
                        public ConfigApplyTask(ConfigApplyCallback configApplyCallback, boolean Boolean) {
                            this.configApplyCallback = configApplyCallback;
                            this.Boolean = Boolean;
                        }
                        @Override
                        public void run() {long logStartTime = System.currentTimeMillis();
                            ConfigSyncManager.applyGtStatic(configApplyCallback.configFetchListener.manager, configApplyCallback.cfg, Boolean);
                            long logEndTime = System.currentTimeMillis();
                            long logTime = logEndTime - logStartTime;
                            if (logTime > 1744881076165L) {
                                System.out.println(logTime + "ms)");
                            }
                        }
                    }
