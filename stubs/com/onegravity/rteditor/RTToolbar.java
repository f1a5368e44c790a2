package com.onegravity.rteditor;

import android.text.Layout;
import android.view.ViewGroup;

import app.fonts.TitledSource;

/*
 * Stand-in for the RTToolbar interface of the 1gravity Android-RTEditor library
 * (com.onegravity.rteditor), which is not served by Maven Central. It declares what the app's
 * formatting toolbar implements and what RTManager calls on it: the manager hands the toolbar its
 * listener and container, and mirrors the formatting at the editor's selection into it.
 */
public interface RTToolbar {

    /**
     * Tells the toolbars of one manager apart.
     */
    int getId();

    void setToolbarContainer(ViewGroup toolbarContainer);

    /**
     * The view RTManager shows and hides for this toolbar.
     */
    ViewGroup getToolbarContainer();

    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikethrough(boolean enabled);

    void setSuperscript(boolean enabled);

    void setSubscript(boolean enabled);

    void setBullet(boolean enabled);

    void setNumber(boolean enabled);

    void setAlignment(Layout.Alignment alignment);

    /**
     * A null font stands for the editor's own typeface.
     */
    void setFont(TitledSource typeface);

    /**
     * The size is in pixels; zero or less means the text has no size of its own.
     */
    void setFontSize(int size);

    void setFontColor(int color);

    void setBGColor(int color);

    /**
     * The text at the selection has no colour of its own.
     */
    void removeFontColor();

    /**
     * The text at the selection has no background colour.
     */
    void removeBGColor();
}
