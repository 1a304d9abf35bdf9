/*
 * Stores protobuf lite extensions keyed by their containing message's default instance and field
 * number, so an extension can be found again from that pair. add builds the key from the extension
 * itself, and findLiteExtensionByNumber rebuilds it from its arguments, returning null when
 * nothing matches. The shared default instance wraps an immutable empty map, so add on it throws
 * UnsupportedOperationException; registering extensions needs newInstance.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public class ExtensionRegistry {

    private final Map<ObjectIntKey, GeneratedMessageLite.GeneratedExtension<?, ?>> extensions;

    private static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

    private static volatile boolean initialized = false;

    public ExtensionRegistry() {
        this.extensions = new HashMap<>();
    }

    private ExtensionRegistry(boolean empty) {
        this.extensions = Collections.emptyMap();
    }

    public static ExtensionRegistry getDefaultInstance() {
        return EMPTY;
    }

    public static ExtensionRegistry newInstance(){
        return new ExtensionRegistry();
    }

    public final void add(GeneratedMessageLite.GeneratedExtension<?, ?> extension) {
        // A later extension with the same containing type and number replaces the earlier one.
        extensions.put(new ObjectIntKey(extension.getContainingTypeDefaultInstance(), extension.getNumber()), extension);
    }

    @SuppressWarnings("unchecked")
    public <ContainingType extends MessageLite2> GeneratedMessageLite.GeneratedExtension<ContainingType, ?>
    findLiteExtensionByNumber(ContainingType containingType, int fieldNumber) {

        // A match needs the very object that was the containing type default instance at add time,
        // because keys compare it by reference, not with equals.
        return (GeneratedMessageLite.GeneratedExtension<ContainingType, ?>) extensions
                .get(new ObjectIntKey(containingType, fieldNumber));
    }

    // Key compared by identity of the containing type plus the field number.
    public static final class ObjectIntKey {

        private final Object containingType;
        private final int number;

        public ObjectIntKey(Object containingType, int number) {
            this.containingType = containingType;
            this.number = number;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ObjectIntKey)) {
                return false;
            }
            ObjectIntKey other = (ObjectIntKey) o;
            return containingType == other.containingType && number == other.number;
        }

        @Override
        public int hashCode() {
            // Consistent with equals because both use only the reference and the number; for
            // example, identity hash 2 and number 3 give 2 * 65535 + 3 = 131073, and any overflow
            // simply wraps.
            return System.identityHashCode(containingType) * ((1 << 16) - 1) + number;
        }
    }
}
