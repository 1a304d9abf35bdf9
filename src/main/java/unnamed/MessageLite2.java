package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

/**
 * A message of the protobuf runtime shaded in kotlin-reflect, as ExtensionRegistry names the
 * containing type of an extension.
 */
public interface MessageLite2 extends MessageLite {
}
