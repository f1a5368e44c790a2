/*
 * Pairs the id of an imported item, stored as name, with the library activity class that should
 * open it.
 */
package com.cyratec.luthierlab.import_export;

import library.LibraryActivity;

class ImportTarget {
    private final String name;
    private final Class<? extends LibraryActivity> targetClass;

    ImportTarget(String name, Class<? extends LibraryActivity> targetClass) {
        this.name = name;
        this.targetClass = targetClass;
    }

    String getName() {
        return name;
    }

    Class<? extends LibraryActivity> getTargetClass() {
        return targetClass;
    }
}
