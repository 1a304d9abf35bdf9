package unnamed;

public final class LogHelper {

    // Has no effect.
    public static void reportTiming(AdLoadFlow.LoadCallback callback, int adnetId, final String msg) {
    }
}
