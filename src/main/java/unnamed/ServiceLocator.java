package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service lookup by interface: ClassPairRegistrar and ClassPairRegistry register an implementation class
 * under the interface's canonical name; {@link #get(Class)} creates one instance of it on first use (handing
 * it the Application when it is an {@link ApplicationHolder}) and returns that instance from then on, or
 * null when nothing is registered for the interface.
 */
public final class ServiceLocator {

    /** The registrars run by {@link #init(Application)}, with the static method each registers through. */
    private static final String[][] REGISTRARS = {
            {"ClassPairRegistrar", "registerClassPairs"},
            {"ClassPairRegistry", "registerAll"},
    };

    private static final Map<String, Class<?>> implementations = new ConcurrentHashMap<>();
    private static final Map<String, Object> instances = new ConcurrentHashMap<>();
    private static volatile Application application;

    private ServiceLocator() {
    }

    /**
     * Keeps the Application for the services and runs the registrars. They are looked up by name because
     * they name modules that a build may leave out; a registrar that is not there registers nothing.
     */
    public static void init(Application app) {
        application = app;
        String packagePrefix = ServiceLocator.class.getName().substring(0, ServiceLocator.class.getName().lastIndexOf('.') + 1);
        for (String[] registrar : REGISTRARS) {
            Class<?> registrarClass;
            try {
                registrarClass = Class.forName(packagePrefix + registrar[0]);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                registrarClass.getMethod(registrar[1]).invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void register(String name, Class<?> implementation) {
        implementations.put(name, implementation);
        instances.remove(name);
    }

    public static <T> T get(Class<T> type) {
        String name = type.getCanonicalName();
        Object instance = instances.get(name);
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                instance = instances.get(name);
                if (instance == null) {
                    Class<?> implementation = implementations.get(name);
                    if (implementation == null) {
                        return null;
                    }
                    instance = create(implementation);
                    instances.put(name, instance);
                }
            }
        }
        return type.cast(instance);
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    private static Object create(Class<?> implementation) {
        Object instance;
        try {
            instance = implementation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (instance instanceof ApplicationHolder && application != null) {
            ((ApplicationHolder) instance).setApplication(application);
        }
        return instance;
    }
}
