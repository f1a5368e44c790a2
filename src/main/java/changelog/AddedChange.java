/*
 * Changelog tag labelled "Added", keyed "added", coloured dark green.
 */
package changelog;

class AddedChange extends ChangeItem {
    @Override
    int getColor() {
        return android.R.color.holo_green_dark;
    }

    @Override
    String getLabel() {
        return "Added";
    }
}
