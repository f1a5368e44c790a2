/*
 * Supplies a page's state; by default applyState returns its input and onStateChanged does
 * nothing.
 */
package app.page;

public abstract class PageStateProvider {
    protected PageState applyState(PageState state) {
        return state;
    }

    public void onStateChanged(PageState state) {
    }

    public abstract PageState getState();
}
