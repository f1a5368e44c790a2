package dialog.input;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.RealmQueries;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * A dialog for entering a design name that is not already used by another design.
 */
public class NameDesignDialog extends StringInputDialog {

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newDesignNameDialog(String listenerTag, Realm realm) {
        // Passing null as the value leaves the name field empty.
        return newDesignNameDialogWithValue(listenerTag, null, realm);
    }

    /**
     * Creates a new instance of the dialog
     */
    public static StringInputDialog newDesignNameDialogWithValue(String listenerTag, String value,
                                                                  Realm realm) {
        // Every stored design name becomes reserved, so the entered name may match none of them,
        // ignoring case.
        RealmResults<Design> designs = RealmQueries.findAllDesigns(realm);

        ArrayList<String> reservedNames = new ArrayList<>();
        for (Design design : designs) {
            reservedNames.add(design.getName());
        }
        // There is no title detail; value becomes the text prefilled in the field, or an empty
        // field when null.
        return newInstanceWithArgs(R.string.enter_design_name, null, value,
                R.string.apply, listenerTag, reservedNames);
    }
}
