/*
 * Hosts one design tool at a time, chosen by a component index and a design id that come from the
 * launching Intent or, after recreation, from saved state. onCreate resolves the DesignComponent
 * and adds the tool fragment unless one tagged "tool_fragment" already exists, and
 * onSaveInstanceState writes both values back under the same keys. When a tool clones its design,
 * onDesignCloned switches to the clone and records an EditorSession on the application for the
 * design library to pick up.
 */
package com.cyratec.luthierlab.library.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import actionlog.ActionLog;

import com.cyratec.luthierlab.MyApplication;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.project.Project;
import com.cyratec.luthierlab.tools.ToolFragment;

import app.binding.DesignEditorBinding;

import app.design.ui.DesignToolFragment;
import app.design.ui.PendingEdit;

import help.HelpActivity;

import io.realm.RealmObject;

import app.library.LibraryDialog;

public class DesignEditorActivity extends HelpActivity
    implements LibraryDialog.ItemClickListener {
  /**
   * Id of the design being edited; onDesignCloned swaps in the clone's id so that saved state
   * follows the clone.
   */
  private String componentId;
  private DesignComponent component;

  private void showToolFragment(String componentId, PendingEdit pendingEdit) {
    DesignToolFragment toolFragment = component.createToolFragment(componentId, pendingEdit);
    fragmentManager.beginTransaction().replace(R.id.fragmentContainer, toolFragment, "tool_fragment").commit();
  }

  /**
   * The dialog's tag names the fragment that opened it. That fragment must implement
   * ItemClickListener or the cast throws, and if no fragment has the tag the click is dropped.
   */
  @Override public void onItemClick(RealmObject realmObject, String LibraryDialogTag) {
    // forward the selection to the fragment registered under the dialog's tag
    LibraryDialog.ItemClickListener listener =
        (LibraryDialog.ItemClickListener) getSupportFragmentManager().findFragmentByTag(LibraryDialogTag);
    if (listener != null) {
      listener.onItemClick(realmObject, null);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(DesignEditorBinding.inflate(getLayoutInflater()).getRoot());
    int index;
    if (savedInstanceState != null) {
      index = savedInstanceState.getInt("component");
      componentId = ItemIds.getItemId(savedInstanceState);
    } else {
      Intent intent = getIntent();
      // Without a component extra, the editor opens index 0, the shape tool.
      index = intent.getIntExtra("component", 0);
      componentId = ItemIds.getItemId(intent);
    }
    component = DesignComponent.fromIndex(index);
    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
    }
    // After recreation the fragment manager restores the earlier tool, so a new one is added only
    // when none is found; otherwise the restored tool would be replaced.
    ToolFragment toolFragment = (ToolFragment) fragmentManager.findFragmentByTag("tool_fragment");
    if (toolFragment == null) { // choose tool with current item id
      showToolFragment(componentId, null);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
    ActionLog.logForClass(getClass(), "onPause");
  }

  @Override public void onResume() {
    super.onResume();
    ActionLog.logForClass(getClass(), "onResume");
    Fragment fragment = getContainerFragment();
    String toolName = fragment instanceof ToolFragment ?
        ((ToolFragment) fragment).getToolName(DesignEditorActivity.this) : null;
    MyApplication.trackScreen(this, toolName);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putInt("component", component.getIndex());
    // The bundle that ItemIds.putItemId returns is the one handed to super.
    Bundle bundle = ItemIds.putItemId(outState, componentId);
    super.onSaveInstanceState(bundle);
  }

  @Override public void onDesignCloned(String componentId, PendingEdit pendingEdit) {
    this.componentId = componentId;
    showToolFragment(componentId, pendingEdit);
    ((MyApplication) getApplication()).setPendingEditorState(new EditorSession(componentId));
  }

  @Override public Project getProject() {
    return null;
  }

  @Override public String getToolId() {
    return null;
  }
}
