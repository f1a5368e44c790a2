/*
 * Typed access to the views of the fretboard values dialog layout. It covers seven inputs (bass
 * scale, center fret, fret at body, fret count, treble scale, width at body, width at nut), each
 * with a label, an EditText for its value and an error TextView, plus the CoordinatorLayout root.
 * Either inflate overload inflates the layout and hands the view to bind. bind looks up every
 * child id in turn and builds the object only when all are found; otherwise it throws, naming the
 * first id missing. All fields are final and set once by the private constructor, so an instance
 * always holds the views of one inflated hierarchy.
 */
package com.cyratec.luthierlab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class FretboardValuesDialogBinding implements ViewBinding {
  /**
   * The same object as fretboardValuesDialog; bind passes the root view for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields come in error, label, value triples per input, in alphabetical input order, matching
   * the lookup order in bind.
   */
  @NonNull
  public final TextView bassScaleError;

  @NonNull
  public final TextView bassScaleLabel;

  @NonNull
  public final EditText bassScaleValue;

  @NonNull
  public final TextView centerFretError;

  @NonNull
  public final TextView centerFretLabel;

  @NonNull
  public final EditText centerFretValue;

  @NonNull
  public final TextView fretAtBodyError;

  @NonNull
  public final TextView fretAtBodyLabel;

  @NonNull
  public final EditText fretAtBodyValue;

  @NonNull
  public final TextView fretCountError;

  @NonNull
  public final TextView fretCountLabel;

  @NonNull
  public final EditText fretCountValue;

  /**
   * Not looked up by id: bind casts the root view itself to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout fretboardValuesDialog;

  @NonNull
  public final TextView trebleScaleError;

  @NonNull
  public final TextView trebleScaleLabel;

  @NonNull
  public final EditText trebleScaleValue;

  @NonNull
  public final TextView widthAtBodyError;

  @NonNull
  public final TextView widthAtBodyLabel;

  @NonNull
  public final EditText widthAtBodyValue;

  @NonNull
  public final TextView widthAtNutError;

  @NonNull
  public final TextView widthAtNutLabel;

  @NonNull
  public final EditText widthAtNutValue;

  /**
   * Private so that bind, after every lookup has succeeded, is the only way to build an instance.
   */
  private FretboardValuesDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bassScaleError, @NonNull TextView bassScaleLabel,
      @NonNull EditText bassScaleValue, @NonNull TextView centerFretError,
      @NonNull TextView centerFretLabel, @NonNull EditText centerFretValue,
      @NonNull TextView fretAtBodyError, @NonNull TextView fretAtBodyLabel,
      @NonNull EditText fretAtBodyValue, @NonNull TextView fretCountError,
      @NonNull TextView fretCountLabel, @NonNull EditText fretCountValue,
      @NonNull CoordinatorLayout fretboardValuesDialog, @NonNull TextView trebleScaleError,
      @NonNull TextView trebleScaleLabel, @NonNull EditText trebleScaleValue,
      @NonNull TextView widthAtBodyError, @NonNull TextView widthAtBodyLabel,
      @NonNull EditText widthAtBodyValue, @NonNull TextView widthAtNutError,
      @NonNull TextView widthAtNutLabel, @NonNull EditText widthAtNutValue) {
    this.rootView = rootView;
    this.bassScaleError = bassScaleError;
    this.bassScaleLabel = bassScaleLabel;
    this.bassScaleValue = bassScaleValue;
    this.centerFretError = centerFretError;
    this.centerFretLabel = centerFretLabel;
    this.centerFretValue = centerFretValue;
    this.fretAtBodyError = fretAtBodyError;
    this.fretAtBodyLabel = fretAtBodyLabel;
    this.fretAtBodyValue = fretAtBodyValue;
    this.fretCountError = fretCountError;
    this.fretCountLabel = fretCountLabel;
    this.fretCountValue = fretCountValue;
    this.fretboardValuesDialog = fretboardValuesDialog;
    this.trebleScaleError = trebleScaleError;
    this.trebleScaleLabel = trebleScaleLabel;
    this.trebleScaleValue = trebleScaleValue;
    this.widthAtBodyError = widthAtBodyError;
    this.widthAtBodyLabel = widthAtBodyLabel;
    this.widthAtBodyValue = widthAtBodyValue;
    this.widthAtNutError = widthAtNutError;
    this.widthAtNutLabel = widthAtNutLabel;
    this.widthAtNutValue = widthAtNutValue;
  }

  /**
   * Returns the same view held in fretboardValuesDialog, typed as CoordinatorLayout as the
   * ViewBinding override allows.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FretboardValuesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach false so the root's layout parameters are generated
   * for that parent, then adds the view itself when attachToParent is true; parent must then be
   * non-null.
   */
  @NonNull
  public static FretboardValuesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fretboard_values_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FretboardValuesDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block lets each failed lookup break out past the return straight to the throw
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.bassScaleError;
      // Only views below rootView are searched; a null result means the layout has no view with
      // this id.
      TextView bassScaleError = ViewBindings.findChildViewById(rootView, id);
      if (bassScaleError == null) {
        break missingId;
      }

      id = R.id.bassScaleLabel;
      TextView bassScaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (bassScaleLabel == null) {
        break missingId;
      }

      id = R.id.bassScaleValue;
      EditText bassScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (bassScaleValue == null) {
        break missingId;
      }

      id = R.id.centerFretError;
      TextView centerFretError = ViewBindings.findChildViewById(rootView, id);
      if (centerFretError == null) {
        break missingId;
      }

      id = R.id.centerFretLabel;
      TextView centerFretLabel = ViewBindings.findChildViewById(rootView, id);
      if (centerFretLabel == null) {
        break missingId;
      }

      id = R.id.centerFretValue;
      EditText centerFretValue = ViewBindings.findChildViewById(rootView, id);
      if (centerFretValue == null) {
        break missingId;
      }

      id = R.id.fretAtBodyError;
      TextView fretAtBodyError = ViewBindings.findChildViewById(rootView, id);
      if (fretAtBodyError == null) {
        break missingId;
      }

      id = R.id.fretAtBodyLabel;
      TextView fretAtBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (fretAtBodyLabel == null) {
        break missingId;
      }

      id = R.id.fretAtBodyValue;
      EditText fretAtBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (fretAtBodyValue == null) {
        break missingId;
      }

      id = R.id.fretCountError;
      TextView fretCountError = ViewBindings.findChildViewById(rootView, id);
      if (fretCountError == null) {
        break missingId;
      }

      id = R.id.fretCountLabel;
      TextView fretCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (fretCountLabel == null) {
        break missingId;
      }

      id = R.id.fretCountValue;
      EditText fretCountValue = ViewBindings.findChildViewById(rootView, id);
      if (fretCountValue == null) {
        break missingId;
      }

      // A layout whose root is not a CoordinatorLayout fails here with a ClassCastException rather
      // than the missing-id exception.
      CoordinatorLayout fretboardValuesDialog = (CoordinatorLayout) rootView;

      id = R.id.trebleScaleError;
      TextView trebleScaleError = ViewBindings.findChildViewById(rootView, id);
      if (trebleScaleError == null) {
        break missingId;
      }

      // For example, if trebleScaleLabel is absent from the layout, this lookup returns null, id
      // is left as R.id.trebleScaleLabel and the later lookups never run.
      id = R.id.trebleScaleLabel;
      TextView trebleScaleLabel = ViewBindings.findChildViewById(rootView, id);
      if (trebleScaleLabel == null) {
        break missingId;
      }

      id = R.id.trebleScaleValue;
      EditText trebleScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (trebleScaleValue == null) {
        break missingId;
      }

      id = R.id.widthAtBodyError;
      TextView widthAtBodyError = ViewBindings.findChildViewById(rootView, id);
      if (widthAtBodyError == null) {
        break missingId;
      }

      id = R.id.widthAtBodyLabel;
      TextView widthAtBodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (widthAtBodyLabel == null) {
        break missingId;
      }

      id = R.id.widthAtBodyValue;
      EditText widthAtBodyValue = ViewBindings.findChildViewById(rootView, id);
      if (widthAtBodyValue == null) {
        break missingId;
      }

      id = R.id.widthAtNutError;
      TextView widthAtNutError = ViewBindings.findChildViewById(rootView, id);
      if (widthAtNutError == null) {
        break missingId;
      }

      id = R.id.widthAtNutLabel;
      TextView widthAtNutLabel = ViewBindings.findChildViewById(rootView, id);
      if (widthAtNutLabel == null) {
        break missingId;
      }

      id = R.id.widthAtNutValue;
      EditText widthAtNutValue = ViewBindings.findChildViewById(rootView, id);
      if (widthAtNutValue == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views; the root is cast again for the
      // rootView field.
      return new FretboardValuesDialogBinding((CoordinatorLayout) rootView, bassScaleError,
          bassScaleLabel, bassScaleValue, centerFretError, centerFretLabel, centerFretValue,
          fretAtBodyError, fretAtBodyLabel, fretAtBodyValue, fretCountError, fretCountLabel,
          fretCountValue, fretboardValuesDialog, trebleScaleError, trebleScaleLabel,
          trebleScaleValue, widthAtBodyError, widthAtBodyLabel, widthAtBodyValue, widthAtNutError,
          widthAtNutLabel, widthAtNutValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not a null field; every public field is therefore
    // non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
