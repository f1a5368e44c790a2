/*
 * Binds the card_design_project layout, whose root is a CardView, to typed final fields. Callers
 * can start from inflate, which builds the tree from that layout, or pass an existing root
 * straight to bind. bind checks nine children in a fixed order and builds the object only when all
 * nine exist; otherwise it throws and names the first one missing. Callers then reach the card
 * body, labels, project list, thumbnail and messages through the public fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.thumbnailview.ShapeThumbNailView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class CardDesignProjectBinding implements ViewBinding {
  /**
   * The private root; getRoot returns it typed as CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView. bind passes the root in both places, so the card can also be
   * reached through a public field.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout cardBody;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView designLabel;

  @NonNull
  public final TextView designValue;

  @NonNull
  public final TextView projectListLabel;

  @NonNull
  public final RecyclerView projectListRecyclerView;

  @NonNull
  public final TextView stockDesignMsg;

  @NonNull
  public final ShapeThumbNailView thumbNailView;

  @NonNull
  public final TextView unusedDesign;

  /**
   * Called only from bind, with every argument already null-checked by a lookup.
   */
  private CardDesignProjectBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout cardBody, @NonNull TextView cardTitle,
      @NonNull TextView designLabel, @NonNull TextView designValue,
      @NonNull TextView projectListLabel, @NonNull RecyclerView projectListRecyclerView,
      @NonNull TextView stockDesignMsg, @NonNull ShapeThumbNailView thumbNailView,
      @NonNull TextView unusedDesign) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardBody = cardBody;
    this.cardTitle = cardTitle;
    this.designLabel = designLabel;
    this.designValue = designValue;
    this.projectListLabel = projectListLabel;
    this.projectListRecyclerView = projectListRecyclerView;
    this.stockDesignMsg = stockDesignMsg;
    this.thumbNailView = thumbNailView;
    this.unusedDesign = unusedDesign;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDesignProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so that the returned view is the new card rather than the parent. The
    // parent is still passed so the card gets layout params that fit it.
    View root = inflater.inflate(R.layout.card_design_project, parent, false);
    // A true flag with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDesignProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable records the lookup that failed; a break skips the remaining lookups and goes
    // straight to the exception below.
    missingId: {
      // A root that is not a CardView fails here with ClassCastException before any child is
      // searched.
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

      id = R.id.designLabel;
      TextView designLabel = ViewBindings.findChildViewById(rootView, id);
      if (designLabel == null) {
        break missingId;
      }

      id = R.id.designValue;
      TextView designValue = ViewBindings.findChildViewById(rootView, id);
      if (designValue == null) {
        break missingId;
      }

      id = R.id.projectListLabel;
      TextView projectListLabel = ViewBindings.findChildViewById(rootView, id);
      if (projectListLabel == null) {
        break missingId;
      }

      id = R.id.projectListRecyclerView;
      // The list view is only located here; its adapter and layout manager are left for the caller
      // to set.
      RecyclerView projectListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (projectListRecyclerView == null) {
        break missingId;
      }

      id = R.id.stockDesignMsg;
      TextView stockDesignMsg = ViewBindings.findChildViewById(rootView, id);
      if (stockDesignMsg == null) {
        break missingId;
      }

      id = R.id.thumbNailView;
      // The thumbnail is a ShapeThumbNailView, so the layout must declare that class under this
      // id, or the assignment fails with ClassCastException.
      ShapeThumbNailView thumbNailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbNailView == null) {
        break missingId;
      }

      id = R.id.unusedDesign;
      TextView unusedDesign = ViewBindings.findChildViewById(rootView, id);
      if (unusedDesign == null) {
        break missingId;
      }

      return new CardDesignProjectBinding((CardView) rootView, cardView, cardBody, cardTitle,
          designLabel, designValue, projectListLabel, projectListRecyclerView, stockDesignMsg,
          thumbNailView, unusedDesign);
    }
    // Runs only after a break, so id is the first of the nine ids with no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
