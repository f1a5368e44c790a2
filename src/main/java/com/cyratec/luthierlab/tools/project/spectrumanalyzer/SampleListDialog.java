/*
 * Shows the samples of one spectrum analyzer project in a list dialog, where the user can pick the
 * active sample, rename a sample or delete one. onCreateDialog looks up the analyzer by id in the
 * activity's Realm. SampleAdapter reads names straight from that live object. The row buttons
 * store the row in clickedPosition and open rename or delete dialogs with this dialog's tag, and
 * their results are handled in onInputConfirmed and onConfirm. Those callbacks change the data
 * inside a Realm transaction and refresh the list; a delete also refreshes the host fragment found
 * by parentTag.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.AudioSample;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;

import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DeleteDialog;

import dialog.input.CloneResultContract;
import dialog.input.StringInputDialog;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.ArrayList;

import logging.ErrorLogger;

import app.binding.AudioSampleRowBinding;
import app.binding.SpectrumAnalyzerSampleListDialogBinding;

import dialog.ConfirmDialogFragment;

public class SampleListDialog extends ConfirmDialogFragment
        implements CloneResultContract.CloneResultListener, ConfirmDialog.ConfirmListener,
        RealmObjectChangeListener<RealmModel> {
    /**
     * Project id restored in onCreateDialog from saved state or arguments, and written back in
     * onSaveInstanceState.
     */
    private String analyzerId;
    /**
     * Live Realm object set in onCreateDialog; onStart, onStop, the adapter and every callback
     * read it, so they all depend on onCreateDialog having run first.
     */
    private SpectrumAnalyzer spectrumAnalyzer;
    private ListView listView;
    /**
     * Row whose rename or delete button was pressed last. onConfirm and onInputConfirmed read it
     * later to know which sample to change, so it is saved with the instance state while a child
     * dialog is open.
     */
    private int clickedPosition;
    /**
     * Fragment tag of the host SpectrumAnalyzerFragment, which onConfirm looks up to refresh it
     * after a delete.
     */
    private String parentTag;

    /**
     * Checks a row by simulating a click on it. The click runs the item click listener set in
     * onCreateDialog, so it also stores that index as the active sample.
     */
    private void clickListItem(int clickedPosition) {
        CheckableLinearLayout child = (CheckableLinearLayout) listView.getChildAt(clickedPosition);
        long id = listView.getItemIdAtPosition(clickedPosition);
        listView.performItemClick(child, clickedPosition, id);
    }

    /**
     * Makes the tapped row the active sample. The write runs inside executeTransaction because
     * managed Realm objects can only be changed within a transaction.
     */
    private void onSampleItemClick(final Realm realm, AdapterView<?> parent, View view,
                                   final int position, long id) {
        realm.executeTransaction(r -> setActiveSample(position, r));
    }

    private void setActiveSample(int position, Realm realm) {
        spectrumAnalyzer.setActiveSampleIndex(position);
    }

    /**
     * Removes the sample whose delete button opened the confirmation, as recorded in
     * clickedPosition. It must run inside a transaction.
     */
    private void deleteSelectedSample(Realm realm) {
        spectrumAnalyzer.deleteSampleAt(clickedPosition);
    }
    
    /**
     * Same simulated click as clickListItem, used after a delete to check the row of the active
     * index that now holds.
     */
    private void reclickListItem(int clickedPosition) {
        CheckableLinearLayout child = (CheckableLinearLayout) listView.getChildAt(clickedPosition);
        long id = listView.getItemIdAtPosition(clickedPosition);
        listView.performItemClick(child, clickedPosition, id);
    }
    
    private static void renameSample(AudioSample audioSample, String newName, Realm realm) {
        audioSample.setName(newName);
    }
    
    /**
     * Puts the analyzer id, the host tag and a starting clickedPosition of 0 into the arguments.
     * onCreateDialog reads these keys when there is no saved state, and onSaveInstanceState writes
     * the same keys, so both paths restore the same way.
     */
    public static SampleListDialog newInstance(String analyzerId,
                                               String hostTag) {
        SampleListDialog instance = new SampleListDialog();

        Bundle args = ItemIds.createItemIdBundle(analyzerId);
        args.putString("dialogParentTag", hostTag);
        args.putInt("clickedPosition", 0);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void setHostListener(Context context) {
        // no host listener needed
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter so the list stops calling SampleAdapter, which reads the
        // Realm-backed analyzer, once the dialog is destroyed.
        listView.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as newInstance, so onCreateDialog can read either bundle with the
        // same code.
        ItemIds.putItemId(outState, analyzerId);
        outState.putInt("clickedPosition", clickedPosition);
        // The host tag is needed after recreation to refresh the host after a delete.
        outState.putString("dialogParentTag", parentTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listener is added here and removed in onStop, so updates arrive only between those two
        // calls.
        spectrumAnalyzer.addChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        spectrumAnalyzer.removeChangeListener(this);
    }

    /**
     * Realm calls this for changes to the analyzer only while the listener is registered. An
     * analyzer that has been deleted has nothing to show, so the list is refreshed only for live
     * objects.
     */
    @Override
    public void onChange(RealmModel spectrumAnalyzer, ObjectChangeSet changeSet) {
        // Check if the object was deleted
        if (changeSet == null || changeSet.isDeleted()) {
            return;
        }
    
        ((SampleAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Saved state comes before the arguments because clickedPosition may have changed since
        // the arguments were built.
        if (savedInstanceState != null) {
            analyzerId = ItemIds.getItemId(savedInstanceState);
            clickedPosition = savedInstanceState.getInt("clickedPosition");
            parentTag = savedInstanceState.getString("dialogParentTag");
        } else {
            Bundle args = requireArguments();

            // The id key is optional here; without it, analyzerId keeps its current value.
            if (ItemIds.hasItemId(args)) {
                analyzerId = ItemIds.getItemId(args);
            }
            clickedPosition = args.getInt("clickedPosition");
            parentTag = args.getString("dialogParentTag");
        }

        // The host activity must implement RealmProvider, or this cast throws ClassCastException.
        RealmProvider provider = (RealmProvider) requireActivity();
        final Realm realm = provider.getRealm();
        spectrumAnalyzer = RealmQueries.findProjectById(realm, analyzerId).getSpectrumAnalyzer();

        // inflate the dialog layout
        SpectrumAnalyzerSampleListDialogBinding binding = SpectrumAnalyzerSampleListDialogBinding.inflate(requireActivity().getLayoutInflater(), null, false);
    
        listView = binding.audioSampleList;
        SampleAdapter adapter = new SampleAdapter();
        listView.setAdapter(adapter);
        
        // The active index is read now, and the click is posted so that it runs after the list has
        // laid out its rows; before that, getChildAt returns null.
        int activeIndex = spectrumAnalyzer.getActiveSampleIndex();
        listView.post(() -> clickListItem(activeIndex));

        // This listener is set after the post, but the posted click runs later on the main thread,
        // so it still reaches this listener.
        listView.setOnItemClickListener((parent, view, position, id)
                -> onSampleItemClick(realm, parent, view, position, id));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        return builder
            .setTitle(R.string.sample_list)
            .setView(binding.getRoot())
            .create();
    }

    @Override
    public void onConfirm(int action) {
        RealmProvider provider = (RealmProvider) requireActivity();
        final Realm realm = provider.getRealm();

        // Action 1 is the code that showDeleteDialog passes to DeleteDialog. Any other code is
        // logged as a warning and ignored.
        if (action == 1) { // delete
            realm.executeTransaction(r -> deleteSelectedSample(r));
            
            // Read after the delete transaction, so it reflects the state left by deleteSampleAt.
            int activeIndex = spectrumAnalyzer.getActiveSampleIndex();
            listView.post(() -> reclickListItem(activeIndex));
            ((SampleAdapter) listView.getAdapter()).notifyDataSetChanged();
            // The host fragment is found by parentTag and refreshed so that its pages and sample
            // entry drop the deleted sample. The list then closes if no samples remain.
            SpectrumAnalyzerFragment viewFragment =
                    (SpectrumAnalyzerFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(parentTag);
            viewFragment.refreshPages();
            viewFragment.updateSampleListItem();
    
            if (!viewFragment.hasSamples()) {
                dismiss(); // dismiss sample list if no samples left
            }
        } else {
            String msg = "onPositiveClick: unexpected action: %d";
            ErrorLogger.logWarning(new IllegalArgumentException(), msg, action);
        }
    }

    @Override
    public void onInputConfirmed(int action, String newName) {
        RealmProvider provider = (RealmProvider) requireActivity();
        final Realm realm = provider.getRealm();
        AudioSample audioSample;

        // The action is the string resource id that showRenameDialog passes as the request code to
        // StringInputDialog.
        if (action == R.string.rename_itemName) {
            // clickedPosition was set by showRenameDialog to the row whose rename button was
            // pressed.
            audioSample = spectrumAnalyzer.getAudioSample(clickedPosition);
            realm.executeTransaction(r -> renameSample(audioSample, newName, r));
            ((SampleAdapter) listView.getAdapter()).notifyDataSetChanged();
        } else {
            String msg = "updateValue: unexpected action: %d";
            ErrorLogger.logWarning(new IllegalArgumentException(), msg, action);
        }
    }
    
    /**
     * Fixed tag that identifies this dialog in the fragment manager.
     */
    String getDialogTag() {
        return "SpectrumAnalyzerSampleListDialog";
    }
    
    /**
     * Reads the count and names from the analyzer on every call and keeps no copy, so
     * notifyDataSetChanged is enough to show Realm changes.
     */
    private class SampleAdapter extends BaseAdapter {

        /**
         * Returns the sample's name, or logs an exception and returns null if the list holds null
         * at that index.
         */
        @Override
        public String getItem(int i) {
            AudioSample audioSample = spectrumAnalyzer.getSampleList().get(i);

            if (audioSample != null) {
                return audioSample.getName();
            } else {
                ErrorLogger.logException(new RuntimeException("SampleAdapter.getItem: no sample at: " + i));
                return null;
            }
        }

        /**
         * Uses the hash of the sample name as the id, so equal names give equal ids. It returns 0
         * for an empty list or a null name.
         */
        @Override
        public long getItemId(int i) {
            if (getCount() < 1) {
                return 0;
            }

            String s = getItem(i);

            return s == null ? 0 : s.hashCode();
        }

        /**
         * Binds a recycled row when one is given, otherwise inflates a new row with no parent,
         * which is what the lint suppression covers. The button listeners are set again on every
         * call so they capture this row's current position.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            AudioSampleRowBinding binding;
            //Create a new view for a row
            if (view != null) {
                binding = AudioSampleRowBinding.bind(view);
            } else {
                LayoutInflater inflater = (LayoutInflater)
                        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                binding = AudioSampleRowBinding.inflate(inflater, null, false);
            }
            
            // set the name
            binding.nameText.setText(getItem(position));
            FragmentManager fm = requireActivity().getSupportFragmentManager();
            
            // set the rename button
            binding.renameImage.setOnClickListener(v -> showRenameDialog(position, fm, v));
            // set the delete button
            binding.deleteImage.setOnClickListener(v -> showDeleteDialog(position, fm, v));
            
            return binding.getRoot();
        }
        
        /**
         * Records the position first so that onConfirm deletes this row. It passes action 1 and
         * this dialog's tag to DeleteDialog.
         */
        private void showDeleteDialog(int position, FragmentManager fm, View v) {
            clickedPosition = position;
            String samplePresetName = spectrumAnalyzer.getAudioSample(position).getName();
            DeleteDialog deleteDialog =
                    DeleteDialog.newInstanceWithParent(samplePresetName,
                            1, getTag());
            deleteDialog.show(fm, "delete sample");
        }
        
        /**
         * Records the row for onInputConfirmed. It passes every current sample name and the old
         * name as the proposal to the input dialog.
         */
        private void showRenameDialog(int position, FragmentManager fm, View v) {
            clickedPosition = position;
            // rename Dialog
            RealmList<AudioSample> samples = spectrumAnalyzer.getSampleList();
            // get only the sample names
            ArrayList<String> names = new ArrayList<>();
            for (AudioSample audioSample : samples) {
                names.add(audioSample.getName());
            }
            String oldSampleName = spectrumAnalyzer.getAudioSample(position).getName();
            StringInputDialog renameDialog =
                    StringInputDialog
                            .newInstanceWithProposal(R.string.rename_itemName,
                                    oldSampleName, R.string.rename, getTag(),
                                    names);
            renameDialog.show(fm, "rename sample");
        }
        
        /**
         * Always the analyzer's current size, so the list shrinks right after a delete.
         */
        @Override
        public int getCount() {
            return spectrumAnalyzer.sampleListSize();
        }
    }
}
