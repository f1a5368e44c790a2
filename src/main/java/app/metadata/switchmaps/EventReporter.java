/*
 * Takes two kinds of callback: onBatch with a class descriptor and a list of strings, and onSingle
 * with one callable member descriptor.
 */
package app.metadata.switchmaps;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

import java.util.List;

public interface EventReporter {
    /**
     * Shared reporter whose two methods ignore their arguments, for callers that must pass a
     * reporter but need no events.
     */
    EventReporter EMPTY = new EventReporter() {
        @Override
        public void onBatch(ClassDescriptor classEvent, List<String> list) {
        }

        @Override
        public void onSingle(CallableMemberDescriptor moduleEvent) {
        }
    };

    void onBatch(ClassDescriptor classEvent, List<String> list);

    void onSingle(CallableMemberDescriptor moduleEvent);
}
