/*
 * Declares paired get and set accessors for a project record: its string id and name, a boolean
 * demo flag, linked spectrum analyzer, tone generator, design and notes objects, a RealmList of
 * Chladni albums with an int current-album index, and two strings for treble and bass done check
 * boxes.
 */
package io.realm;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.project.ChladniImages.ChladniAlbum;
import com.cyratec.luthierlab.model.project.Notes.Notes;
import com.cyratec.luthierlab.model.project.SpectrumAnalyzer.SpectrumAnalyzer;
import com.cyratec.luthierlab.model.project.ToneGenerator;

public interface com_cyratec_luthierlab_model_project_ProjectRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isDemoProject();
    public void realmSet$isDemoProject(boolean value);
    public SpectrumAnalyzer realmGet$spectrumAnalyzer();
    public void realmSet$spectrumAnalyzer(SpectrumAnalyzer value);
    public RealmList<ChladniAlbum> realmGet$chladniAlbums();
    public void realmSet$chladniAlbums(RealmList<ChladniAlbum> value);
    /**
     * The index is a plain int with no bound tied to the album list here, so callers must keep it
     * within the list's range.
     */
    public int realmGet$currentChladniAlbumIndex();
    public void realmSet$currentChladniAlbumIndex(int value);
    public ToneGenerator realmGet$toneGenerator();
    public void realmSet$toneGenerator(ToneGenerator value);
    public Design realmGet$design();
    public void realmSet$design(Design value);
    public String realmGet$trebleDoneCheckBoxes();
    public void realmSet$trebleDoneCheckBoxes(String value);
    public String realmGet$bassDoneCheckBoxes();
    public void realmSet$bassDoneCheckBoxes(String value);
    public Notes realmGet$notes();
    public void realmSet$notes(Notes value);
}
