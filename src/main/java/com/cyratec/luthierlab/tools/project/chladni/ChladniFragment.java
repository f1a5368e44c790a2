/*
 * Runs the Chladni tool of a project: a ViewPager holds one page per album and stays in step with
 * an album spinner, and the floating button captures an image named after the tone generator's
 * frequency into the current album. Menu items open dialogs whose answers come back through
 * onConfirm and onInputConfirmed, which change albums, images and frequency inside Realm
 * transactions and then refresh the pager. The pager adapter and spinner adapter live only from
 * onResume to onPause, and the album change listener only from onStart to onStop, so helpers check
 * pagerAdapter for null. For sharing, each album becomes one PDF page drawn by
 * ChladniAlbumPdfPage.
 */
package com.cyratec.luthierlab.tools.project.chladni;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.binding.ChladniBinding;
import logging.ErrorLogger;
import app.project.ProjectFragment;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.DeleteDialog;
import dialog.input.CloneResultContract;
import dialog.input.StringInputDialog;
import dialog.input.NumberInputDialog;
import app.export.PromptDialog;
import pdf.ChladniRenderer;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbumSpinnerAdapter;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.model.project.ToneGenerator;
import com.cyratec.luthierlab.navdrawer.navitems.NavItem_Tool;
import com.cyratec.luthierlab.tools.ShareController;
import com.cyratec.luthierlab.tools.ToolLayout;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;
import com.cyratec.luthierlab.tools.project.tonegenerator.ToneGeneratorFragment;
import com.cyratec.luthierlab.utils.Utils;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import help.HelpActivity;

import app.page.PageState;

/**
 * Confirm dialogs answer with id 1 (delete or reset the current album) or 2 (delete checked
 * images); input dialogs answer with the string resource id they were opened with.
 */
