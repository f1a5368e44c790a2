/*
 * Declares the stored accessors for a sound hole record: a string id, a link back to its Shape,
 * and two float values, offset and radius.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.shape.Shape;

public interface com_cyratec_luthierlab_model_design_shape_soundHole_SoundHoleRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Shape realmGet$shape();
    public void realmSet$shape(Shape value);
    public float realmGet$offset();
    public void realmSet$offset(float value);
    public float realmGet$radius();
    public void realmSet$radius(float value);
}
