/*
 * Declares four parse entry points for one message type that differ only in input form: a plain
 * stream, a delimited stream, a coded stream or a byte string. Each one takes the extension
 * registry and signals bad input with InvalidProtocolBufferException.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * Parses messages of type {@code MessageType} from different inputs,
 * using the given extension registry.
 */
public interface MessageParser<MessageType> {
  MessageType parseFromInputStream(InputStream input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

  MessageType parseDelimitedFrom(InputStream input,ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

  MessageType parseFromCodedStream(CodedInputStream input,ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;

  MessageType parseFromByteString(ByteString msg,ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException;
}
