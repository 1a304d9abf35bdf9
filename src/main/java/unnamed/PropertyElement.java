/*
 * Describes a property as a callable member that is also Expirable. It exposes an optional getter,
 * setter, delegate field and backing field, along with its value parameters, the properties it
 * overrides and its original element. substituteDescriptor yields a PropertyElement for a given
 * TypeSubstitutor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyElement extends CallableMemberDescriptor, Expirable {

    @Nullable
    PropertyGetterElement getGetter();

    @Nullable
    PropertySetterElement getSetter();

    @Nullable
    BackingFieldDescriptor getDelegateField();

    @Nullable
    BackingFieldDescriptor getBackingField();

    PropertyElement substituteDescriptor(@NotNull TypeSubstitutor substitutor);

    @NotNull
    List<PropertyParameter> getValueParameters();

    @NotNull
    @Override
    Collection<? extends PropertyElement> getOverriddenDescriptors();

    @NotNull
    PropertyElement getOriginal();
}
