/*
 * Binds the card_note layout, a CardView root with four required children, to typed fields.
 * inflate builds the tree and forwards its root to bind. bind searches for the body, the HTML
 * text, the icon and the title in that order. It either returns a fully populated binding or
 * throws NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class CardNoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView as rootView, exposed publicly because getRoot is the only way to reach
   * the private field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cardBody;

  @NonNull
  public final TextView cardHtml;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardTitle;

  private CardNoteBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout cardBody, @NonNull TextView cardHtml, @NonNull ImageView cardIcon,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardBody = cardBody;
    this.cardHtml = cardHtml;
    this.cardIcon = cardIcon;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the return value is the card itself; attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.card_note, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardNoteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id set to the lookup that returned null, and the exception after the block
    // reports it.
    missingId: {
      // Casting first means a root of the wrong type raises ClassCastException before any child
      // lookup happens.
      CardView cardView = (CardView) rootView;

      id = R.id.cardBody;
      LinearLayout cardBody = ViewBindings.findChildViewById(rootView, id);
      if (cardBody == null) {
        break missingId;
      }

      id = R.id.cardHtml;
      TextView cardHtml = ViewBindings.findChildViewById(rootView, id);
      if (cardHtml == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new CardNoteBinding((CardView) rootView, cardView, cardBody, cardHtml, cardIcon,
          cardTitle);
    }
    // Reached only through a break; for example, if cardIcon is absent, id holds R.id.cardIcon and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
