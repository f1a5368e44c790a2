/*
 * Helper steps that drive the library screens through their views: open a library from the drawer,
 * find and tap cards in a grid after forcing a layout, read the adapter's action mode, trigger its
 * menu items, and fetch dialog fragments, their positive buttons and text fields. Callers open a
 * library first, then use grid or adapter on the returned activity. The action-mode helpers need a
 * selection that has already started the action bar.
 */
package com.cyratec.luthierlab.libraries;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.support.AppRobot;

import org.robolectric.util.ReflectionHelpers;

import library.LibraryActivity;
import library.LibraryAdapter;

/** Library steps shared by the library tests: cards, the contextual action bar, dialog buttons. */
final class LibraryRobot {

    private LibraryRobot() {
    }

    /** Opens a library from the drawer (nav_design_library / nav_project_library). */
    static <T extends LibraryActivity> T openLibrary(MainActivity main, int navId, Class<T> type) {
        // Selects the drawer item, then follows the activity that was started, which must be of
        // the given type.
        AppRobot.drawer(main, navId);
        return AppRobot.followStartedActivity(main, type);
    }

    static RecyclerView grid(LibraryActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static LibraryAdapter adapter(LibraryActivity activity) {
        return (LibraryAdapter) grid(activity).getAdapter();
    }

    /** The card whose title is the given name (laid out first). */
    static View card(RecyclerView grid, String title) {
        // Measures and lays out the grid at a fixed 1080 by 1920 pixels so the adapter binds
        // children; only those laid-out children are searched, so a card outside that area is not
        // found and null comes back.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            // The match is exact and case-sensitive against each card's title view.
            if (title.contentEquals(((android.widget.TextView) card.findViewById(R.id.cardTitle)).getText())) return card;
        }
        return null;
    }

    static void tapCard(RecyclerView grid, String title) {
        View card = card(grid, title);
        // Fails with the missing title instead of a null pointer inside the click.
        if (card == null) throw new AssertionError("no card " + title);
        AppRobot.click(card);
    }

    /** The contextual action bar of the library, or null when none is started. */
    static ActionMode actionMode(LibraryActivity activity) {
        // Reads the adapter's private actionMode field by reflection; null means no selection is
        // active.
        return ReflectionHelpers.getField(adapter(activity), "actionMode");
    }

    static void clickAction(LibraryActivity activity, int itemId) {
        // Needs a started action mode: with no selection, actionMode returns null and this call
        // fails.
        actionMode(activity).getMenu().performIdentifierAction(itemId, 0);
        AppRobot.idle();
    }

    static DialogFragment dialogFragment(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) throw new AssertionError("no dialog " + tag);
        return fragment;
    }

    /** The positive button of a framework or appcompat alert dialog. */
    static android.widget.Button positive(Dialog dialog) {
        if (dialog instanceof AlertDialog) return ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        // Anything that is not an appcompat AlertDialog is cast to the framework one, so any other
        // dialog type throws ClassCastException.
        return ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Replaces the whole field text at once, then idles before the caller checks the dialog's
     * state.
     */
    static void type(Dialog dialog, int fieldId, String text) {
        ((EditText) dialog.findViewById(fieldId)).setText(text);
        AppRobot.idle();
    }
}
