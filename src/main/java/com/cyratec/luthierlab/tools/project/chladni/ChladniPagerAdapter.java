package com.cyratec.luthierlab.tools.project.chladni;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.tools.ToolPagerAdapter;

import io.realm.RealmList;

/**
 * A PagerAdapter that generates a fragment for each chladni album of a project.
 */
class ChladniPagerAdapter extends ToolPagerAdapter {

    private final RealmList<ChladniAlbum> albums;
    private final Project project;
    private int idOffset = 0;
    private boolean pagesStale = false;

    /**
     * Constructs the ChladniPagerAdapter object
     * @param fragmentManager Fragment Manager of calling Fragment
     * @param project Project object
     */
    ChladniPagerAdapter(FragmentManager fragmentManager, Project project) {
        super(fragmentManager);
        this.project = project;
        this.albums = project.getChladniAlbums();
    }

    @NonNull
    @Override
    public Fragment getItem(int pos) {
        // Out-of-range positions can occur while albums shrink; the first album is shown instead
        // of failing.
        if (pos >= albums.size()) {
            ErrorLogger.log(new IndexOutOfBoundsException("Unexpected position: " + pos));
            pos = 0;
        }
        return ChladniAlbumFragment.newInstance(pos, project.getId());
    }

    @Override
    public long getItemId(int position) {
        // return unique Id for position.
        return (long) (idOffset + position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // Keeps the cached page fragments in step with the pager so getFragment never returns a
        // destroyed page.
        fragments.remove(Integer.valueOf(position));
        super.destroyItem(container, position, object);
    }

    /**
     * After an album was deleted (advanceIdOffset) every page is made anew under the new item ids
     * at the next notifyDataSetChanged, instead of the pager keeping pages whose views were
     * removed; otherwise pages stay as they are.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return pagesStale ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        pagesStale = false;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ChladniAlbumFragment fragment = (ChladniAlbumFragment) super.instantiateItem(container, position);
        if (fragment.getView() != null) {
            fragment.getView().invalidate();
        }
        return fragment;
    }

    ChladniAlbumAdapter getAlbumAdapter() {
        if (project == null) {
            ErrorLogger.log(new RuntimeException("getRecyclerViewAdapter: project==null"));
            return null;
        }
        // Uses the stored current album index, which onPageSelected keeps equal to the visible
        // page.
        int index = project.currentChladniAlbumIndex();
        ChladniAlbumFragment fragment = (ChladniAlbumFragment) getFragment(index);
        if (fragment != null) {
            RecyclerView recyclerView = fragment.getRecyclerView();
            if (recyclerView != null) {
                return (ChladniAlbumAdapter) recyclerView.getAdapter();
            }
        }
        return null;
    }

    /**
     * Shifts the item IDs so that the pages created after an album
     * was deleted get IDs that were not used before.
     */
    void advanceIdOffset() {
        // Skipping past the current count plus one means, e.g., with 3 albums an offset of 0
        // becomes 4, so the new ids start after every id used so far.
        idOffset += getCount() + 1;
        pagesStale = true;
    }

    // No tab titles: the album spinner names the pages.
    @Override
    protected int getFragmentName(int page) {
        return 0;
    }
}
