package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全局广告配置分组里下发的条目设置（类型、分类、时间段、条目 id），ConfigManager 拉到新配置后写入。
 */
public final class DatabaseFacade {

    private static volatile int adTypeId;
    private static volatile int categoryId;
    private static volatile String timeRange;
    private static volatile List<String> itemIds = Collections.emptyList();

    private DatabaseFacade() {
    }

    public static synchronized void updateItems(int adTypeId, int categoryId, String timeRange, List<String> itemIds) {
        DatabaseFacade.adTypeId = adTypeId;
        DatabaseFacade.categoryId = categoryId;
        DatabaseFacade.timeRange = timeRange;
        DatabaseFacade.itemIds = itemIds == null ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(itemIds));
    }
}
