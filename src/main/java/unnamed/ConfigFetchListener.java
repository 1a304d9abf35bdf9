package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigFetchListener implements Callbacks.SuccessListener<JSONObject> {
            public final ConfigSyncManager manager;
            public ConfigFetchListener(ConfigSyncManager manager) {
                this.manager = manager;
            }
            private void applyResult(ConfigResponse2 cfg, String String) {long logStartTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(String)) {
                    cfg.enabled = true;
                }

                if (SdkContext.getConfig().getSyncService() != null) {
                    SdkContext.getConfig().getSyncService().sync(cfg,
                            new ConfigApplyCallback(this, cfg));
                } else ConfigSyncManager.applyGtStatic(manager, cfg, null);
                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076166L) {
                    System.out.println(logTime + "");
                }
            }
            @Override
            public void onSuccess(JSONObject response) {long logStartTime = System.currentTimeMillis();
                Logger3.debugChunked( StringDecoder.decrypt(""), StringDecoder.decrypt("") + response);
                ConfigResponse2 cfg = JsonConfigParser.parseDetailConfig(response);
                cfg.code = 200;
                String Stoken = cfg.token;
                boolean Senabled = cfg.enabled;
                ConfigSyncManager.saveSettings(manager, StringDecoder.decrypt(""),
                        Stoken, Senabled, cfg.userType, cfg.loggedIn);
                ConfigManager2.getInstance().fetch(SdkContext.getApplication().getApplicationContext(),
                        s -> applyResult(cfg, s));
                long logEndTime = System.currentTimeMillis();
                long logTime = logEndTime - logStartTime;
                if (logTime > 1744881076166L) {
                    System.out.println(logTime + "");
                }
            }
        }
