/*
 * Builds an AlertDialog around the share-document layout and prefills it with the file name from
 * the arguments. It keeps the Share button enabled only while the trimmed name is valid. The
 * lifecycle fixes the order of calls: onAttach hands the context to attachListener, then
 * onCreateDialog calls readArguments, inflates and resets the views, calls setUpViews, and wires
 * up the title, buttons and validation. The binding exists from onCreateDialog until
 * onDestroyView. Pressing Share passes the trimmed name to onShare.
 */
package share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.cyratec.luthierlab.R;

import app.binding.ShareDocumentDialogBinding;

/**
 * Base of the share dialogs: asks for the name of the file to share, prefilled from the arguments.
 * The paper size and STL parameter sections start hidden; subclasses show the one they use in
 * setUpViews and receive the chosen name in onShare.
 */
public abstract class ShareBaseFragment extends DialogFragment {
    private static final String FILE_NAME_PARM_NAME = "share file name";
    private static final String TYPE_LABEL_PARM_NAME = "share type label";

    protected ShareDocumentDialogBinding binding;

    /**
     * The file name proposed in the dialog, without extension, and the label of what is shared,
     * shown in the title.
     */
    public static Bundle createArguments(String fileName, String typeLabel) {
        Bundle args = new Bundle();
        args.putString(FILE_NAME_PARM_NAME, fileName);
        args.putString(TYPE_LABEL_PARM_NAME, typeLabel);
        return args;
    }

    /**
     * Called from onAttach with the host context.
     */
    public abstract void attachListener(Context context);

    /**
     * Called with the arguments before the views are built.
     */
    protected void readArguments(Bundle arguments) {
    }

    /**
     * Called once the views are bound, before the dialog is created.
     */
    protected void setUpViews(Bundle savedInstanceState) {
    }

    /**
     * Called when the user confirms, with the entered file name.
     */
    protected abstract void onShare(String fileName);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if no arguments were set, so the dialog
        // needs the bundle built by createArguments.
        Bundle args = requireArguments();
        readArguments(args);

        binding = ShareDocumentDialogBinding.inflate(requireActivity().getLayoutInflater(), null, false);
        binding.fileName.setText(args.getString(FILE_NAME_PARM_NAME));
        binding.errorMsg.setVisibility(View.GONE);
        // Every optional section is hidden here, before setUpViews runs, so a subclass only has to
        // make visible the section it uses.
        binding.paperSizeLayout.setVisibility(View.GONE);
        binding.stlParameters.setVisibility(View.GONE);

        setUpViews(savedInstanceState);
        // The scale switch belongs to the paper size choice, so it shows only with it.
        binding.itemScaled.setVisibility(binding.paperSizeLayout.getVisibility());

        String title = String.format(getResources().getString(R.string.share_title), args.getString(TYPE_LABEL_PARM_NAME));
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.share, this::onShareClicked)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The first check runs on show because AlertDialog.getButton returns null until the dialog
        // is shown, so there is no button to disable before then.
        dialog.setOnShowListener(d -> updateShareButton());
        binding.fileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates after every edit, so the error message and the button always match
                // the current text.
                updateShareButton();
            }
        });
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is destroyed, so the dialog's views are not kept
        // alive by the fragment.
        binding = null;
    }

    private String getEnteredFileName() {
        // Trimming turns "  neck  " into "neck", and a name made only of spaces becomes empty,
        // which fails the check.
        return binding.fileName.getText().toString().trim();
    }

    /**
     * A file name must not be empty and must not name a sub-directory; otherwise the error shows
     * and Share is disabled.
     */
    private void updateShareButton() {
        AlertDialog dialog = (AlertDialog) requireDialog();
        String fileName = getEnteredFileName();
        // Example: "body" passes. Both "" and "top/back" fail, so the message shows and Share is
        // disabled.
        boolean valid = !fileName.isEmpty() && !fileName.contains("/");
        binding.errorMsg.setVisibility(valid ? View.GONE : View.VISIBLE);
        Button shareButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        shareButton.setEnabled(valid);
    }

    private void onShareClicked(DialogInterface dialog, int which) {
        // The name is read again at click time. The button can only be pressed while it is
        // enabled, so onShare always gets a non-empty name without '/'.
        onShare(getEnteredFileName());
    }
}
