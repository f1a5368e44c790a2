/*
 * Enumerates three accuracy modes: accurate, automatic and fast.
 */
package com.cyratec.luthierlab.tools.project.tonegenerator;

public enum AccuracyMode {
    ACCURATE(0),
    AUTOMATIC(1),
    FAST(2);

    AccuracyMode(int value) {}
}
