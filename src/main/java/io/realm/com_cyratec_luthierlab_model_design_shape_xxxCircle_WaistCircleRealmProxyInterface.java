/*
 * Declares the stored accessors for a waist circle record, with the same layout as the upper and
 * lower records: a string id, a Shape back link and one Circle link.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.shape.Circle;
import com.cyratec.luthierlab.model.design.shape.Shape;

public interface com_cyratec_luthierlab_model_design_shape_xxxCircle_WaistCircleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Shape realmGet$shape();
    public void realmSet$shape(Shape value);
    public Circle realmGet$circle();
    public void realmSet$circle(Circle value);
}
