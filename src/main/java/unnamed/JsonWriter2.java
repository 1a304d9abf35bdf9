/*
 * Abstract base for a streaming JSON writer. Subclasses implement the begin/end, name and value
 * methods, while this class holds the nesting stack they share. scopes holds one int code per open
 * level, and pathNames and pathIndices run in parallel with it, all indexed by stackSize; push and
 * replaceTop change the top entry and peekScope reads it. growStack doubles these arrays, and a
 * JsonValueWriter's values array, once they are full. getPath builds a path string from them
 * through JsonUtf8Util, and of returns a BufferedSinkJsonWriter over an okio sink.
 */
package unnamed;

import com.squareup.moshi.JsonDataException;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

import okio.BufferedSink;
import okio.BufferedSource;

public abstract class JsonWriter2 implements Closeable, Flushable {

    public boolean serializeNulls;
    public boolean htmlSafe;
    /**
     * Set to true by expectName; nothing in this class clears it.
     */
    public boolean promoteValueToName;
    /**
     * Pending name, with null meaning none; getDeferredName reports null as an empty string.
     */
    public String deferredName;

    public int stackSize = 0;
    /**
     * All three stack arrays start with 32 slots and grow together in growStack.
     */
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];


    @CheckReturnValue
    public static JsonWriter2 of(BufferedSink sink) {
        return new BufferedSinkJsonWriter(sink);
    }

    public abstract JsonWriter2 beginArray() throws IOException;

    public abstract JsonWriter2 endArray() throws IOException;

    public abstract JsonWriter2 beginObject() throws IOException;

    public abstract JsonWriter2 endObject() throws IOException;

    @CheckReturnValue
    public final String getPath() {
        return JsonUtf8Util.buildPath(stackSize, scopes, pathNames, pathIndices);
    }

    public abstract JsonWriter2 name(String name) throws IOException;


    public abstract JsonWriter2 value(@Nullable String value) throws IOException;

    public abstract JsonWriter2 nullValue() throws IOException;

    public abstract JsonWriter2 value(boolean value) throws IOException;

    public abstract JsonWriter2 value(@Nullable Boolean value) throws IOException;

    public abstract JsonWriter2 value(double value) throws IOException;

    public abstract JsonWriter2 value(long value) throws IOException;

    public abstract JsonWriter2 value(@Nullable Number value) throws IOException;

    public abstract JsonWriter2 jsonValue(BufferedSource value) throws IOException;

    /**
     * Allowed only when the top scope code is 3 or 5, otherwise it throws IllegalStateException;
     * it then sets promoteValueToName.
     */
    public final void expectName() throws IOException {
        int context = peekScope();
        if (context != 5 && context != 3) {
            throw new IllegalStateException("Nesting problem.");
        }
        promoteValueToName = true;
    }

    public final int peekScope() {
        // A stackSize of 0 is treated as a closed writer, so an empty stack can't be peeked.
        if (stackSize == 0) throw new IllegalStateException("JsonWriter is closed.");
        return scopes[stackSize - 1];
    }

    public final void setHtmlSafe(boolean htmlSafe) {
        this.htmlSafe = htmlSafe;
    }

    public final void setSerializeNulls(boolean serializeNulls) {
        this.serializeNulls = serializeNulls;
    }

    /**
     * Returns false while there is still room. It must run before push, which writes
     * scopes[stackSize] with no bounds check and would throw ArrayIndexOutOfBoundsException at
     * capacity.
     */
    public final boolean growStack() {
        // Check if we need to grow the stack.
        if (stackSize != scopes.length) return false;
        // Capacity goes 32, 64, 128, 256; with 256 levels open, the next growth throws
        // JsonDataException with the current path instead of growing to 512.
        if (stackSize == 256) {
            throw new JsonDataException("Nesting too deep at " + getPath() + ": circular reference?");
        }
        scopes = Arrays.copyOf(scopes, scopes.length * 2);
        pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
        pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
        // A JsonValueWriter keeps its values array the same length as the stack, so it is doubled
        // along with the others.
        if (this instanceof JsonValueWriter) {
            JsonValueWriter valueWriter = (JsonValueWriter) this;
            Object[] values = valueWriter.values;
            valueWriter.values = Arrays.copyOf(values, values.length * 2);
        }
        return true;
    }

    @CheckReturnValue
    public final String getDeferredName() {
        return deferredName != null ? deferredName : "";
    }

    @CheckReturnValue
    public final boolean getSerializeNulls() {
        return serializeNulls;
    }

    public void setDeferredName(String name) {
        // An empty name clears the deferred name, which matches getDeferredName turning null into
        // ""; a null name throws NullPointerException.
        deferredName = name.isEmpty() ? null : name;
    }

    @CheckReturnValue
    public final boolean isHtmlSafe() {
        return htmlSafe;
    }

    /**
     * Requires stackSize of at least 1; there is no check here, unlike peekScope.
     */
    public final void replaceTop(int topOfStack) {
        scopes[stackSize - 1] = topOfStack;
    }

    public final void push(int newTop) {
        scopes[stackSize++] = newTop;
    }

}
