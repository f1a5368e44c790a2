/*
 * Binds custom designs to library cards and extends the library's contextual action mode with edit
 * entries that open the design editor. Each edit item is mapped to a DesignComponent whose index,
 * together with the selected design's id, travels in the Intent that DesignEditorActivity reads in
 * onCreate; any other item falls through to the base callback.
 */
package com.cyratec.luthierlab.library.designs;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.library.editor.DesignComponent;
import com.cyratec.luthierlab.library.editor.DesignEditorActivity;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.design.Design;

import app.binding.CardDesignProjectBinding;

import io.realm.RealmResults;

import androidx.appcompat.view.ActionMode;

import library.LibraryAdapter;
import library.LibraryType;

import viewholder.DesignViewHolder;

class DesignListAdapter extends LibraryAdapter {

  private class DesignActionModeCallback extends LibraryAdapter.ActionModeCallback {
    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.edit_design) { // consumed without further action
        return true;
      } else if (id == R.id.edit_shape || id == R.id.edit_arches || id == R.id.edit_galrilia ||
                 id == R.id.edit_fretboard) {
        // The outer condition guarantees that one branch below sets the component, so this SHAPE
        // value only gives the variable a starting value.
        DesignComponent component = DesignComponent.SHAPE;
        if (id == R.id.edit_shape) {
          component = DesignComponent.SHAPE;
        } else if (id == R.id.edit_arches) {
          component = DesignComponent.ARCHES;
        } else if (id == R.id.edit_galrilia) {
          component = DesignComponent.GALRILIA;
        } else if (id == R.id.edit_fretboard) {
          component = DesignComponent.FRETBOARD;
        }
        Intent intent = new Intent(activity, DesignEditorActivity.class);
        // The index is the component's position in DesignComponent's list and is read back under
        // the same "component" key; for example, an arches click sends 1.
        intent.putExtra("component", component.getIndex());
        ItemIds.putItemId(intent, getSelectedId());
        activity.startActivity(intent);
        return true;
      }
      return super.onActionItemClicked(mode, item);
    }

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      super.onCreateActionMode(mode, menu);
      // The edit_design entry is visible only in this adapter's action mode; tapping that entry on
      // its own is consumed with no action.
      menu.findItem(R.id.edit_design).setVisible(true);
      return true;
    }
  }

  DesignListAdapter(Context context, RealmResults<Design> designs) {
    super(context, designs);
  }

  @Override protected LibraryAdapter.ActionModeCallback createActionModeCallback() {
    return new DesignActionModeCallback();
  }

  @Override protected RecyclerView.ViewHolder createViewHolder(CardDesignProjectBinding binding) {
    return new DesignViewHolder(binding);
  }

  @Override protected int getUsersGuideSection() {
    return LibraryType.DESIGN.getHrefResId();
  }
}
