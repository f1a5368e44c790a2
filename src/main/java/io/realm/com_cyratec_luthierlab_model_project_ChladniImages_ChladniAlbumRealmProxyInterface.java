/*
 * Declares the stored accessors for an album record: a string id, a name, and an ordered RealmList
 * of ChladniImage records.
 */
package io.realm;

import com.cyratec.luthierlab.model.project.ChladniImages.ChladniImage;

public interface com_cyratec_luthierlab_model_project_ChladniImages_ChladniAlbumRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The list holds links to image records rather than copies of them.
     */
    public RealmList<ChladniImage> realmGet$album();
    public void realmSet$album(RealmList<ChladniImage> value);
}
