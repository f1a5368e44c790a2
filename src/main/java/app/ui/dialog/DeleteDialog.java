/*
 * Delete confirmation whose title either names a single item or counts several. It reads the name
 * or count from its arguments and relies on ConfirmDialog for the dialog and its callbacks.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;

import com.cyratec.luthierlab.R;

public class DeleteDialog extends ConfirmDialog {
  private String itemName;
  private int itemCount;

  @Override
  String getTitle() {
    Resources res = getResources();
    if (itemName != null)
      return String.format(res.getString(R.string.delete_itemName), itemName);
    return res.getQuantityString(R.plurals.delete_itemCnt, itemCount, itemCount);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Read before super.onCreateDialog because that method calls getTitle.
    Bundle args = requireArguments();
    itemName = args.getString("item name");
    itemCount = args.getInt("item count");
    return super.onCreateDialog(savedInstanceState);
  }

  //************************************
  // Arg builders

  // A delete dialog whose title gives the number of items
  public static DeleteDialog newInstanceWithCount(int count, int dialogId, String tag) {
    DeleteDialog dialog = new DeleteDialog();
    Bundle args = ConfirmDialog.createArgs(R.string.delete, 0, dialogId, tag);
    args.putInt("item count", count);
    dialog.setArguments(args);
    return dialog;
  }

  // A delete dialog with a single item only - the title names the item
  public static DeleteDialog newInstance(String name) {
    return DeleteDialog.newInstanceWithItem(name, 0, 0, null);
  }

  public static DeleteDialog newInstanceWithItem(String name, int dialogId, int itemId, String tag) {
    DeleteDialog frag = new DeleteDialog();
    // dialogId is stored as the message id and itemId as the action later passed to the listener.
    // The title id is 0, which the getTitle override never reads.
    Bundle args = ConfirmDialog.createArgs(R.string.delete, dialogId, itemId, tag);
    args.putString("item name", name);
    frag.setArguments(args);
    return frag;
  }

  public static DeleteDialog newInstanceWithParent(String name, int itemId, String tag) {
    return newInstanceWithItem(name, 0, itemId, tag);
  }
}
