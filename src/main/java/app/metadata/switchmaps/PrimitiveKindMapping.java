package app.metadata.switchmaps;

import metadata.AnnotationEntry;

/**
 * Each table maps an ordinal of Type to the case numbers 1 through 13; ordinals not listed stay 0.
 */
public final class PrimitiveKindMapping {
    /**
     * The length follows values(), so every ordinal of Type is a valid index.
     */
    public static final int[] $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type = new int[AnnotationEntry.Argument.Value.Type.values().length];
    /**
     * Second table with the same contents, filled at the end of the static block.
     */
    public static final int[] $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$;

    static {
        AnnotationEntry.Argument.Value.Type byteType = AnnotationEntry.Argument.Value.Type.BYTE;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[byteType.ordinal()] = 1;
        AnnotationEntry.Argument.Value.Type charType = AnnotationEntry.Argument.Value.Type.CHAR;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[charType.ordinal()] = 2;
        AnnotationEntry.Argument.Value.Type shortType = AnnotationEntry.Argument.Value.Type.SHORT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[shortType.ordinal()] = 3;
        AnnotationEntry.Argument.Value.Type intType = AnnotationEntry.Argument.Value.Type.INT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[intType.ordinal()] = 4;
        AnnotationEntry.Argument.Value.Type longType = AnnotationEntry.Argument.Value.Type.LONG;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[longType.ordinal()] = 5;
        AnnotationEntry.Argument.Value.Type floatType = AnnotationEntry.Argument.Value.Type.FLOAT;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[floatType.ordinal()] = 6;
        AnnotationEntry.Argument.Value.Type doubleType = AnnotationEntry.Argument.Value.Type.DOUBLE;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[doubleType.ordinal()] = 7;
        AnnotationEntry.Argument.Value.Type booleanType = AnnotationEntry.Argument.Value.Type.BOOLEAN;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[booleanType.ordinal()] = 8;
        AnnotationEntry.Argument.Value.Type stringType = AnnotationEntry.Argument.Value.Type.STRING;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[stringType.ordinal()] = 9;
        AnnotationEntry.Argument.Value.Type classType = AnnotationEntry.Argument.Value.Type.CLASS;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[classType.ordinal()] = 10;
        AnnotationEntry.Argument.Value.Type enumType = AnnotationEntry.Argument.Value.Type.ENUM;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[enumType.ordinal()] = 11;
        AnnotationEntry.Argument.Value.Type annotationType = AnnotationEntry.Argument.Value.Type.ANNOTATION;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[annotationType.ordinal()] = 12;
        AnnotationEntry.Argument.Value.Type arrayType = AnnotationEntry.Argument.Value.Type.ARRAY;
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type[arrayType.ordinal()] = 13;
        // The same constants are reused here, so both tables give identical numbers for each type.
        $SwitchMap$metadata$AnnotationEntry$Argument$Value$Type$ = new int[AnnotationEntry.Argument.Value.Type.values().length];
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
