/*
 * Contract for showing a note as a card: icon, titles, id, sample.
 */
package com.cyratec.luthierlab.model.project.Notes;

public interface GenericNote {

    int getCardIcon();

    int getEmptyCardTitle();

    String getId();

    String getName();

    String getSample();

}
