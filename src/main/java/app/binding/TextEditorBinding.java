/*
 * Binds the activity_text_editor layout, a CoordinatorLayout around a rich-text RTEditText and its
 * formatting controls. bind looks up nineteen required children, covering the note layout, the
 * alignment, style, list and indent buttons, the colour and font spinners, the edit text, the main
 * toolbar and its container. It also looks up one optional second toolbar. The binding stores only
 * the root, the edit text, both toolbars and the container; the buttons and spinners are merely
 * checked for presence. inflate creates the layout and defers to bind. The one-argument inflate
 * supplies no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.onegravity.rteditor.RTEditText;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.CheckImageButton;
import com.cyratec.luthierlab.tools.project.notes.editor.NoteEditorRTToolbar;

public final class TextEditorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RTEditText editText;

  @NonNull
  public final NoteEditorRTToolbar toolbar;

  @NonNull
  public final NoteEditorRTToolbar toolbarSecondary;

  @NonNull
  public final LinearLayout toolbarContainer;

  /**
   * Parameters arrive in the same order as bind looks the views up. Only the root and four views
   * become fields.
   */
  private TextEditorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout rootLayout, @NonNull LinearLayout noteLayout,
      @NonNull CheckImageButton alignCenterButton, @NonNull CheckImageButton alignLeftButton,
      @NonNull CheckImageButton alignRightButton, @NonNull Spinner bgColorSpinner,
      @NonNull CheckImageButton boldButton, @NonNull CheckImageButton bulletButton,
      @NonNull CheckImageButton decIndentButton, @NonNull Spinner fontColorSpinner,
      @NonNull CheckImageButton incIndentButton, @NonNull CheckImageButton italicButton,
      @NonNull CheckImageButton numberButton, @NonNull CheckImageButton strikeThroughButton,
      @NonNull CheckImageButton underlineButton, @NonNull RTEditText editText,
      @NonNull NoteEditorRTToolbar toolbar, @NonNull NoteEditorRTToolbar toolbarSecondary,
      @NonNull LinearLayout toolbarContainer, @NonNull Spinner fontSpinner,
      @NonNull Spinner fontSizeSpinner) {
    this.rootView = rootView;
    this.editText = editText;
    this.toolbar = toolbar;
    this.toolbarSecondary = toolbarSecondary;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns an unattached tree. Layout attributes on the
    // root then have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters only. The separate addView means a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-CoordinatorLayout root throws
      // ClassCastException even when children are also missing.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // The required views are checked in this exact order, and the first gap decides the message.
      // For example, if both noteToolbarBold and rtEditText are absent, the error names
      // noteToolbarBold.
      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.noteToolbarAlignCenter;
      CheckImageButton alignCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (alignCenterButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarAlignLeft;
      CheckImageButton alignLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (alignLeftButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarAlignRight;
      CheckImageButton alignRightButton = ViewBindings.findChildViewById(rootView, id);
      if (alignRightButton == null) {
        break missingId;
      }

      // Spinner and CheckImageButton lookups are interleaved. The declared type of each variable
      // must match the widget the layout places under that id.
      id = R.id.noteToolbarBgColor;
      Spinner bgColorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bgColorSpinner == null) {
        break missingId;
      }

      id = R.id.noteToolbarBold;
      CheckImageButton boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarBullet;
      CheckImageButton bulletButton = ViewBindings.findChildViewById(rootView, id);
      if (bulletButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarDecIndent;
      CheckImageButton decIndentButton = ViewBindings.findChildViewById(rootView, id);
      if (decIndentButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarFontColor;
      Spinner fontColorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontColorSpinner == null) {
        break missingId;
      }

      id = R.id.noteToolbarIncIndent;
      CheckImageButton incIndentButton = ViewBindings.findChildViewById(rootView, id);
      if (incIndentButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarItalic;
      CheckImageButton italicButton = ViewBindings.findChildViewById(rootView, id);
      if (italicButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarNumber;
      CheckImageButton numberButton = ViewBindings.findChildViewById(rootView, id);
      if (numberButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarStrikeThrough;
      CheckImageButton strikeThroughButton = ViewBindings.findChildViewById(rootView, id);
      if (strikeThroughButton == null) {
        break missingId;
      }

      id = R.id.noteToolbarUnderline;
      CheckImageButton underlineButton = ViewBindings.findChildViewById(rootView, id);
      if (underlineButton == null) {
        break missingId;
      }

      id = R.id.rtEditText;
      RTEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The ids mix snake and camel case, such as rte_toolbar and rteToolbarContainer. Each must
      // match the layout exactly.
      id = R.id.rte_toolbar;
      NoteEditorRTToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Not required, so no null check.
      NoteEditorRTToolbar toolbarSecondary = ViewBindings.findChildViewById(rootView, R.id.rteToolbar2);

      // id is not set for the optional lookup just above. A failure here or later still reports
      // the id of the view that is actually missing.
      id = R.id.rteToolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_font;
      Spinner fontSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontSpinner == null) {
        break missingId;
      }

      // This is the last required check. Once it passes, every required view is non-null.
      id = R.id.toolbar_fontsize;
      Spinner fontSizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSpinner == null) {
        break missingId;
      }

      // Both rootView and rootLayout refer to the same CoordinatorLayout.
      return new TextEditorBinding((CoordinatorLayout) rootView, rootLayout, noteLayout,
          alignCenterButton, alignLeftButton, alignRightButton, bgColorSpinner, boldButton,
          bulletButton, decIndentButton, fontColorSpinner, incIndentButton, italicButton,
          numberButton, strikeThroughButton, underlineButton, editText, toolbar, toolbarSecondary,
          toolbarContainer, fontSpinner, fontSizeSpinner);
    }
    // The label and this String share a name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
