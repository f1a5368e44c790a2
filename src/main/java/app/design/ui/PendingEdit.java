package app.design.ui;

import android.os.Bundle;

import app.page.PageState;

public class PendingEdit extends PageState {
    /**
     * Construct an empty pending edit.
     */
    public PendingEdit() {}

    /**
     * Create from a pending edit value.
     */
    public PendingEdit(CharSequence pendingEdit) {
        // Stored under "pending_edit", the same key getPendingEdit reads.
        state.putCharSequence("pending_edit", pendingEdit);
    }

    /**
     * Construct a page state from a bundle.
     *
     * @param state The current instance state
     */
    public PendingEdit(Bundle state) {
        super(state);
    }

    /**
     * Get the pending edit.
     */
    public CharSequence getPendingEdit() {
        // Null when the edit was built empty or the key was never set.
        return state.getCharSequence("pending_edit");
    }
}
