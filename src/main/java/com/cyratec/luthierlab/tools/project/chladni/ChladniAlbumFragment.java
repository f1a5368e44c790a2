/*
 * A pager page that shows one Chladni album. newInstance puts the project id and album index in
 * the arguments, and onCreate reads them back. onViewCreated looks up the project in the
 * activity's Realm and builds the grid with a ChladniAlbumAdapter. Check changes go through
 * onCheckedImagesChanged to the host set with setHost. onDestroyView drops the adapter and the
 * binding, so no listener or view outlives the page's view.
 */
package com.cyratec.luthierlab.tools.project.chladni;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChladniFragmentBinding;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.DesignLoader;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.tools.project.RecyclerViewEmptySupport;
import com.cyratec.luthierlab.utils.Utils;

/**
 * One page of the Chladni pager: the pictures of one album of the project as a grid of cards.
 * Checking a card tells the host, which shows the delete-image item while pictures are checked.
 */
public class ChladniAlbumFragment extends Fragment {
    /**
     * Argument key for the album index; the project id is stored under ItemIds' own key.
     */
    private static final String ALBUM_INDEX = "album_index";

    private int albumIndex;
    private String projectId;
    /**
     * Null until setHost runs, which is why onCheckedImagesChanged checks it first.
     */
    private ChladniFragment host;
    private ChladniFragmentBinding binding;

    public static ChladniAlbumFragment newInstance(int albumIndex, String projectId) {
        ChladniAlbumFragment fragment = new ChladniAlbumFragment();
        // The project id goes in through ItemIds so that onCreate can read it back with
        // ItemIds.getItemId.
        Bundle args = ItemIds.createItemIdBundle(projectId);
        args.putInt(ALBUM_INDEX, albumIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the ChladniFragment each time the pager instantiates this page.
     */
    void setHost(ChladniFragment host) {
        this.host = host;
    }

    /**
     * Null while the page has no view.
     */
    RecyclerView getRecyclerView() {
        return binding == null ? null : binding.chladniRecyclerView;
    }

    private void onCheckedImagesChanged() {
        if (host != null) {
            host.updateDeleteImageVisibility();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        albumIndex = args.getInt(ALBUM_INDEX);
        projectId = ItemIds.getItemId(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chladni_album_page, container, false);
        binding = ChladniFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = requireActivity();
        // The activity must implement RealmProvider, or the cast fails. The project must also be
        // found, because it is used straight away.
        Project project = DesignLoader.findProjectById(((RealmProvider) activity).getRealm(), projectId);
        ChladniAlbum album = project.getChladniAlbum(albumIndex);

        RecyclerViewEmptySupport recyclerView = binding.chladniRecyclerView;
        // As many card columns as fit across the screen, at least one.
        int columns = Math.max(1, Utils.getColumnCount(activity, R.dimen.card_chladni_width, R.dimen.card_padding));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        // The empty view is set before the adapter, so the first count check applies to it.
        recyclerView.setEmptyView(binding.emptyAlbum);
        // The adapter holds the album's live image list, so pictures added to the album later
        // appear through its change listener without rebuilding the page.
        recyclerView.setAdapter(new ChladniAlbumAdapter(activity, album, this::onCheckedImagesChanged));
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter removes its album listener.
        binding.chladniRecyclerView.setAdapter(null);
        super.onDestroyView();
        // Cleared after super, so getRecyclerView returns null until the next onCreateView.
        binding = null;
    }
}
