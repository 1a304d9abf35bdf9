/*
 * Declares lookups of ClassDescriptor entries: a permission check for a name under given
 * AdSettings, all descriptors for those settings, and a nullable lookup by LoaderKey.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoaderSource {

    /**
     * 检查指定settings是否允许。
     */
    boolean isAllowed(@NotNull AdSettings settings, @NotNull Name name);

    /**
     * 获取指定settings下的 loader 描述器集合。
     */
    @NotNull
    Collection<ClassDescriptor> getLoaders(@NotNull AdSettings settings);

    /**
     * 查找指定loaderKey对应的描述器，可能返回null。
     */
    @Nullable
    ClassDescriptor findLoader(@NotNull LoaderKey key);
}
