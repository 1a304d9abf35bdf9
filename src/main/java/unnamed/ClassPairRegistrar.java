/*
 * Registers four fixed pairs with ServiceLocator, each storing the second class under the
 * canonical name of the first class.
 */
package unnamed;

public class ClassPairRegistrar {

    public static void registerClassPairs() {
        registerPair(AnalyticsConfig.class, SdkConfigProvider.class);
        registerPair(CounterService.class, CounterServiceProvider.class);
        registerPair(ApiCallbacks.class, ApiCallbacksProvider.class);
        registerPair(UserService.class, UserServiceProvider.class);
    }

    /**
     * The key is passed to ServiceLocator as a name string, while the value stays a Class object.
     */
    private static void registerPair(Class<?> key, Class<?> value) {
        String keyName = key.getCanonicalName();
        value.getCanonicalName();

        ServiceLocator.register(keyName, value);
    }
}
