/*
 * Inflates or wraps the button bar layout and checks that its five mode buttons are present. bind
 * looks each button id up under the root in a fixed order, casts the root to LinearLayout, and
 * builds the binding only when every lookup succeeds. The first id not found is reported by name
 * in a NullPointerException.
 */
package com.cyratec.luthierlab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.CheckImageButton;

/**
 * Binding for the galrilia button bar layout, holding its mode buttons and the root LinearLayout.
 */
public final class GalriliaButtonBarBinding implements ViewBinding {
  /**
   * Same object as buttonBarLayout, both taken from the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five brace mode buttons are found by id as CheckImageButton; a view with a matching id of
   * another type would fail the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final CheckImageButton braceModeMove;

  @NonNull
  public final CheckImageButton braceModeSelect;

  @NonNull
  public final CheckImageButton braceModeSpline;

  @NonNull
  public final CheckImageButton braceModeStraight;

  @NonNull
  public final CheckImageButton braceModeX;

  @NonNull
  public final LinearLayout buttonBarLayout;

  private GalriliaButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull CheckImageButton braceModeMove, @NonNull CheckImageButton braceModeSelect,
      @NonNull CheckImageButton braceModeSpline, @NonNull CheckImageButton braceModeStraight,
      @NonNull CheckImageButton braceModeX, @NonNull LinearLayout buttonBarLayout) {
    this.rootView = rootView;
    this.braceModeMove = braceModeMove;
    this.braceModeSelect = braceModeSelect;
    this.braceModeSpline = braceModeSpline;
    this.braceModeStraight = braceModeStraight;
    this.braceModeX = braceModeX;
    this.buttonBarLayout = buttonBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always supply the parent argument; with
   * attachToParent true, parent must be non-null because the view is added to it by hand after
   * inflating with attach false.
   */
  @NonNull
  public static GalriliaButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.galrilia_button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalriliaButtonBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id left at the failed
    // button's id; for example a missing braceModeSpline skips braceModeStraight and braceModeX
    // entirely.
    missingId: {
      id = R.id.braceModeMove;
      CheckImageButton braceModeMove = ViewBindings.findChildViewById(rootView, id);
      if (braceModeMove == null) {
        break missingId;
      }

      id = R.id.braceModeSelect;
      CheckImageButton braceModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (braceModeSelect == null) {
        break missingId;
      }

      id = R.id.braceModeSpline;
      CheckImageButton braceModeSpline = ViewBindings.findChildViewById(rootView, id);
      if (braceModeSpline == null) {
        break missingId;
      }

      id = R.id.braceModeStraight;
      CheckImageButton braceModeStraight = ViewBindings.findChildViewById(rootView, id);
      if (braceModeStraight == null) {
        break missingId;
      }

      id = R.id.braceModeX;
      CheckImageButton braceModeX = ViewBindings.findChildViewById(rootView, id);
      if (braceModeX == null) {
        break missingId;
      }

      // No lookup here: the root itself is the layout, so a non-LinearLayout root throws
      // ClassCastException instead.
      LinearLayout buttonBarLayout = (LinearLayout) rootView;

      return new GalriliaButtonBarBinding((LinearLayout) rootView, braceModeMove, braceModeSelect,
          braceModeSpline, braceModeStraight, braceModeX, buttonBarLayout);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
