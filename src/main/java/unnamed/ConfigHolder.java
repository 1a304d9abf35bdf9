/*
 * Gives a RequestHolder a non-null ClassDescriptor configuration through getConfig.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * 配置持有者
 */
public interface ConfigHolder extends RequestHolder {

    @NotNull
    ClassDescriptor getConfig();

}
