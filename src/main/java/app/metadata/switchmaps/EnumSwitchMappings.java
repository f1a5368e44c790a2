/*
 * Maps each qualified-name kind, by ordinal, to a case number: CLASS 1, PACKAGE 2, LOCAL 3. Any
 * ordinal not assigned here reads 0.
 */
package app.metadata.switchmaps;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable;

public final class EnumSwitchMappings {
    public static final int[] $SwitchMap$metadata$QualifiedNameTable$QualifiedName$Kind = new int[QualifiedNameTable.QualifiedName.Kind.values().length];

    static {
        $SwitchMap$metadata$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$metadata$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.PACKAGE.ordinal()] = 2;
        $SwitchMap$metadata$QualifiedNameTable$QualifiedName$Kind[QualifiedNameTable.QualifiedName.Kind.LOCAL.ordinal()] = 3;
    }
}
