/*
 * Binds the share_document_dialog layout, a LinearLayout root with eight required children
 * searched in a fixed order. inflate builds the tree and passes its root to bind. bind returns a
 * binding only when all eight are present; otherwise it throws NullPointerException naming the
 * first id not found. Callers use the public fields for the file name field, scale switch, paper
 * size and resolution spinners, their layouts and the error text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A generated class holding references to views in a layout file.
 */
public final class ShareDocumentDialogBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final EditText fileName;

  @NonNull
  public final Switch itemScaled;

  @NonNull
  public final LinearLayout paperSizeLayout;

  @NonNull
  public final Spinner paperSizeSpinner;

  @NonNull
  public final Spinner resolutionSpinner;

  @NonNull
  public final LinearLayout stlParameters;

  /**
   * Only bind calls this, after null-checking every view it passes.
   */
  private ShareDocumentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMsg,
      @NonNull EditText fileName, @NonNull Switch itemScaled,
      @NonNull LinearLayout paperSizeLayout, @NonNull Spinner paperSizeSpinner,
      @NonNull Spinner resolutionSpinner, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout stlParameters, @NonNull TextView stlResolutionLabel) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.fileName = fileName;
    this.itemScaled = itemScaled;
    this.paperSizeLayout = paperSizeLayout;
    this.paperSizeSpinner = paperSizeSpinner;
    this.resolutionSpinner = resolutionSpinner;
    this.stlParameters = stlParameters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDocumentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the inflater returns the dialog root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.share_document_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDocumentDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break carries the id of the view that was missing to the
    // exception after the block.
    missingId: {
      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = R.id.fileName;
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.itemScaled;
      // The layout must declare an android.widget.Switch under this id; another view class fails
      // with ClassCastException on assignment.
      Switch itemScaled = ViewBindings.findChildViewById(rootView, id);
      if (itemScaled == null) {
        break missingId;
      }

      id = R.id.paperSizeLayout;
      LinearLayout paperSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (paperSizeLayout == null) {
        break missingId;
      }

      id = R.id.paperSizeSpinner;
      Spinner paperSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paperSizeSpinner == null) {
        break missingId;
      }

      id = R.id.resolutionSpinner;
      Spinner resolutionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (resolutionSpinner == null) {
        break missingId;
      }

      // This cast sits between lookups, so a missing view among the first six is reported before a
      // wrong root type would raise ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.stlParameters;
      LinearLayout stlParameters = ViewBindings.findChildViewById(rootView, id);
      if (stlParameters == null) {
        break missingId;
      }

      id = R.id.stlResolutionLabel;
      // Like the seven views before it, this one must exist, or bind throws and names its id.
      TextView stlResolutionLabel = ViewBindings.findChildViewById(rootView, id);
      if (stlResolutionLabel == null) {
        break missingId;
      }

      return new ShareDocumentDialogBinding((LinearLayout) rootView, errorMsg, fileName,
          itemScaled, paperSizeLayout, paperSizeSpinner, resolutionSpinner, rootLayout,
          stlParameters, stlResolutionLabel);
    }
    // For example, if fileName is the first view missing, id holds R.id.fileName and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
