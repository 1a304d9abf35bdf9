package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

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
    private static final Set<FqName> annotations = SetsKt.setOf(new FqName[]{new FqName("kotlin.internal.NoInfer"), new FqName("kotlin.internal.Exact")});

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
    public final Set<FqName> getAnnotations() {
                return annotations;
            }
}
