/*
 * Binds a start screen that is built elsewhere and passed to bind, since no inflate method is
 * offered here. bind requires four children: a project label, a logo, a help button and a project
 * picker button. It exposes only the two buttons and the ConstraintLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyratec.luthierlab.R;

public final class StartScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final Button projectPickerButton;

  private StartScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeProjectLabel, @NonNull ImageView appLogo, @NonNull Button helpButton,
      @NonNull ConstraintLayout rootLayout, @NonNull Button projectPickerButton) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.projectPickerButton = projectPickerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The label and the logo must both be present for bind to succeed, even though the binding
      // offers no field for them.
      id = R.id.activeProjectLabel;
      TextView activeProjectLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeProjectLabel == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      // This cast sits between the help and picker lookups. A wrong root type with a help button
      // present throws ClassCastException before the picker is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.projectPickerButton;
      Button projectPickerButton = ViewBindings.findChildViewById(rootView, id);
      if (projectPickerButton == null) {
        break missingId;
      }

      return new StartScreenBinding((ConstraintLayout) rootView, activeProjectLabel, appLogo,
          helpButton, rootLayout, projectPickerButton);
    }
    // Because the lookups run in a fixed order, a screen missing only the logo reports appLogo,
    // even if later buttons are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
