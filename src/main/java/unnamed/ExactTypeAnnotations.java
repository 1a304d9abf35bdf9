package unnamed;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * 精确类型注解集合。
 * <p>
 * 保存 Kotlin 内部注解 NoInfer 和 Exact 的名称。
 */
public final class ExactTypeAnnotations {
    /**
     * 单例实例。
     */
    @NotNull
    public static final ExactTypeAnnotations INSTANCE = new ExactTypeAnnotations();

    /**
     * 精确类型注解集合。
     * 包含NoInfer和Exact注解。
     */
    @NotNull
    private static final Set<AdSettings> annotations = CollectionHelper.setOf(new AdSettings[]{new AdSettings("kotlin.internal.NoInfer"), new AdSettings("kotlin.internal.Exact")});

    /**
     * 私有构造方法。
     * 防止外部实例化，确保单例模式。
     */
    private ExactTypeAnnotations() {
    }

    /**
     * 获取注解集合。
     *
     * @return 包含NoInfer和Exact注解的集合
     */
    @NotNull
    public final Set<AdSettings> getAnnotations() {
                return annotations;
            }
}
