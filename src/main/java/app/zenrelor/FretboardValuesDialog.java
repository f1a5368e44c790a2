/*
 * Shows a dialog of seven fretboard fields for one design, looked up by the id from the arguments
 * or from the saved state. onCreateDialog builds the fields over an inflated binding, attaches one
 * shared text watcher and registers the fragment for show and button callbacks. onShow then sets
 * the first Save-button state and installs key listeners. Every edit revalidates all fields and
 * enables Save only when all are valid and at least one differs from its hint. On Save, changed
 * fields write to the design's fretboard inside a Realm transaction, and the hosting project's
 * done-checkbox lists are cleared.
 */
package app.zenrelor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.databinding.FretboardValuesDialogBinding;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.utils.Utils;

import help.HelpActivity;

import dialog.ConfirmDialogFragment;

import app.zenrelor.FretboardField.FieldType;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * The host activity must be both a RealmProvider and a HelpActivity, since the create and save
 * paths cast requireActivity() to each.
 */
public class FretboardValuesDialog extends ConfirmDialogFragment implements DialogInterface.OnShowListener, DialogInterface.OnClickListener {
    private String designId;
    /**
     * Built in createFields during onCreateDialog; every helper below iterates it, so none may run
     * before that.
     */
    private ArrayList<FretboardField> fieldList;

    @Override public void setHostListener(Context context) { }
    
    private void addWatcherToAll(TextWatcher textWatcher) {
        for (FretboardField field : fieldList) {
            field.addWatcher(textWatcher);
        }
    }

    private boolean anyChanged() {
        for(FretboardField field: fieldList) {
            if (field.hasChanged()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does not stop at the first failure, so every invalid field shows its own error label on each
     * pass.
     */
    private boolean allValid() {
        boolean valid = true;
        for(FretboardField field: fieldList) {
            if (!field.validate()) {
               valid = false;
            }
        }
        return valid;
    }

    /**
     * AlertDialog.getButton returns the button only once the dialog has been shown, so this first
     * runs from onShow and then from the text watcher.
     */
    private void updateSaveButton() {
        AlertDialog dialog = (AlertDialog)requireDialog();
        // allValid() runs first so every error label refreshes on each edit; through short-circuit
        // evaluation, anyChanged() is reached only when every field passed validation.
        boolean enabled = allValid() && anyChanged();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }

    /**
     * Adapts the View.OnKeyListener signature to the inherited three-argument onKey, dropping the
     * view.
     */
    private boolean onKey(DialogInterface dialog, View view, int keyCode, KeyEvent keyEvent) {
        return onKey(dialog,keyCode,keyEvent);
    }

    /**
     * Runs as the body of the Realm transaction, so the fretboard setters that apply() calls
     * happen inside it. Only fields whose hasChanged() is true are applied.
     */
    private void saveValues(Realm realm) {
       boolean changed = false;
        for (FretboardField field : fieldList) {
            if (field.hasChanged()) {
                field.apply();
                changed = true;
            }
        }

        HelpActivity activity = (HelpActivity) requireActivity();
        Project project = activity.getProject();
        // The activity may have no project. The checkbox lists are set to null only when at least
        // one field was applied.
        if (project != null && changed) {
            project.setTrebleDoneCheckBoxes(null);
            project.setBassDoneCheckBoxes(null);
        }
    }

    /**
     * The design id goes into the arguments bundle, so onCreateDialog can read it back when the
     * fragment is created.
     */
    public static FretboardValuesDialog newInstance(String designId) {
        FretboardValuesDialog fragment = new FretboardValuesDialog();
        Bundle args = ItemIds.createItemIdBundle(designId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setKeyListenerOnAll(View.OnKeyListener listener) {
        for (FretboardField field : fieldList) {
            field.setKeyListener(listener);
        }
    }

    private void createFields(Design design, View rootLayout) {
        Context context = requireContext();
        Resources resources = context.getResources();

        fieldList = new ArrayList<>();
        fieldList.add(new MeasureField(FieldType.BASS_SCALE,design,rootLayout,resources));
        fieldList.add(new MeasureField(FieldType.TREBLE_SCALE,design,rootLayout,resources));
        fieldList.add(new MeasureField(FieldType.WIDTH_AT_NUT,design,rootLayout,resources));
        fieldList.add(new MeasureField(FieldType.WIDTH_AT_BODY,design,rootLayout,resources));
        fieldList.add(new IntegerField(FieldType.FRET_COUNT,design,rootLayout,resources));
        fieldList.add(new IntegerField(FieldType.FRET_AT_BODY,design,rootLayout,resources));
        fieldList.add(new IntegerField(FieldType.CENTER_FRET,design,rootLayout,resources));
    }

    private void saveInTransaction() {
        RealmProvider provider = (RealmProvider)requireActivity();
        Realm realm = provider.getRealm();
        // executeTransaction runs saveValues on this thread and commits, cancelling the
        // transaction if it throws.
        realm.executeTransaction(this::saveValues);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same item-id key, so after re-creation onCreateDialog reads the id from saved
        // state instead of the arguments.
        ItemIds.putItemId(outState, designId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Save writes only when some field differs from its hint. Cancel and any other button do
        // nothing here, and AlertDialog dismisses itself after a button click.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            if (anyChanged()) {
                saveInTransaction();
                Utils.showSnackbarResource(requireActivity(),R.string.values_updated);
            }
            break;
        case DialogInterface.BUTTON_NEGATIVE:
        default:
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        updateSaveButton();
        // Each field's key events go to the inherited onKey handler along with this dialog.
        setKeyListenerOnAll((view, keyCode, keyEvent) -> onKey(dialog,view,keyCode,keyEvent));
    }
    
    @SuppressLint("InflateParams")
    @Override @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // Saved state takes priority. If neither source holds an id, designId stays null when the
        // design is looked up.
        if (savedInstanceState != null) {
            designId = ItemIds.getItemId(savedInstanceState);
        } else {
            Bundle args = requireArguments();
            if (ItemIds.hasItemId(args)) {
                designId = ItemIds.getItemId(args);
            }
        }

        Realm realm = ((RealmProvider)requireActivity()).getRealm();
        Design design = RealmQueries.findDesignById(realm, designId);

        FretboardValuesDialogBinding binding = FretboardValuesDialogBinding.inflate(requireActivity().getLayoutInflater());
        CoordinatorLayout rootLayout = binding.getRoot();

        // All fields share this design's fretboard and the views under rootLayout.
        createFields(design, rootLayout);
        // Focus starts on the treble scale, although the bass scale is listed first in fieldList.
        FieldType.TREBLE_SCALE.findValueView(binding).requestFocus();

        // A single watcher is shared by all seven fields, so any edit revalidates every field and
        // refreshes Save.
        addWatcherToAll(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        // The fragment is the click listener for both buttons, routing them to onClick.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fretboard_values_dialog)
                .setPositiveButton(R.string.save, this)
                .setNegativeButton(R.string.cancel, this)
                .setView(rootLayout)
                .create();

        // Registered so onShow runs once the buttons exist, which updateSaveButton needs.
        dialog.setOnShowListener(this);
        return dialog;
    }

}