public class ChladniFragment
        extends ProjectFragment
        implements
        PromptDialog.PromptListener,
        ConfirmDialog.ConfirmListener,
        CloneResultContract.CloneResultListener,
        ToolPagerAdapter.GalriliaPagerHost
{
    private static final NavItem_Tool navItem = NavItem_Tool.chladni;

    private ChladniBinding binding;
    private Spinner albumSpinner;
    /**
     * Created by captureImage or rebuilt from a saved name in onActivityCreated; onActivityResult
     * hands request code 1 to it.
     */
    private ChladniImageTask imageSaveTask;
    /**
     * Empty means no capture is pending; the value is saved across recreation under
     * "chladni_image_name".
     */
    private String imageName = "";
    private ToneGenerator toneGenerator;
    private Realm realm;
    private HelpActivity activity;
    private ViewPager viewPager;
    private Menu optionsMenu;
    /**
     * Non-null only while registered, between onStart and onStop.
     */
    private OrderedRealmCollectionChangeListener<RealmList<ChladniAlbum>> albumsListener;
    /**
     * Exists only from onResume to onPause and is null outside that span, which the helpers below
     * check.
     */
    private ChladniPagerAdapter pagerAdapter;

    /**
     * Writes first, then refreshes: the album adapter is notified before its selection is cleared,
     * and the delete item is updated last, when the selection is already empty, so it ends up
     * hidden.
     */
    private void deleteSelectedImages() {
        ChladniAlbumAdapter albumAdapter = getRecyclerViewAdapter();
        if (albumAdapter==null) return;
        HashSet<String> selectedImages = albumAdapter.getCheckedImages();
        realm.executeTransaction(realm -> deleteCheckedImagesInRealm(selectedImages,realm));
        albumAdapter.notifyDataSetChanged();
        albumAdapter.clearSelection();
        pagerAdapter.notifyDataSetChanged();
        updateDeleteImageVisibility();
    }

    /**
     * Starts the camera through the save task; the image is written later through the task, which
     * reports back via onActivityResult with request code 1.
     */
    private void captureImage() {
        // The image is named after the current tone frequency.
        int albumIndex = viewPager.getCurrentItem();
        // Uses the pager's visible page rather than the stored index; onPageSelected keeps the two
        // equal.
        ChladniAlbum album = project.getChladniAlbum(albumIndex);
        // Locale.US keeps a dot as decimal separator, e.g. a frequency of 440.0 becomes "440.00"
        // and then "440.00Hz".
        imageName = String.format(Locale.US, "%.2f", toneGenerator.getFrequency());
        imageName = imageName + "Hz";
        imageSaveTask = new ChladniImageTask(album, realm, imageName);
        imageSaveTask.start(this);
    }

    private ChladniAlbumAdapter getRecyclerViewAdapter() {
        // Null while paused, so every caller must handle a null result.
        if (pagerAdapter==null) return null;
        return pagerAdapter.getAlbumAdapter();
    }

    // ---------- REALM TRANSACTION (deleteSelectedImages) ---------- //
    private void deleteCheckedImagesInRealm(HashSet<String> imagesToDelete, Realm realm) {
        // Relies on the stored index, which onPageSelected updates to the visible page.
        int albumIndex = project.currentChladniAlbumIndex();
        ChladniAlbum album = project.getChladniAlbum(albumIndex);
        album.deleteCheckedImages(imagesToDelete);
    }

    // ---------- LISTENER (onActivityCreated) ---------- //
    private void onTakeImageClicked(View v)
    {
        captureImage();
    }

    // ---------- REALM TRANSACTION (onConfirm) ---------- //
    private void resetAlbum(int currentAlbumIndex, Realm realm)
    {
        // Used when only one album is left: it is renamed and emptied instead of deleted, so this
        // path keeps one album in the project.
        ChladniAlbum currentAlbum = project.getChladniAlbum(currentAlbumIndex);
        //noinspection ConstantConditions
        currentAlbum.setName("Album 1");
        currentAlbum.deleteAllImages();
    }

    // ---------- REALM TRANSACTION (onConfirm) ---------- //
    private void deleteAlbum(int currentAlbumIndex, Realm realm)
    {
        project.deleteChladniAlbum(currentAlbumIndex);
        // The index falls back to the first album, matching the spinner reset in onConfirm.
        project.setCurrentChladniAlbumIndex(0);
    }

    // ---------- LISTENER (onStart) ---------- //
    private void onAlbumsChanged(RealmList<ChladniAlbum> albums, OrderedCollectionChangeSet changeSet) {
        // Every notified change to the album list redraws pager and spinner.
        refreshContent();
    }

    // ---------- REALM TRANSACTION (onPromptSubmitted) ---------- //
    private void addAlbum(String newAlbumName, Realm realm) {
        ChladniAlbum newAlbum = new ChladniAlbum(newAlbumName);
        project.addChladniAlbum(newAlbum);
        // The new album is appended, so with three albums its index is 3-1 = 2.
        project.setCurrentChladniAlbumIndex(project.chladniAlbumSize() -1);
        // Selecting it in the spinner moves the pager there through the spinner's item listener.
        albumSpinner.setSelection(project.currentChladniAlbumIndex());
    }

    // ---------- REALM TRANSACTION (onPromptSubmitted) ---------- //
    private void renameAlbum(String newAlbumName, Realm realm) {
        int albumIndex = project.currentChladniAlbumIndex();
        ChladniAlbum currentAlbum = project.getChladniAlbum(albumIndex);
        currentAlbum.setName(newAlbumName);
    }

    // ---------- REALM TRANSACTION (onPromptSubmitted) ---------- //
    private void setFrequency(float frequency, Realm realm) {
        // Written inside the caller's transaction, as the tone generator belongs to the project's
        // Realm data.
        toneGenerator.setFrequency(frequency);
    }

    private void updateFrequencyTitle() {
        // Needs optionsMenu, so this must only run after onCreateOptionsMenu.
        MenuItem frequencyButton = optionsMenu.findItem(R.id.menu_frequency);
        float frequency = toneGenerator.getFrequency();
        // Unlike the capture name, the title carries a space before "Hz", e.g. "440.00 Hz";
        // imageName keeps the pending capture name.
        String title = String.format(Locale.US, "%.2f", frequency);
        title = title + " Hz";
        frequencyButton.setTitle(title);
        // The check covers calls made while no pager adapter exists.
        if (pagerAdapter!=null) pagerAdapter.notifyDataSetChanged();
    }
    private Spinner setupAlbumSpinner() {
        Spinner spinner = binding.spinner;
        RealmList<ChladniAlbum> albums = project.getChladniAlbums();
        ChladniAlbumSpinnerAdapter adapter = new ChladniAlbumSpinnerAdapter(activity, albums);
        spinner.setAdapter(adapter);
        // Starts on the album index stored in the project.
        spinner.setSelection(project.currentChladniAlbumIndex());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
                // The pager's onPageSelected sets the spinner back, keeping both on the same
                // album.
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return spinner;
    }

    @Keep
    public static NavItem_Tool getNavItem_forTesting() {
        return navItem;
    }

    @Keep
    public static ChladniFragment newInstance(String projectUUID, PageState pageState) {
        ChladniFragment chladniFragment = new ChladniFragment();

        // The arguments carry the project id and, when given, the page state.
        Bundle args = ItemIds.createItemIdBundle(projectUUID);
        if (pageState!=null) pageState.saveToBundle(args);

        chladniFragment.setArguments(args);
        return chladniFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled; imageSaveTask must then be set, either by captureImage
        // or by the restore in onActivityCreated.
        switch (requestCode) {
            case 1:
                imageSaveTask.handleResult(activity, requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept so the frequency title and the delete item can be updated after later changes.
        optionsMenu = menu;
        inflater.inflate(R.menu.fragment_chladni_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_frequency);
        Utils.setTooltipIfSupported(getResources(), menuItem, R.string.set_frequency);
        updateFrequencyTitle();
        updateDeleteImageVisibility();
        super.onCreateOptionsMenu(menu,inflater);
        // Returns at once while no pager adapter exists.
        refreshContent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's options menu would not be created.
        setHasOptionsMenu(true);

        View view = inflateView(inflater, R.layout.fragment_chladni, container);
        binding = ChladniBinding.bind(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding once the views are gone.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The names of all albums are handed to the add and rename dialogs.
        ArrayList<String> albumNames = new ArrayList<>();
        for (int i = 0; i< project.chladniAlbumSize(); i++) {
            albumNames.add(project.getChladniAlbum(i).getName());
        }

        int albumIndex = project.currentChladniAlbumIndex();
        // Read for every item, so the current index must point at an existing album.
        String albumName = project.getChladniAlbum(albumIndex).getName();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        int resId = item.getItemId();
        if (resId == R.id.menu_add_album) {
            // The answer arrives in onInputConfirmed with id R.string.add_album.
            StringInputDialog.newInstance(R.string.add_album, R.string.add, getTag(), albumNames).show(fragmentManager, "ValueDialog");
            return true;
        }
        else if (resId == R.id.menu_rename_album) {
            // Opens prefilled with the current name; the answer arrives with id
            // R.string.rename_itemName.
            StringInputDialog.newInstanceWithProposal(R.string.rename_itemName, albumName, R.string.rename, getTag(), albumNames).show(fragmentManager, "ValueDialog");
            return true;
        }
        else if (resId == R.id.menu_delete_album) {
            // confirmation id 1: delete album
            DeleteDialog.newInstanceWithItem(albumName, R.string.delete_album_msg, 1, getTag()).show(fragmentManager, "ConfirmDialog");
            return true;
        }
        else if (resId == R.id.menu_frequency) {
            // The dialog allows 1 to 8000 Hz and shows the value with two decimals.
            float minFrequency = 1f;
            float maxFrequency = 8000f;
            NumberInputDialog.newInstance(R.string.set_frequency, toneGenerator.getFrequency(), minFrequency, maxFrequency, R.string.set, getTag(), "Hz", "%.2f").show(fragmentManager, "ValueDialog");
            return true;
        }
        else if (resId == R.id.menu_delete_image) {
            ChladniAlbumAdapter imageAdapter = getRecyclerViewAdapter();
            if (imageAdapter==null) {
                // Logged, and the item still counts as handled.
                ErrorLogger.log(new RuntimeException("onOptionsItemSelected: imageAdapter==null"));
                return true;
            }
            // The count is shown in the dialog; confirming leads to deleteSelectedImages through
            // id 2.
            int selectedImageCount = imageAdapter.getCheckedImages().size();
            // confirmation id 2: delete checked images
            DeleteDialog.newInstanceWithCount(selectedImageCount, 2, getTag()).show(fragmentManager, "ConfirmDialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unhooks and drops the adapter so helpers see null, then detaches both views' adapters;
        // onResume builds fresh ones.
        pagerAdapter.removeListener(this);
        pagerAdapter = null;
        viewPager.setAdapter(null);
        albumSpinner.setAdapter(null);
    }

    public void updateDeleteImageVisibility()
    {
        ChladniAlbumAdapter imageAdapter = getRecyclerViewAdapter();
        if (imageAdapter==null) return;
        HashSet<String> selectedImages = imageAdapter.getCheckedImages();
        // The delete item shows only while at least one image is checked.
        optionsMenu.findItem(R.id.menu_delete_image).setVisible(!selectedImages.isEmpty());
    }

    /**
     * Redraws the pages and the album spinner after the albums changed, and shows the share item
     * once a picture exists; while paused there is no pager adapter and nothing to redraw.
     */
    private void refreshContent() {
        if (pagerAdapter == null) return;
        pagerAdapter.notifyDataSetChanged();
        ((ChladniAlbumSpinnerAdapter) albumSpinner.getAdapter()).notifyDataSetChanged();
        updateDeleteImageVisibility();
        updateShareMenuItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fragmentManager = getChildFragmentManager();
        // Album pages are child fragments, so they use the child fragment manager.
        pagerAdapter = new ChladniPagerAdapter(fragmentManager,project);
        pagerAdapter.addListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Rebuilt on every resume because onPause removed the spinner's adapter.
        albumSpinner = setupAlbumSpinner();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        //noinspection ConstantConditions
        savedInstanceState.putString("chladni_image_name", imageName);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // No listener is added while finishing; onStop then finds albumsListener null and skips
        // the removal.
        if (isActivityBusy()) return;

        albumsListener = this::onAlbumsChanged;
        // Paired with the removal in onStop.
        project.getChladniAlbums().addChangeListener(albumsListener);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (albumsListener != null) {
            project.getChladniAlbums().removeChangeListener(albumsListener);
            albumsListener = null;
        }
    }

    @Override
    public NavItem_Tool getNavItem() {
        return navItem;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public
    GuidedTour getGuidedTour() {
        ToolLayout layout = binding.getRoot();
        GuidedTour guidedTour = new GuidedTour(activity, layout, 3);
        guidedTour.addStepForViewDetailed(R.string.chladni_overview, layout, Gravity.CENTER, true, .5f, .4f);
        guidedTour.addStep(R.string.enter_frequency, R.id.menu_frequency, Gravity.BOTTOM);
        guidedTour.addStep(R.string.delete_image, R.id.menu_delete_image, Gravity.BOTTOM);
        guidedTour.addStep(R.string.share_chladni, R.id.menu_share, Gravity.BOTTOM);
        guidedTour.addStep(R.string.select_album, R.id.chladniSpinner, Gravity.BOTTOM);
        guidedTour.addStep(R.string.take_image, R.id.fab, Gravity.TOP);
        return guidedTour;
    }

    //region GalriliaPagerHost Implementation
    //------------------------------------ GalriliaPagerHost Implementation
    @Override
    public int getPageCount() {
        // One PDF page per album.
        return project.chladniAlbumSize();
    }

    @Override
    public void drawPage(PdfDocument.Page page) {
        int pageNumber = page.getInfo().getPageNumber();
        // The page number is used directly as the album index.
        ChladniAlbum album = project.getChladniAlbum(pageNumber);
        // The painter draws this album's images, and ChladniRenderer receives it together with the
        // album name.
        ChladniAlbumPdfPage painter = new ChladniAlbumPdfPage(album);
        ChladniRenderer.show(
            getContext(),
            page,
            project,
            painter,
            album.getName()
        );
    }

    /**
     * Each album page reports back to this fragment as its host.
     */
    @Override
    public void onFragmentInstantiated(Fragment fragment) {
        ((ChladniAlbumFragment)fragment).setHost(this);
    }

    @Override
    public boolean isShareEnabled() {
        // Realm reports an object invalid once it is deleted or its Realm is closed.
        if (!project.isValid()) return false;
        for (int i = 0; i< project.getChladniAlbums().size(); i++) {
            ChladniAlbum album = project.getChladniAlbum(i);
            // One image in any album is enough to allow sharing.
            if (album.albumSize()>0) return true;
        }
        return false;
    }

    //------------------------------------ end GalriliaPagerHost Implementation
    //endregion

    //region Listener Interface Implementations
    //------------------------------------ Listener Interface Implementations
    @Override
    public void onConfirm(int id)
    {
        // Transactions here use the activity's Realm, like the other code.
        Realm realm = ((RealmProvider) requireActivity()).getRealm();

        // 1: delete the current album, or reset it if it is the only one
        if ((id == 1)) {
            int currentAlbumIndex = project.currentChladniAlbumIndex();
            // With one album, resetting rather than deleting keeps an album in the project.
            if (project.chladniAlbumSize()==1) {
                realm.executeTransaction(realm1 -> resetAlbum(currentAlbumIndex, realm1));
                pagerAdapter.notifyDataSetChanged();
            }
            else {
                // The old page views are removed before the album list shrinks.
                viewPager.removeAllViews();
                realm.executeTransaction(realm1 -> deleteAlbum(currentAlbumIndex, realm1));
                albumSpinner.setSelection(0);
                // Marks all pages stale and moves the ids past the old ones, e.g. three albums,
                // one deleted, offset 0: the live list now holds 2, so the offset becomes 3 and
                // the remaining pages get ids 3 and 4, unlike the old 0 to 2, and are recreated at
                // the next notify.
                pagerAdapter.advanceIdOffset();
                pagerAdapter.notifyDataSetChanged();
                ((ChladniAlbumSpinnerAdapter)albumSpinner.getAdapter()).notifyDataSetChanged();
            }
        }

        // 2: delete the checked images
        else if (id == 2) {
            // Id 2 comes from the delete-image confirmation.
            deleteSelectedImages();
        }
    }

    @Override
    public void onInputConfirmed(int id, String value)
    {
        Realm realm = ((RealmProvider) requireActivity()).getRealm();

        if (id == R.string.add_album) {
            realm.executeTransaction(realm1 -> addAlbum(value, realm1));
            // The pager is refreshed so a page for the new album appears.
            pagerAdapter.notifyDataSetChanged();
        }
        else if (id == R.string.rename_itemName) {
            realm.executeTransaction(realm1 -> renameAlbum(value, realm1));
            pagerAdapter.notifyDataSetChanged();
        }
        else if (id == R.string.set_frequency) {
            // Utils.parseFloat reads the text that came back from the number dialog.
            float frequency = Utils.parseFloat(value);
            realm.executeTransaction(realm1 -> setFrequency(frequency, realm1));

            // The tone plays at the new frequency right away.
            ToneGeneratorFragment.startTonePlayer(frequency, activity, activity.getSupportFragmentManager());
            // Shows the new value in the menu title.
            updateFrequencyTitle();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewPager.SimpleOnPageChangeListener onPageChangeListener;

        // The host activity must be a HelpActivity; the Realm used here comes from it.
        activity = (HelpActivity) requireActivity();
        toneGenerator = project.getToneGenerator();
        realm = activity.getRealm();

        // get previous chladni image name.
        if (savedInstanceState!=null) {
            imageName = savedInstanceState.getString("chladni_image_name");
            if (imageName!=null) {
                // A non-empty name means a capture was pending, so its task is rebuilt for the
                // current album.
                if (!imageName.equalsIgnoreCase("")) {
                    ChladniAlbum album = project.getChladniAlbum(project.currentChladniAlbumIndex());
                    imageSaveTask = new ChladniImageTask(album, realm, imageName);
                }
            }
        }

        viewPager = binding.pager;
        // Sets the starting page before any adapter is attached; onResume attaches one.
        viewPager.setCurrentItem(project.currentChladniAlbumIndex());
        onPageChangeListener =
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        albumSpinner.setSelection(position);
                        // Realm does not allow nested transactions, so the index write is skipped
                        // if a transaction is already open.
                        if (!realm.isInTransaction()) {
                            realm.executeTransaction(realm -> setAlbumIndex(position, realm));
                        }
                        // The delete item follows the selection of the newly shown album.
                        updateDeleteImageVisibility();
                    }

                    private void setAlbumIndex(int index, Realm realm) {
                        project.setCurrentChladniAlbumIndex(index);
                    }
                };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // The floating button starts a capture.
        binding.fab.setOnClickListener(this::onTakeImageClicked);

        Context context = getContext();
        // Logs and skips setting the share mode when no context is attached.
        if (context==null) {
            ErrorLogger.log(new RuntimeException("onActivityCreated: 'context' is null"));
            return;
        }

        setShareMode(ShareController.ShareMode.SHARE_MODE_FIT);
    }
    //------------------------------------ end Listener Interface Implementations
    //endregion

    @Override
    public int getUsersGuideResId() {
        // Resource id of the user's guide link for this tool.
        return R.string.href_chladni_patterns;
    }
}
