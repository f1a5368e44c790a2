/*
 * Library dialog that lists the stored galrilia patterns for one design. newInstance packs the
 * title, design id, library type and parent tag into the fragment arguments. onCreateDialog reads
 * them back, loads the design from the hosting activity's Realm and sets parentTag before handing
 * over to the base class. createAdapter then queries the patterns and builds the card adapter with
 * that design.
 */
package app.galrilia;

import android.app.Dialog;
import android.os.Bundle;

import app.library.LibraryCardAdapter;
import app.library.LibraryDialog;

import com.cyratec.luthierlab.model.RealmProvider;
import com.cyratec.luthierlab.model.RealmQueries;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Design;

import io.realm.Realm;
import io.realm.RealmResults;

import library.LibraryType;

public class GalriliaPatternDialog extends LibraryDialog {
    private Design design;

    /**
     * The keys written here must match the ones read in onCreateDialog. The library type is stored
     * as the enum ordinal, so it depends on the declaration order of LibraryType.
     */
    public static LibraryDialog newInstance(CharSequence title, String designId, String parentTag) {
        GalriliaPatternDialog dialog = new GalriliaPatternDialog();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putString("designId", designId);
        args.putInt("library type", LibraryType.GALRILIA_PATTERN.ordinal());
        args.putString("parent tag", parentTag);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected LibraryCardAdapter createAdapter(RealmProvider realmProvider) {
        RealmResults<GalriliaPattern> patterns = RealmQueries.findGalriliaPatterns(
            realmProvider.getRealm());
        // The design is set in onCreateDialog before super.onCreateDialog runs, so it is in place when the adapter is
        // created.
        return new GalriliaPatternAdapter(this, patterns, design);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The hosting activity must implement RealmProvider, otherwise this cast throws.
        RealmProvider realmProvider = (RealmProvider) getActivity();
        Realm realm = realmProvider.getRealm();
        Bundle args = requireArguments();
        String designId = args.getString("designId");
        design = RealmQueries.findDesignById(realm, designId);
        // parentTag is read from the arguments each time the dialog is created, so it is restored
        // again when the dialog is rebuilt.
        parentTag = args.getString("parent tag");
        return super.onCreateDialog(savedInstanceState);
    }
}
