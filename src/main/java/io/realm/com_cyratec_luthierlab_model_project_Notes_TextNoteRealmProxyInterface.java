/*
 * Declares paired get and set accessors for a text note's string id, name and HTML content.
 */
package io.realm;

public interface com_cyratec_luthierlab_model_project_Notes_TextNoteRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$html();
    public void realmSet$html(String value);
}
