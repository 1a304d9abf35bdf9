package unnamed;

/**
 * ServiceLocator under the name IdGenerator uses.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static <T> T get(Class<T> type) {
        return ServiceLocator.get(type);
    }
}
