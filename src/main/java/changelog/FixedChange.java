/*
 * Changelog tag labelled "Fixed", keyed "fixed", coloured light red.
 */
package changelog;

class FixedChange  extends ChangeItem{
    @Override
    int getColor() {
        return android.R.color.holo_red_light;
    }

    @Override
    String getLabel() {
        return "Fixed";
    }
}
