/*
 * Declares the stored accessors for a ruler record: a string id, a link back to a Shape, and two
 * float values, neck flat and length.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.shape.Shape;

public interface com_cyratec_luthierlab_model_design_shape_ruler_RulerRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Shape realmGet$shape();
    public void realmSet$shape(Shape value);
    public float realmGet$neckFlat();
    public void realmSet$neckFlat(float value);
    public float realmGet$length();
    public void realmSet$length(float value);
}
