/*
 * Gives typed access to the views of a card_chladni layout: the CardView root, a ConstraintLayout
 * body, an image, a title and a second ImageView whose id is checkBox. inflate creates the card
 * and hands it to bind. bind checks the four children in a fixed order and throws at the first one
 * absent, and the constructor stores the results.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class CardChladniBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cardBody;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView checkBox;

  private CardChladniBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cardBody, @NonNull ImageView cardImage,
      @NonNull TextView cardTitle, @NonNull ImageView checkBox) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardBody = cardBody;
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardChladniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters. The explicit
    // addView afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_chladni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardChladniBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The card itself comes from casting the root, because findChildViewById searches only below
      // the root. A root that is not a CardView fails here with ClassCastException before any
      // child is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.cardBody;
      ConstraintLayout cardBody = ViewBindings.findChildViewById(rootView, id);
      if (cardBody == null) {
        break missingId;
      }

      id = R.id.cardImage;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.checkBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The same root object is passed twice, so getRoot() and cardView return the identical view.
      return new CardChladniBinding((CardView) rootView, cardView, cardBody, cardImage, cardTitle,
          checkBox);
    }
    // getResourceName gives the package:type/entry form. A card lacking its title therefore
    // produces a message ending in id/cardTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
