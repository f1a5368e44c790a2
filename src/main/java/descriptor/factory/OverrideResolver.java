/*
 * Declares the contract for judging whether one callable may override another in a given subclass,
 * with enums for the check's outcome and for which outcomes are reported.
 */
package descriptor.factory;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface OverrideResolver {
    enum ReportMode {
        CONFLICTS_ONLY,
        SUCCESS_ONLY,
        BOTH;
    }

    enum OverridabilityStatus {
        OVERRIDABLE,
        CONFLICT,
        INCOMPATIBLE,
        UNKNOWN;
    }

    OverridabilityStatus getOverridability(CallableDescriptor superDescriptor, CallableDescriptor subDescriptor, ClassDescriptor subClass);

    ReportMode getReportMode();
}
