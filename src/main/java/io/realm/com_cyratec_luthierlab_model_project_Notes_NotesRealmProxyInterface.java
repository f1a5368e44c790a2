/*
 * Declares the stored accessors for a notes record: a string id and two separate RealmLists, one
 * of contact notes and one of text notes, each read or set as a whole list.
 */
package io.realm;

import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.TextNote;

public interface com_cyratec_luthierlab_model_project_Notes_NotesRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList<ContactNote> realmGet$contactNoteList();
    public void realmSet$contactNoteList(RealmList<ContactNote> value);
    public RealmList<TextNote> realmGet$textNoteList();
    public void realmSet$textNoteList(RealmList<TextNote> value);
}
