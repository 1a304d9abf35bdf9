/*
 * Looks up privacy-policy text for a category and caches it, but only while the user has not
 * agreed. A background task run through TaskRunner reads a JSON array from an assets file and
 * parses it into PrivacyConfigBean entries with fastjson. It then stores a formatted string built
 * from the first entry whose categoryIn equals the category in a KeyValueStore.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

/**
 * 隐私政策配置保存器
 */
public class PrivacyConfigSaver {

    public static void saveCategory(String category) {
        long startTime = System.currentTimeMillis();
        // Returns at once if consent is already given or the category is null or empty; the lambda
        // relies on category being non-null for its equals call.
        if (PrivacyController.getInstance().isAgreed() || TextUtils.isEmpty(category)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076266L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Reading and parsing run off the calling thread, so saveCategory returns before anything
        // is stored.
        TaskRunner.execute(() -> {
            long taskStartTime = System.currentTimeMillis();
            String config = ResourceUtils.readAssets2String(StringCrypto.decrypt(""));
            // A null asset result ends the task with nothing stored.
            if (config == null) {
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076266L) {
                    System.out.println(taskElapsed + "");
                }
                return;
            }
            try {
                // Any exception, including a parse error, is printed and leaves the store
                // untouched.
                List<PrivacyConfigBean> list = JSON.parseArray(config, PrivacyConfigBean.class);
                for (PrivacyConfigBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    // Only the first matching entry is saved, formatted from its categoryOut and
                    // content; later duplicates are ignored.
                    if (category.equals(bean.categoryIn)) {
                        // 保存配置到缓存中
                        String content = String.format(StringCrypto.decrypt(""), bean.categoryOut, bean.content);
                        KeyValueStore.getStore(StringCrypto.decrypt("")).encode(StringCrypto.decrypt(""), content);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long taskElapsed = System.currentTimeMillis() - taskStartTime;
            if (taskElapsed > 1744881076266L) {
                System.out.println(taskElapsed + "");
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076266L) {
            System.out.println(elapsed + "");
        }
    }

}
