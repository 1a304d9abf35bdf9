package unnamed;

/**
 * 广告项的展示次数（键为广告项的 getRecordShowCountKey，配了最大展示次数的项才有键），存于 KeyValueStore：
 * AdPositionLoader 在次数达到 maxShowCount 时不再加载该项。
 */
public class ShowCountStore {

    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount(String key) {
        if (key == null) {
            return 0;
        }
        String value = KeyValueStore.getString(key, null);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // one more show of the item (a loader with checkShowCount shows)
    public synchronized void increment(String key) {
        if (key == null) {
            return;
        }
        KeyValueStore.putString(key, String.valueOf(getCount(key) + 1));
    }
}
