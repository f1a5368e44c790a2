/*
 * Shows a fretboard picture for one design and redraws it when the stored fretboard or design
 * changes. The inflated layout is bound in onCreateView, and then onActivityCreated loads the
 * fretboard, builds the picture view, adds it to the layout and wires the FAB to the parent
 * fragment's zoom toggle. Realm change listeners are added in onResume and removed in onPause, and
 * each accepted change invalidates the picture view. Printing and the guided tour both act on that
 * same picture view.
 */
package app.fretboard;

import android.annotation.SuppressLint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FretboardPageBinding;
import app.design.ui.DesignFragment;
import app.design.ui.PendingEdit;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.guidedTour.GuidedTour;
import com.cyratec.luthierlab.model.design.Fretboard;
import com.cyratec.luthierlab.tools.FabResId;
import com.cyratec.luthierlab.tools.design.fretboard.FretboardFragment;

import help.HelpActivity;

import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.util.Objects;

/**
 * Display a picture of the fretboard.
 */
public class FretboardPictureFragment
    extends DesignFragment
    implements RealmObjectChangeListener<RealmModel>
{
    /* the fretboard being displayed */
    private Fretboard fretboard;

    /* the fretboard view */
    private FretboardPictureView pictureView;

    /* the binding for this fragment's view */
    private FretboardPageBinding binding;

    /* the activity attached to this fragment */
    private HelpActivity activity;

    /**
     * Create a new instance.
     * @param  designId
     *         the ID of the owning design
     * @return a new instance that displays the specified design
     */
    public static FretboardPictureFragment newInstance(final String designId)
    {
        final FretboardPictureFragment instance;

        instance = new FretboardPictureFragment();
        // The design ID travels in the arguments bundle, so the fragment can be recreated from it
        // with its no-argument constructor.
        instance.setArguments(DesignFragment.createArguments(designId));
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View dataView;

        dataView = super.onCreateView(inflater, container, savedInstanceState);

        // Fails at once if the superclass inflated nothing, since binding a null view cannot work.
        Objects.requireNonNull(dataView);
        binding = FretboardPageBinding.bind(dataView);
        return dataView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!isMainActivityShown())
        {
            // Both objects are watched because the picture reads the fretboard's dimensions and
            // the design's settings, such as left-handedness. fretboard is set in
            // onActivityCreated, which the lifecycle runs before onResume.
            fretboard.addChangeListener(this);
            design.addChangeListener(this);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removal is not guarded by isMainActivityShown, unlike the registration in onResume.
        fretboard.removeChangeListener(this);
        design.removeChangeListener(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lives on.
        binding = null;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        final FabResId fabResId;
        final FretboardFragment parent;

        super.onActivityCreated(savedInstanceState);
        activity = (HelpActivity)requireActivity();
        fretboard = design.getFretboard();
        // The view gets the design ID rather than the fretboard and reads the fretboard itself
        // from that design.
        pictureView = new FretboardPictureView(activity, designId);
        binding.fretboardLayout.addView(pictureView);
        fabResId = binding.fab.fab;
        fabResId.setOnClickListener(view -> onFabClick(fabResId, view));
        // The fragment must be nested inside a FretboardFragment: any other parent throws a
        // ClassCastException, and no parent fails the null check.
        parent = (FretboardFragment)getParentFragment();
        Objects.requireNonNull(parent);
        // Lets the parent set the FAB's icon as soon as the button is wired.
        parent.updateFabIcon(fabResId);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public GuidedTour getGuidedTour()
    {
        final GuidedTour tour;

        // The first two and last two steps point at the picture view itself. The middle three find
        // their targets by resource ID.
        tour = new GuidedTour(activity, pictureView, 3);
        tour.addStepForViewDetailed(R.string.fretboard_picture_overview,
                                    pictureView,
                                    Gravity.CENTER,
                                    true,
                                    0.5f,
                                    0.4f);
        tour.addStepForViewDetailed(R.string.pinch_to_zoom,
                                    pictureView,
                                    Gravity.CENTER,
                                    true,
                                    0.5f,
                                    0.4f);
        tour.addStep(R.string.edit_fretboard_values,
                     R.id.menu_edit_values,
                     Gravity.BOTTOM);
        tour.addStep(R.string.share_fretboard,
                     R.id.menu_share,
                     Gravity.BOTTOM);
        tour.addStepDetailed(R.string.saddle_comp,
                             R.id.saddleCompensation,
                             Gravity.BOTTOM,
                             true,
                             0.25f,
                             1.0f);
        tour.addStepForViewDetailed(R.string.view_fretboard,
                                    pictureView,
                                    Gravity.BOTTOM,
                                    true,
                                    0.25f,
                                    0.0f);
        tour.addStepForViewDetailed(R.string.view_fretboard_values,
                                    pictureView,
                                    Gravity.BOTTOM,
                                    true,
                                    0.75f,
                                    0.0f);
        return tour;
    }

    public void printPage(final PdfDocument.Page page)
    {
        // The view builds a separate PDF drawer, which ignores the zoom-to-screen preference.
        pictureView.drawPage(page);
    }

    @Override
    public void onChange(final RealmModel object,
                         final ObjectChangeSet changeSet)
    {
        // Redraws only when a change set exists, the object was not deleted and the fragment is
        // still attached, so a deleted object or a detached view is never redrawn.
        if (   (changeSet != null)
            && !changeSet.isDeleted()
            && isAdded())
        {
            pictureView.invalidate();
        }
    }

    public void refresh()
    {
        // invalidate only schedules a redraw, and drawOverlay rebuilds the shapes from current
        // data on that pass.
        pictureView.invalidate();
    }

    @Override
    public void onPendingEdit(final PendingEdit pendingEdit)
    {
        /* no need to keep pending edit */
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_fretboard_picture;
    }

    @Override
    public View getRootView()
    {
        // Returns null until onActivityCreated has created the picture view.
        return pictureView;
    }

    /**
     * The FAB has been clicked.
     * @param fabResId
     *        the FAB
     * @param view
     *        the view that was clicked
     */
    private void onFabClick(final FabResId fabResId,
                            final View view)
    {
        // The clicked view is ignored; the zoom toggle always acts on this fragment's picture
        // view.
        highlightFab(pictureView, fabResId);
    }

    private void highlightFab(final FretboardPictureView view,
                              final FabResId fabResId)
    {
        final FretboardFragment parent;

        parent = (FretboardFragment)getParentFragment();
        Objects.requireNonNull(parent);
        // The parent owns the zoom state, so the same toggle logic can be shared by its child
        // pages.
        parent.toggleZoom(view, fabResId);
    }
}
