/*
 * Declares the realmGet$ and realmSet$ accessors for a cut-away record: a string id, a link back
 * to its owning Shape, and two separate Circle links, one for the edge and one for the cut.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;

public interface com_cyratec_luthierlab_model_design_shape_cutaway_CutAwayRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Shape realmGet$shape();
    public void realmSet$shape(Shape value);
    public Circle realmGet$edgeCircle();
    public void realmSet$edgeCircle(Circle value);
    public Circle realmGet$cutCircle();
    public void realmSet$cutCircle(Circle value);
}
