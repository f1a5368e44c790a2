/*
 * Holds two int arrays that map each annotation argument value type, by ordinal, to the same case
 * numbers: BYTE 1, CHAR 2, SHORT 3, INT 4, LONG 5, FLOAT 6, DOUBLE 7, BOOLEAN 8, STRING 9, CLASS
 * 10, ENUM 11, ANNOTATION 12 and ARRAY 13. Both arrays are sized to values().length, so any
 * ordinal left unassigned reads 0. They are filled once when the class is first initialized, and
 * nothing here writes to them afterwards.
 */
package app.metadata.switchmaps;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

public final class PrimitiveKindMapping {
    /**
     * Allocated by its field initializer, which runs before the static block, so the block can
     * write into it at once. Example: STRING reads 9.
     */
    public static final int[] $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type = new int[ProtoBuf.Annotation.Argument.Value.Type.values().length];
    /**
     * This final field has no initializer, so Java requires the static block to assign it exactly
     * once; that assignment happens further down.
     */
    public static final int[] $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$;

    static {
        // Each constant is held in a local so the second table can be filled from the same
        // references without fetching them from the enum again.
        ProtoBuf.Annotation.Argument.Value.Type byteType = ProtoBuf.Annotation.Argument.Value.Type.BYTE;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[byteType.ordinal()] = 1;
        ProtoBuf.Annotation.Argument.Value.Type charType = ProtoBuf.Annotation.Argument.Value.Type.CHAR;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[charType.ordinal()] = 2;
        ProtoBuf.Annotation.Argument.Value.Type shortType = ProtoBuf.Annotation.Argument.Value.Type.SHORT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[shortType.ordinal()] = 3;
        ProtoBuf.Annotation.Argument.Value.Type intType = ProtoBuf.Annotation.Argument.Value.Type.INT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[intType.ordinal()] = 4;
        ProtoBuf.Annotation.Argument.Value.Type longType = ProtoBuf.Annotation.Argument.Value.Type.LONG;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[longType.ordinal()] = 5;
        ProtoBuf.Annotation.Argument.Value.Type floatType = ProtoBuf.Annotation.Argument.Value.Type.FLOAT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[floatType.ordinal()] = 6;
        ProtoBuf.Annotation.Argument.Value.Type doubleType = ProtoBuf.Annotation.Argument.Value.Type.DOUBLE;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[doubleType.ordinal()] = 7;
        ProtoBuf.Annotation.Argument.Value.Type booleanType = ProtoBuf.Annotation.Argument.Value.Type.BOOLEAN;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[booleanType.ordinal()] = 8;
        ProtoBuf.Annotation.Argument.Value.Type stringType = ProtoBuf.Annotation.Argument.Value.Type.STRING;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[stringType.ordinal()] = 9;
        ProtoBuf.Annotation.Argument.Value.Type classType = ProtoBuf.Annotation.Argument.Value.Type.CLASS;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[classType.ordinal()] = 10;
        ProtoBuf.Annotation.Argument.Value.Type enumType = ProtoBuf.Annotation.Argument.Value.Type.ENUM;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[enumType.ordinal()] = 11;
        ProtoBuf.Annotation.Argument.Value.Type annotationType = ProtoBuf.Annotation.Argument.Value.Type.ANNOTATION;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[annotationType.ordinal()] = 12;
        ProtoBuf.Annotation.Argument.Value.Type arrayType = ProtoBuf.Annotation.Argument.Value.Type.ARRAY;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[arrayType.ordinal()] = 13;
        // A separate array of the same length gets identical numbers, so both tables read the same
        // for every type, e.g. CLASS reads 10 in each. Writing to one array does not change the
        // other.
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$ = new int[ProtoBuf.Annotation.Argument.Value.Type.values().length];
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[byteType.ordinal()] = 1;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[charType.ordinal()] = 2;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[shortType.ordinal()] = 3;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[intType.ordinal()] = 4;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[longType.ordinal()] = 5;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[floatType.ordinal()] = 6;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[doubleType.ordinal()] = 7;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[booleanType.ordinal()] = 8;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[stringType.ordinal()] = 9;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[classType.ordinal()] = 10;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[enumType.ordinal()] = 11;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[annotationType.ordinal()] = 12;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$[arrayType.ordinal()] = 13;
    }
}
