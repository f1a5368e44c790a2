/*
 * Holds six lookup tables, each an int array indexed by the ordinal of a metadata enum and holding
 * a fixed case number from 1 upward. A switch can read the table at a value's ordinal and branch
 * on that number, so the numbers stay the same even if the enum's constants are reordered. Every
 * table is sized to its enum's values().length, and any ordinal not assigned here reads 0 by
 * Java's array default. All tables are filled once when the class is first initialized, and
 * nothing here writes to them afterwards.
 */
package app.metadata.switchmaps;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.MemberKind;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Modality;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility;

public final class ClassKindMapping {
    /**
     * This array is created by its field initializer, which runs before the static block in
     * textual order, so the writes in the block find it already allocated. Example: FAKE_OVERRIDE
     * reads 2 wherever its ordinal falls.
     */
    public static final int[] $SwitchMap$metadata$MemberKind = new int[MemberKind.values().length];
    public static final int[] $SwitchMap$metadata$Modality;
    public static final int[] $SwitchMap$metadata$Visibility;
    public static final int[] $SwitchMap$metadata$ClassEntry$Kind;
    public static final int[] $SwitchMap$metadata$TypeParameter$Variance;
    public static final int[] $SwitchMap$metadata$TypeEntry$Argument$Projection;

    static {
        // The four member kinds map to 1 through 4 in the order listed here.
        $SwitchMap$metadata$MemberKind[MemberKind.DECLARATION.ordinal()] = 1;
        $SwitchMap$metadata$MemberKind[MemberKind.FAKE_OVERRIDE.ordinal()] = 2;
        $SwitchMap$metadata$MemberKind[MemberKind.DELEGATION.ordinal()] = 3;
        $SwitchMap$metadata$MemberKind[MemberKind.SYNTHESIZED.ordinal()] = 4;
        // The remaining five arrays are final and unassigned until this block, so each is
        // allocated just before it is filled. Example: ABSTRACT maps to 3.
        $SwitchMap$metadata$Modality = new int[Modality.values().length];
        $SwitchMap$metadata$Modality[Modality.FINAL.ordinal()] = 1;
        $SwitchMap$metadata$Modality[Modality.OPEN.ordinal()] = 2;
        $SwitchMap$metadata$Modality[Modality.ABSTRACT.ordinal()] = 3;
        $SwitchMap$metadata$Modality[Modality.SEALED.ordinal()] = 4;
        $SwitchMap$metadata$Visibility = new int[Visibility.values().length];
        // Visibility numbering runs INTERNAL 1 through LOCAL 6, which is not the same order as the
        // constants are declared in the enum.
        $SwitchMap$metadata$Visibility[Visibility.INTERNAL.ordinal()] = 1;
        $SwitchMap$metadata$Visibility[Visibility.PRIVATE.ordinal()] = 2;
        $SwitchMap$metadata$Visibility[Visibility.PRIVATE_TO_THIS.ordinal()] = 3;
        $SwitchMap$metadata$Visibility[Visibility.PROTECTED.ordinal()] = 4;
        $SwitchMap$metadata$Visibility[Visibility.PUBLIC.ordinal()] = 5;
        $SwitchMap$metadata$Visibility[Visibility.LOCAL.ordinal()] = 6;
        // Class kinds map to 1 through 7; COMPANION_OBJECT reads 7.
        $SwitchMap$metadata$ClassEntry$Kind = new int[ProtoBuf.Class.Kind.values().length];
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.INTERFACE.ordinal()] = 2;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.ENUM_ENTRY.ordinal()] = 4;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.OBJECT.ordinal()] = 6;
        $SwitchMap$metadata$ClassEntry$Kind[ProtoBuf.Class.Kind.COMPANION_OBJECT.ordinal()] = 7;
        $SwitchMap$metadata$TypeParameter$Variance = new int[TypeParameter.Variance.values().length];
        $SwitchMap$metadata$TypeParameter$Variance[TypeParameter.Variance.IN.ordinal()] = 1;
        $SwitchMap$metadata$TypeParameter$Variance[TypeParameter.Variance.OUT.ordinal()] = 2;
        $SwitchMap$metadata$TypeParameter$Variance[TypeParameter.Variance.INV.ordinal()] = 3;
        $SwitchMap$metadata$TypeEntry$Argument$Projection = new int[ProtoBuf.Type.Argument.Projection.values().length];
        // STAR, the fourth projection, reads 4; the three variances above it use the same 1, 2, 3
        // numbering for IN, OUT and INV.
        $SwitchMap$metadata$TypeEntry$Argument$Projection[ProtoBuf.Type.Argument.Projection.IN.ordinal()] = 1;
        $SwitchMap$metadata$TypeEntry$Argument$Projection[ProtoBuf.Type.Argument.Projection.OUT.ordinal()] = 2;
        $SwitchMap$metadata$TypeEntry$Argument$Projection[ProtoBuf.Type.Argument.Projection.INV.ordinal()] = 3;
        $SwitchMap$metadata$TypeEntry$Argument$Projection[ProtoBuf.Type.Argument.Projection.STAR.ordinal()] = 4;
    }
}
