package com.onegravity.rteditor;

import richtext.RichTextKey;

/*
 * Stand-in for the RTToolbarListener interface of the 1gravity Android-RTEditor library, which is
 * not served by Maven Central. A toolbar reports the effect the user picked through it; RTManager
 * implements it and applies the effect to the selection of the active editor.
 */
public interface RTToolbarListener {

    /**
     * A null or false value takes the effect away from the selection.
     */
    <V> void onEffectSelected(RichTextKey<V> effect, V value);
}
