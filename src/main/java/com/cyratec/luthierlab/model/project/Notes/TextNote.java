/*
 * Holds a named note whose body is an HTML string, with a newly generated id for every
 * construction, including copies. It supplies a card icon and an empty-title string resource for
 * display. The body is exposed through getSample and toString and written out by
 * writeNoteToStream.
 */
package com.cyratec.luthierlab.model.project.Notes;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class TextNote extends RealmObject implements HasId, HasName, GenericNote {

    @PrimaryKey
    private String id;

    private String name;
    private String html;

    /**
     * Realm needs a public no-argument constructor; name and html stay null here.
     */
    public TextNote(){
        id = ItemIds.generateId();
    }

    public TextNote(String _name, String _html){
        id = ItemIds.generateId();
        name = _name;
        html = _html;
    }

    /**
     * The copy gets a new id, so it can be stored next to the original without a primary key
     * clash.
     */
    public TextNote(TextNote textNote){
        id = ItemIds.generateId();
        name = textNote.name;
        html = textNote.html;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getCardIcon() {
        return R.drawable.ic_format_align_left_black_24dp;
    }

    @Override
    public int getEmptyCardTitle() {
        return R.string.note_no_title;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSample(){
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString(){
        return html;
    }

    /**
     * Appends the raw HTML with no separator; the caller owns the writer and must flush or close
     * it.
     */
    public void writeNoteToStream(OutputStreamWriter writer) throws IOException {
        writer.append(getSample());
    }
}
