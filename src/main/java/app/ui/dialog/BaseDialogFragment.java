package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import dialog.ConfirmDialogFragment;

import dialog.input.CloneResultContract;

import java.util.List;

public abstract class BaseDialogFragment extends ConfirmDialogFragment {

	public interface DialogListener {
		void onPositive(int itemId);
		void onItemAction(int action, String tag);

		// Called with the parent fragment's tag, restored from saved state or from the arguments
    void onParentTagRestored(String tag);
  }

	/// Listener for the hosting component to receive click actions
	/// Attached in setHostListener()
	protected DialogListener listener;

	/**
	 * Searches by tag first in this manager, then depth first through the child managers of
	 * fragments passing isAdded().
	 */
	private static Fragment findFragment(FragmentManager fm, String tag) {
		Fragment f = fm.findFragmentByTag(tag);
		if (f != null)
			return f;
		List<Fragment> frags = fm.getFragments();
		for (Fragment frag : frags) {
			if (!frag.isAdded())
				continue;
			fm = frag.getChildFragmentManager();
			f = fm.findFragmentByTag(tag);
			// Searches deeper only when the child manager has no direct match.
			if (f == null) {
				f = findFragment(fm, tag);
				if (f != null)
					return f;
			}
			else
				return f;
		}
		return null;
	}

	/**
	 * Throws ClassCastException if no fragment has the tag, since null fails instanceof.
	 */
	public static void sendConfirm(int action, FragmentManager fm, String tag) {
		Fragment frag = findFragment(fm, tag);
		if (frag instanceof ConfirmDialog.ConfirmListener)
			((ConfirmDialog.ConfirmListener)frag).onConfirm(action);
		else
			throw new ClassCastException("fragment must implement " + ConfirmDialog.ConfirmListener.class );
	}

	/**
	 * Sends the chosen name as designId to onInputConfirmed.
	 */
	public static void sendDesignCloned(int action, String designId, FragmentManager fm, String tag) {
		Fragment frag = findFragment(fm, tag);
		if (frag instanceof CloneResultContract.CloneResultListener)
			((CloneResultContract.CloneResultListener)frag).onInputConfirmed(action, designId);
		else
			throw new ClassCastException("fragment must implement " + CloneResultContract.CloneResultListener.class );
	}

	private String parentTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without a host DialogListener the parent tag is never restored, so onSaveInstanceState saves null.
		if (listener == null)
			return;

		// Restore the parent tag from the saved state, otherwise from the arguments
		if (savedInstanceState != null) {
			parentTag = savedInstanceState.getString("dialogParentTag");
		}
		else {
			Bundle args = requireArguments();
			parentTag = args.getString("dialogParentTag");
		}
		listener.onParentTagRestored(parentTag);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so that onCreate can restore it after recreation.
		outState.putString("dialogParentTag", parentTag);
		super.onSaveInstanceState(outState);
	}

	/// Host listener
	//////////////////////////////

	@Override
	public void setHostListener(Context context) {
		// A host without DialogListener leaves listener null, and ConfirmDialog then uses its own
		// callback.
		if (context instanceof DialogListener)
			listener = (DialogListener)context;
	}
}
