/*
 * Base for confirmation dialogs bound to their host activity. Attach casts the host to
 * RealmProvider and passes it to setHostListener, and detach clears both links. Subclasses that
 * implement DialogInterface.OnClickListener can route key events through onKey so that Enter acts
 * as the positive button.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.cyratec.luthierlab.model.RealmProvider;

public abstract class ConfirmDialogFragment extends DialogFragment {
    public RealmProvider realmProvider;

    // Called with the host context on attach and with null on detach.
    public abstract void setHostListener(Context context);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            realmProvider = (RealmProvider) context;
        } catch (ClassCastException e) {  throw new RuntimeException("hosting activity must implement RealmSupplier", e);  }
        try {
            setHostListener(context);
        } catch (ClassCastException e) {  throw new RuntimeException("hosting activity must implement listener", e);  }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        realmProvider = null;
        setHostListener(null);
    }

    protected boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        DialogInterface.OnClickListener listener;
        try {
            listener = (DialogInterface.OnClickListener) this;
        } catch (ClassCastException e) {  throw new RuntimeException("dialog must implement OnClickListener", e);  }
        AlertDialog alert = (AlertDialog) requireDialog();
        Button okButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        // A disabled confirm button leaves the key unhandled, so Enter cannot get past it.
        if (!okButton.isEnabled()) return false;
        // Only the Enter key-up fires, so one press confirms once. The subclass's onClick runs as
        // it would for the positive button, then the dialog closes and the key is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            listener.onClick(alert, AlertDialog.BUTTON_POSITIVE);
            dialog.dismiss();
            return true;
        }
        return false;
    }

    protected void focusConfirmButton() {
        Button confirm = ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        confirm.setFocusable(true);
        // Without this, requestFocus has no effect while the device is in touch mode.
        confirm.setFocusableInTouchMode(true);
        confirm.requestFocus();
    }
}
