/*
 * A grid layout manager that starts with one column and, on the RecyclerView's first global
 * layout, sets the column count from the measured width and the card width the library type names.
 * It registers itself as a layout listener in the constructor and removes itself on that first
 * callback, so the span count is computed only once.
 */
package app.library;

import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.Utils;

import library.LibraryType;

class CardGridLayoutManager extends GridLayoutManager implements ViewTreeObserver.OnGlobalLayoutListener
{
    private final Context context;
    private final RecyclerView recyclerView;
    private final LibraryType libraryType;

    CardGridLayoutManager(Context context, RecyclerView recyclerView, LibraryType libraryType)
    {
        // Starts with one column until the real width is known.
        super(context, 1);
        this.context = context;
        this.recyclerView = recyclerView;
        this.libraryType = libraryType;

        ViewTreeObserver vto = recyclerView.getViewTreeObserver();
        // A dead observer cannot take listeners, so the span count then stays at one.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout()
    {
        // Removes itself first so later layouts do not recompute or loop.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int cardDimensionId = libraryType.getCardWidthResId();
        int columnCount = Utils.getColumnCountForWidth(context, recyclerView.getWidth(), cardDimensionId, R.dimen.card_padding);
        // Keeps at least one column, since a zero or negative count is not a valid span count.
        setSpanCount(Math.max(1, columnCount));
    }
}
