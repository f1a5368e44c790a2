// Stand-in for Realm Java (io.realm): Realm is not served by Maven Central and its native core cannot load here.
package io.realm;

/**
 * What a commit changed in a RealmList or RealmResults: deletions are indices in the previous
 * state; insertions and changes are indices in the new one.
 */
public interface OrderedCollectionChangeSet {
    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    State getState();

    /** A run of consecutive indices. */
    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "startIndex: " + startIndex + ", length: " + length;
        }
    }
}
