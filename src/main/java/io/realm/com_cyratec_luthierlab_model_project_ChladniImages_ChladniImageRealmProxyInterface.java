/*
 * Declares the stored accessors for one image record: a string id, a name, and the picture itself
 * kept as a raw byte array.
 */
package io.realm;

public interface com_cyratec_luthierlab_model_project_ChladniImages_ChladniImageRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public byte[] realmGet$imageArray();
    public void realmSet$imageArray(byte[] value);
}
