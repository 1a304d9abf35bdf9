package unnamed;

import android.os.SystemClock;

import java.net.URLEncoder;
import java.util.Random;
import java.util.UUID;

/**
 * ID 生成器
 */
public final class IdGenerator {

    /**
     * 生成一个随机的 9 位数字 ID
     *
     * @return int 随机生成的ID
     */
    public static int nextRandomId() {
        long startTime = System.currentTimeMillis();
        // 使用 System.nanoTime() 作为种子来生成一个随机 ID
        Random random = new Random(System.nanoTime());
        // 生成一个 9 位数字的 int 类型 ID，100000000到999999998之间的随机数
        int methodResult = 100000000 + random.nextInt(899999999);
        long methodDuration = System.currentTimeMillis() - startTime;
        if (methodDuration > 1744881062551L) {
            System.out.println(methodDuration + "ms)");
        }
        return methodResult;
    }

    /**
     * 生成唯一ID
     *
     * @return String 唯一ID
     */
    public static String generateUniqueId() {
        long startTime = System.currentTimeMillis();
        String androidId = "";
        try {
            // the analytics service the registry holds (AnalyticsConfig) knows the application; EventTracker is no service
            androidId = NetUtils.getAndroidId(ServiceRegistry.get(AnalyticsConfig.class).getApplication());
        } catch (Exception ignore) {
        }
        String methodResult = URLEncoder.encode(androidId
                + UUID.randomUUID() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
        long methodDuration = System.currentTimeMillis() - startTime;
        if (methodDuration > 1744881062551L) {
            System.out.println(methodDuration + "ms)");
        }
        return methodResult;
    }
}
