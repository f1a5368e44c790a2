/*
 * Gives typed access to the views of the fragment_add_rename_dialog layout so callers need no id
 * lookups of their own. inflate builds the view tree and passes its root to bind. bind looks up
 * seven children by id in a fixed order and calls the private constructor only when it finds all
 * of them. The finished object holds the root and those seven views in final fields. Callers read
 * the public fields directly and use getRoot as the content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class AddRenameDialogBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it with its concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox changeActiveProjectCheckBox;

  @NonNull
  public final Button designPickerButton;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final EditText itemName;

  @NonNull
  public final TextView itemNameLabel;

  @NonNull
  public final TextView underlyingDesignLabel;

  @NonNull
  public final LinearLayout underlyingDesignLayout;

  /**
   * Only bind calls this, and only after each lookup has returned a view, so every stored field is
   * non-null.
   */
  private AddRenameDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull CheckBox changeActiveProjectCheckBox,
      @NonNull Button designPickerButton, @NonNull TextView errorMsg, @NonNull EditText itemName,
      @NonNull TextView itemNameLabel, @NonNull TextView underlyingDesignLabel,
      @NonNull LinearLayout underlyingDesignLayout) {
    this.rootView = rootView;
    this.changeActiveProjectCheckBox = changeActiveProjectCheckBox;
    this.designPickerButton = designPickerButton;
    this.errorMsg = errorMsg;
    this.itemName = itemName;
    this.itemNameLabel = itemNameLabel;
    this.underlyingDesignLabel = underlyingDesignLabel;
    this.underlyingDesignLayout = underlyingDesignLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddRenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because with true LayoutInflater
    // returns the parent instead of the new root, and bind would then cast and search the wrong
    // view. Passing parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_add_rename_dialog, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddRenameDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that was not found.
    // The exception below therefore names the first missing view in lookup order.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.changeActiveProjectCheckBox;
      // findChildViewById returns null when no child carries the id. The result takes the
      // variable's type, so a view of another class fails here with ClassCastException.
      CheckBox changeActiveProjectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (changeActiveProjectCheckBox == null) {
        break missingId;
      }

      id = R.id.designPickerButton;
      Button designPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (designPickerButton == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.itemName;
      EditText itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemNameLabel;
      TextView itemNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemNameLabel == null) {
        break missingId;
      }

      id = R.id.underlyingDesignLabel;
      TextView underlyingDesignLabel = ViewBindings.findChildViewById(rootView, id);
      if (underlyingDesignLabel == null) {
        break missingId;
      }

      id = R.id.underlyingDesignLayout;
      LinearLayout underlyingDesignLayout = ViewBindings.findChildViewById(rootView, id);
      if (underlyingDesignLayout == null) {
        break missingId;
      }

      return new AddRenameDialogBinding((LinearLayout) rootView, rootLayout,
          changeActiveProjectCheckBox, designPickerButton, errorMsg, itemName, itemNameLabel,
          underlyingDesignLabel, underlyingDesignLayout);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable; it
    // is reached only after a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
