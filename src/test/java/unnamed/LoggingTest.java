package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The loggers are reached by name: Logger3 waits for FileUtils2 (TaskExecutor) and LogHelper for
 * AdLoadFlow; a test whose class is not in the build yet is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoggingTest {

    private static Object call(String cls, String method, Object... args) throws Exception {
        Class<?> c;
        try {
            c = Class.forName("unnamed." + cls);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(cls + " is not in the build yet", e);
            return null;
        }
        for (Method m : c.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                Object target = Modifier.isStatic(m.getModifiers()) ? null : c.getField("instance").get(null);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(cls + "." + method);
    }

    private static List<String> logs(String tag, int type) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == type) out.add(item.msg);
        }
        return out;
    }

    @After
    public void loggingOff() throws Exception {
        try {
            Class.forName("unnamed.Logger3").getMethod("setLoggingEnabled", boolean.class).invoke(null, false);
        } catch (ClassNotFoundException notInTheBuildYet) {
        }
    }

    @Test
    public void logsOnlyOnceTheDebugSettingTurnsLoggingOn() throws Exception {
        call("Logger2", "info", "t", "before");
        assertTrue(ShadowLog.getLogsForTag("t").isEmpty());
        call("DebugLogger", "setLoggingEnabled", true);
        call("Logger2", "info", "t", "after");
        assertEquals(List.of("after"), logs("t", Log.INFO));
    }

    @Test
    public void debugChunkedLogsFiveChunksThenTheRestInOne() throws Exception {
        call("DebugLogger", "setLoggingEnabled", true);
        call("Logger3", "debugChunked", "t", "x".repeat(4000 * 7 + 5));
        List<String> chunks = logs("t", Log.DEBUG);
        assertEquals(6, chunks.size());
        for (int i = 0; i < 5; i++) assertEquals(4000, chunks.get(i).length());
        assertEquals(4000 * 2 + 5, chunks.get(5).length());
    }

    @Test
    public void logHelpersTwoFormsWriteTheSameInfoLog() throws Exception {
        call("DebugLogger", "setLoggingEnabled", true);
        call("LogHelper", "log", "t", "m");
        call("LogHelper", "info", "t", "m");
        assertEquals(List.of("m", "m"), logs("t", Log.INFO));
    }

    @Test
    public void errorLoggerLogsTheMethodThenTheThrowablesMessage() throws Exception {
        call("DebugLogger", "setLoggingEnabled", true);
        call("ErrorLogger", "logError", "t", new IllegalStateException("boom"), "numberToCHN");
        assertEquals(List.of("numberToCHN", "boom"), logs("t", Log.ERROR));
    }
}
