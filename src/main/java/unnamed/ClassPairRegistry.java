/*
 * Binds five module classes to their implementation classes in ServiceLocator, keyed by each
 * module's canonical class name. registerAll has to run before any lookup by those names, or the
 * lookups will find nothing registered.
 */
package unnamed;

public class ClassPairRegistry {

    public static void registerAll() {
        long startTime = System.currentTimeMillis();
        registerPair(PrimaryAdModule.class, AlipayAuthManager.class);
        registerPair(SecondaryAdModule.class, BuyDelegate.class);
        registerPair(TertiaryAdModule.class, TertiaryAdModuleConfig.class);
        registerPair(NativeAdModule.class, NativeAdModuleConfig.class);
        registerPair(SplashAdModule.class, WeChatLoginPay.class);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881069596L) {
            System.out.println(elapsed + "ms)");
        }
    }

    // Registers the implementation class under the interface's canonical name.
    private static void registerPair(Class<?> interfaceClass, Class<?> implClass) {
        long startTime = System.currentTimeMillis();
        String key = interfaceClass.getCanonicalName();
        String value = implClass.getCanonicalName();
        ServiceLocator.register(key, implClass);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881069596L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
