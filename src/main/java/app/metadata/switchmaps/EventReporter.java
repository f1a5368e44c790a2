package app.metadata.switchmaps;

import events.ClassEvent;
import events.ModuleEvent;

import java.util.List;

public interface EventReporter {
    /**
     * A reporter that ignores both batch and single events, for callers with no listener.
     */
    EventReporter EMPTY = new EventReporter() {
        @Override
        public void onBatch(ClassEvent classEvent, List<String> list) {
        }

        @Override
        public void onSingle(ModuleEvent moduleEvent) {
        }
    };

    void onBatch(ClassEvent classEvent, List<String> list);

    void onSingle(ModuleEvent moduleEvent);
}
