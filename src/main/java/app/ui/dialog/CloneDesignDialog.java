/*
 * Asks whether to clone a design shared by several projects and, once a name is picked, creates
 * the copy and reports its id to the host. newInstance packs the project id, design id and a
 * PendingEdit into the arguments. onCreateDialog reads them back, loads both objects from the
 * hosting HelpActivity's Realm and builds the message. onResume makes the positive button open a
 * name picker instead of dismissing the dialog. When the name comes back through onInputConfirmed,
 * the clone is written in a transaction and the host's onDesignCloned receives its id with the
 * PendingEdit.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import app.design.ui.PendingEdit;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.Project;

import dialog.ConfirmDialogFragment;

import dialog.input.CloneResultContract;
import dialog.input.NameDesignDialog;
import dialog.input.StringInputDialog;

import help.HelpActivity;

import logging.ErrorLogger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Objects;

public class CloneDesignDialog extends ConfirmDialogFragment implements CloneResultContract.CloneResultListener {

  public interface CloneDesignListener {
    // Called when a cloned design has been created and the name picker has closed
    void onDesignCloned(String designId, PendingEdit args);
  }

  /**
   * Set in setHostListener by an unchecked cast, so a host that does not implement
   * CloneDesignListener fails there with ClassCastException.
   */
  private CloneDesignListener listener;
  private Design design;
  private Project project;
  private Realm realm;
  private PendingEdit argsWriter;

  // Build the dialog message from its three parts
  private String buildMessage(Design design, Project project) {
    // Part 1 names the design and replaces PROJECT_LIST with the project names. Parts 2 and 3 use
    // the with-project strings, adding the project name, only when a project was found. The three
    // parts are joined by blank lines.
    Resources resources = getResources();
    String designName = design.getName();
    String msg1 = String.format(resources.getString(R.string.cloneSharedDesign_msg_part_1), designName);
    msg1 = msg1.replace("PROJECT_LIST", listProjectNames(design));
    String msg2, msg3;
    if (project == null) {
      // message part 2
      msg2 = String.format(resources.getString(R.string.cloneSharedDesign_msg_part_2_without_project), designName);
      // message part 3
      msg3 = String.format(resources.getString(R.string.cloneSharedDesign_msg_part_3_without_project), designName);
    }
    else {
      // message part 2
      String projectName = project.getName();
      msg2 = String.format(resources.getString(R.string.cloneSharedDesign_msg_part_2_with_project), designName, projectName);
      // message part 3
      msg3 = String.format(resources.getString(R.string.cloneSharedDesign_msg_part_3_with_project), designName, projectName);
    }
    return msg1 + "\n\n" + msg2 + "\n\n" + msg3;
  }

  // Comma-separated names of the projects that include this Design
  private String listProjectNames(Design design) {
    // With fewer than two projects the count is only logged and the empty string is returned, so
    // PROJECT_LIST becomes empty in the message.
    RealmResults<Project> projects = RealmQueries.findProjectsForDesign(realm, design);
    StringBuilder projectList = new StringBuilder();
    if (projects.size() < 2) {
      ErrorLogger.logException(new RuntimeException("getListOfProjects: projects.size should be > 1 : " + projects.size()));
    }
    else {
      // delim starts empty so no separator precedes the first name; for projects A and B the
      // result is A, B.
      String delim = "";
      for (Project project : projects) {
        projectList.append(delim);
        projectList.append(project.getName());
        delim = ", ";
      }
    }
    return projectList.toString();
  }

  private void onDialogShow(DialogInterface dialog) {
    focusConfirmButton();
  }

  /**
   * The positive button opens the name picker instead of closing the dialog; see onResume.
   */
  private void showNameDialog(View view) {
    // This fragment's tag is passed to the picker; BaseDialogFragment.sendDesignCloned finds a
    // fragment by such a tag and calls its onInputConfirmed.
    StringInputDialog dialog = NameDesignDialog.newDesignNameDialog(getTag(), realm);
    dialog.show(requireActivity().getSupportFragmentManager(), "name cloned design");
  }

  private void cloneDesign(String designName, Realm realm) {
    Design cloneDesign = new Design(designName, design);
    // The copy goes through this.realm, the activity's Realm. If a project was loaded, its design
    // is replaced by the managed copy within the same transaction.
    Design managedClone = this.realm.copyToRealm(cloneDesign);
    if (project!=null) {
      project.setDesign(managedClone);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Dialog dialog = getDialog();
    Objects.requireNonNull(dialog);
    ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(this::showNameDialog);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = requireArguments();
    String projectId = args.getString("project");
    String designId = args.getString("design");
    argsWriter = new PendingEdit(args);
    // The host must be a HelpActivity, whose Realm serves all queries and the clone transaction.
    HelpActivity activity = (HelpActivity) requireActivity();
    realm = activity.getRealm();
    design = RealmQueries.findDesignById(realm, designId);
    project = RealmQueries.findProjectById(realm, projectId);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(String.format(getResources().getString(R.string.cloneSharedDesign_title), design.getName()));
    builder.setMessage(buildMessage(design, project));
    // A null listener here is set again in onResume.
    builder.setPositiveButton(R.string.cloneSharedDesign_button, null);
    builder.setNegativeButton(R.string.cancel, null);
    AlertDialog dialog = builder.create();
    dialog.setOnShowListener(this::onDialogShow);
    return dialog;
  }

  @Override
  public void onInputConfirmed(int action, String designName) {
    // The dialog is dismissed before the write. The clone is then found again by the chosen name
    // to get the id passed to the host.
    requireDialog().dismiss();
    realm.executeTransaction(realm -> cloneDesign(designName, realm));
    Design clonedDesign = RealmQueries.findDesignByName(realm, designName);
    String designId = clonedDesign.getId();
    listener.onDesignCloned(designId, argsWriter);
  }

  /// Host listener
  //////////////////////////////

  @Override
  public void setHostListener(Context context) {
    listener = (CloneDesignListener)context;
  }

  //************************************
  //**** Arg builder

  public static CloneDesignDialog newInstance(String projectId, String designId, PendingEdit args) {
    CloneDesignDialog frag = new CloneDesignDialog();
    Bundle argBundle = new Bundle();
    argBundle.putString("project", projectId);
    argBundle.putString("design", designId);
    args.saveToBundle(argBundle);
    frag.setArguments(argBundle);
    return frag;
  }
}
