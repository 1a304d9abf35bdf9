package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 外部广告平台的提供者（不在内置注册表里的平台由它初始化，AsyncInitializer 包装成适配器）。
 */
public interface AdProvider {

    String getName();

    void initialize(Context context, AdConfig4 config, AdRequest2.InitCallback callback);

    void onActivityStarted(Activity activity);
}
