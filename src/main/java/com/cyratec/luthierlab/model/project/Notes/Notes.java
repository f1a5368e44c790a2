/*
 * Stores a project's notes in two persisted lists, one for text notes and one for contact notes,
 * under a generated id. Callers add notes through addNote, which picks the list by the note's
 * runtime type. Lookups by name or id search the text list first and then the contact list.
 * Deletion finds the note by id and passes it to RealmDeleter for a cascading delete.
 */
package com.cyratec.luthierlab.model.project.Notes;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmField;

import java.util.ArrayList;

import logging.ErrorLogger;

public class Notes extends RealmObject implements HasId {

    @PrimaryKey
    private String id;

    /**
     * The stored field name is fixed by the annotation, so renaming this Java field leaves the
     * persisted schema name unchanged.
     */
    @RealmField(name = "textNoteRealmList")
    private RealmList<TextNote> textNoteList;

    @RealmField(name = "contactNoteRealmList")
    private RealmList<ContactNote> contactNoteList;

    public Notes(){
        id = ItemIds.generateId();
        textNoteList = new RealmList<>();
        contactNoteList = new RealmList<>();
    }

    /**
     * The copy gets its own id, and each note is rebuilt through its own copy constructor, so the
     * new Notes shares no note objects with the source while keeping the list order.
     */
    public Notes(Notes notesToCopy){
        id = ItemIds.generateId();
        textNoteList = new RealmList<>();
        contactNoteList = new RealmList<>();

        for (TextNote pm : notesToCopy.getTextNoteList()) {
            TextNote pm2 = new TextNote(pm);
            getTextNoteList().add(pm2);
        }
        for (ContactNote pm : notesToCopy.getContactNoteList()) {
            ContactNote pm2 = new ContactNote(pm);
            getContactNoteList().add(pm2);
        }
    }

    public String getId() {
        return id;
    }

    public RealmList<ContactNote> getContactNoteList() {
        return contactNoteList;
    }

    public RealmList<TextNote> getTextNoteList(){
        return textNoteList;
    }

    /**
     * Only TextNote and ContactNote are kept; any other GenericNote type is logged as an error and
     * dropped instead of being thrown.
     */
    public void addNote(GenericNote genericNote){
        if (genericNote instanceof TextNote){
            textNoteList.add( (TextNote) genericNote);
        } else if (genericNote instanceof ContactNote){
            contactNoteList.add((ContactNote) genericNote);
        } else {
            ErrorLogger.log(new RuntimeException("Unexpected note type: " + genericNote.getClass().getSimpleName()));
        }
    }

    /**
     * Returns a copy of the list of notes
     */
    public ArrayList<GenericNote> getNoteList(){
        ArrayList<GenericNote> list = new ArrayList<>();
        // Text notes come before contact notes in the returned list; the list is new, but the
        // notes in it are the same objects.
        list.addAll(textNoteList);
        list.addAll(contactNoteList);
        return list;
    }

    /**
     * An unknown id makes getNoteById return null, which matches neither branch, so nothing is
     * deleted.
     */
    public void deleteNoteById(String id){
        GenericNote genericNote = getNoteById(id);
        if (genericNote instanceof TextNote){
            RealmDeleter.cascadeDelete((TextNote) genericNote);
        } else if (genericNote instanceof ContactNote) {
            RealmDeleter.cascadeDelete((ContactNote) genericNote);
        }
    }

    /**
     * Returns the first name match, so a text note wins over a contact note with the same name;
     * returns null when neither list matches.
     */
    public GenericNote getNote(String name){
        for (TextNote note : textNoteList){
            if (note.getName().equals(name)){
                return note;
            }
        }
        for (ContactNote note : contactNoteList){
            if (note.getName().equals(name)){
                return note;
            }
        }
        return null;
    }

    /**
     * Uses the same search order as getNote, matching on id instead of name.
     */
    public GenericNote getNoteById(String id){
        for (TextNote note : textNoteList){
            if (note.getId().equals(id)){
                return note;
            }
        }
        for (ContactNote note : contactNoteList){
            if (note.getId().equals(id)){
                return note;
            }
        }
        return null;
    }

    /**
     * Searches the text notes only, so a contact note with this name gives null.
     */
    public TextNote getTextNote(String name){
        for (TextNote textNote : textNoteList){
            if (textNote.getName().equals(name)){
                return textNote;
            }
        }
        return null;
    }
}
