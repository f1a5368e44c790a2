/*
 * Shows a separate view while the RecyclerView's adapter reports zero items: an observer
 * registered in setAdapter switches that view between VISIBLE and GONE whenever the adapter
 * signals a full data change.
 */
package com.cyratec.luthierlab.tools.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    private View emptyView;

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    final private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            final Adapter<?> adapter= getAdapter();
            if (adapter!=null) {
                if (emptyView!=null) {
                    final int visibility =
                        adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE;
                    emptyView.setVisibility(visibility);
                }
            }
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        if (adapter!=null) {
            adapter.registerAdapterDataObserver(dataObserver);
            // Forces one onChanged at once so the empty view matches the starting item count;
            // setEmptyView must come before setAdapter for this to take effect.
            adapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
