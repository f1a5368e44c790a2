/*
 * Binds a guided_tour_buttons layout: a LinearLayout root with done, next and previous Buttons.
 * inflate creates the strip and calls bind, which locates the three buttons by id before the
 * constructor stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class GuidedTourButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button prevButton;

  private GuidedTourButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull Button nextButton, @NonNull Button prevButton) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedTourButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation. Attaching is a separate addView
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.guided_tour_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedTourButtonsBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // Lookups run in the order done, next, previous. If both next and previous are missing, only
    // guidedTourNext is reported.
    missingId: {
      id = R.id.guidedTourDone;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.guidedTourNext;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.guidedTourPrev;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      // The root is cast only after all three buttons are found. A non-LinearLayout root throws
      // ClassCastException here, not the missing-view error.
      return new GuidedTourButtonsBinding((LinearLayout) rootView, doneButton, nextButton,
          prevButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
