/*
 * Changelog tag labelled "Changed", keyed "changed", coloured dark blue.
 */
package changelog;

class ChangedChange extends ChangeItem {
    @Override
    int getColor() {
        return android.R.color.holo_blue_dark;
    }

    @Override
    String getLabel() {
        return "Changed";
    }
}
