/*
 * Binds a card_galrilia_pattern card to typed references for its body, its title and a
 * GalriliaThumbNailView. inflate creates the card without attaching it, then defers to bind. bind
 * resolves the children in the order body, title, thumbnail. It fails with a NullPointerException
 * naming the first id not found, before any binding object exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.thumbnailview.GalriliaThumbNailView;

/**
 * Binds card_galrilia_pattern. The root is a CardView, exposed both as the root and as cardView.
 */
public final class CardGalriliaPatternBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cardBody;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final GalriliaThumbNailView thumbnailView;

  private CardGalriliaPatternBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cardBody, @NonNull TextView cardTitle,
      @NonNull GalriliaThumbNailView thumbnailView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardBody = cardBody;
    this.cardTitle = cardTitle;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGalriliaPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards means parent must not be null when
    // attachToParent is true. When attachToParent is false, a null parent leaves the root without
    // parent-derived layout parameters.
    View root = inflater.inflate(R.layout.card_galrilia_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGalriliaPatternBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup. A non-CardView root therefore throws
      // ClassCastException even if children are also missing.
      CardView cardView = (CardView) rootView;

      id = R.id.cardBody;
      ConstraintLayout cardBody = ViewBindings.findChildViewById(rootView, id);
      if (cardBody == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // The layout id is spelled thumbNailView, while the field is thumbnailView. A failure
      // message shows the id spelling.
      id = R.id.thumbNailView;
      GalriliaThumbNailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new CardGalriliaPatternBinding((CardView) rootView, cardView, cardBody, cardTitle,
          thumbnailView);
    }
    // If both the title and the thumbnail are absent, only the title's id reaches here, because
    // its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
