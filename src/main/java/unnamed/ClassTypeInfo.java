/*
 * Describes a class-based column type through an optional classifier, type arguments that are
 * themselves ColumnTypes, two names and an inline flag.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassTypeInfo extends ColumnType {

    @Nullable
    TypeClassifier getClassifier();

    @NotNull
    List<ColumnType> getArguments();

    @NotNull
    String getName();

    @NotNull
    String getFqName();

    boolean isInline();

}
