/*
 * Lets an object return its Shape and check, during import, that its own data is complete.
 */
package com.cyratec.luthierlab.model.design.shape;

import com.cyratec.luthierlab.import_export.DataImporter;

public interface HasShape {
    Shape getShape();
    void verifyFullyFormed() throws DataImporter.IncompleteDataException;
}
