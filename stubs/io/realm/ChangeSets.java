// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The change sets the stand-in hands to listeners. */
final class ChangeSets {
    private ChangeSets() {}

    static final class ObjectChanges implements ObjectChangeSet {
        private final boolean deleted;
        private final String[] fields;

        ObjectChanges(boolean deleted, String[] fields) {
            this.deleted = deleted;
            this.fields = fields;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return deleted ? new String[0] : fields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return !deleted && Arrays.asList(fields).contains(fieldName);
        }
    }

    static final class CollectionChanges implements OrderedCollectionChangeSet {
        private final State state;
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        CollectionChanges(State state, int[] deletions, int[] insertions, int[] changes) {
            this.state = state;
            this.deletions = deletions;
            this.insertions = insertions;
            this.changes = changes;
        }

        static CollectionChanges initial() {
            return new CollectionChanges(State.INITIAL, new int[0], new int[0], new int[0]);
        }

        boolean isEmpty() {
            return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
        }

        @Override public int[] getDeletions() { return deletions.clone(); }

        @Override public int[] getInsertions() { return insertions.clone(); }

        @Override public int[] getChanges() { return changes.clone(); }

        @Override public Range[] getDeletionRanges() { return ranges(deletions); }

        @Override public Range[] getInsertionRanges() { return ranges(insertions); }

        @Override public Range[] getChangeRanges() { return ranges(changes); }

        @Override public State getState() { return state; }

        private static Range[] ranges(int[] indices) {
            List<Range> ranges = new ArrayList<>();
            int i = 0;
            while (i < indices.length) {
                int start = indices[i];
                int length = 1;
                while (i + length < indices.length && indices[i + length] == start + length) {
                    length++;
                }
                ranges.add(new Range(start, length));
                i += length;
            }
            return ranges.toArray(new Range[0]);
        }
    }
}
