/*
 * Fails import with IncompleteDataException, naming the receiver's class, when a HasShape receiver
 * returns a null shape.
 */
package com.cyratec.luthierlab.model.design.shape;

import com.cyratec.luthierlab.import_export.DataImporter;

public final class ShapeVerifier {
    public static void verifyShape(HasShape receiver) throws DataImporter.IncompleteDataException {
        if (receiver.getShape() == null) {
            throw new DataImporter.IncompleteDataException(receiver.getClass(), "shape is null");
        }
    }

}
