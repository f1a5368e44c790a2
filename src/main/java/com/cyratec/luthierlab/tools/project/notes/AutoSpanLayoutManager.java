/*
 * Grid layout manager that starts with one column and, after the RecyclerView's first global
 * layout pass, replaces the span count with how many note cards fit the measured width. The
 * constructor registers it on the view's tree observer. The callback unregisters itself before
 * computing, so the column count is set once and later layouts keep it.
 */
package com.cyratec.luthierlab.tools.project.notes;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

/**
 * Automatically calculate the column count to display items in a {@link RecyclerView} uniformly.
 */
class AutoSpanLayoutManager extends GridLayoutManager implements ViewTreeObserver.OnGlobalLayoutListener {

    @NonNull
    private final Context context;

    @NonNull
    private final RecyclerView recyclerView;

    AutoSpanLayoutManager(
            @NonNull Context context,
            @NonNull RecyclerView recyclerView) {
        super(context, 1);

        this.context = context;
        this.recyclerView = recyclerView;

        final ViewTreeObserver observer = recyclerView.getViewTreeObserver();
        // A dead observer cannot take listeners, so in that case the grid keeps its single
        // starting column.
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Listener must only fire once.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final int spanCount = Utils.getColumnCountForWidth(
                context,
                recyclerView.getWidth(),
                R.dimen.card_note_width,
                R.dimen.card_padding);
        // A non-positive count is ignored and the current span count is kept, since setSpanCount
        // rejects values below one.
        if (spanCount > 0) {
            setSpanCount(spanCount);
        }
    }
}
