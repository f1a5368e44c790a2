/*
 * Wraps a Bundle of page state that is stored under the key "bundle" inside a saved-instance
 * Bundle. The current page is kept under "current_page". saveToBundle, the Bundle constructor and
 * clearFromBundle write, read and remove that nested entry.
 */
package app.page;

import android.os.Bundle;

import java.util.Set;

public class PageState {
    public final Bundle state;

    public PageState() {
        this.state = new Bundle();
    }

    public PageState(Bundle outState) {
        this.state = new Bundle();
        // A null outState, or one with no nested bundle, leaves the state empty.
        if (outState != null) {
            Bundle bundleState = outState.getBundle("bundle");
            if (bundleState != null) {
                this.state.putAll(bundleState);
            }
        }
    }

    public void saveToBundle(Bundle outState) {
        if (outState != null) {
            outState.putBundle("bundle", this.state);
        }
    }

    public int getCurrentPage() {
        // getInt returns 0 for a missing key, so a fresh state reports page 0.
        return this.state.getInt("current_page");
    }

    public boolean isEmpty() {
        // Stays true until any key is put, including a page of 0.
        return this.state.keySet().isEmpty();
    }

    public void setCurrentPage(int currentPage) {
        this.state.putInt("current_page", currentPage);
    }

    public void clearFromBundle(Bundle outState) {
        if (outState != null) {
            outState.remove("bundle");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Bundle{");
        Set<String> keys = this.state.keySet();

        // Each entry is written as "key => value; ". One page set to 2 gives "Bundle{current_page
        // => 2; }Bundle".
        for (String k : keys) {
            sb.append(k).append(" => ").append(this.state.get(k)).append("; ");
        }

        sb.append("}Bundle");
        return sb.toString();
    }
}
