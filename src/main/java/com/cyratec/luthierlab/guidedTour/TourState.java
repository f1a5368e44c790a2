/*
 * Holds whether the tour is active and tells the listener on every set, even when the value does
 * not change.
 */
package com.cyratec.luthierlab.guidedTour;

public class TourState {
    private boolean active = false;
    private final TourStateListener listener;

    public interface TourStateListener {
        void onActiveChanged(boolean active);
    }

    public TourState(TourStateListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean b) {
        active = b;
        listener.onActiveChanged(b);
    }
}
