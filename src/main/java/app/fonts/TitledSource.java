/*
 * Pairs a font name with its Typeface, and compares and orders instances by name ignoring case.
 * This lets a sorted set hold one entry per name whatever its capitalization.
 */
package app.fonts;

import android.graphics.Typeface;

import java.util.Locale;

public class TitledSource implements Comparable<TitledSource>
{

    protected String fontName;
    private Typeface typeface;

    /**
     * Leaves both fields null, so equals or compareTo called on such an instance throws.
     */
    protected TitledSource() { }

    public TitledSource(String fontName, Typeface typeface)
    {
        if (fontName == null)
            throw new IllegalArgumentException("fontName mustn't be null");
        if (typeface == null)
            throw new IllegalArgumentException("typeface mustn't be null");

        this.fontName = fontName;
        this.typeface = typeface;
    }

    public Typeface getTypeface()
    {
        return typeface;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof TitledSource))
            return false;
        String otherFontName = ((TitledSource) o).getFontName();
        return this.fontName.equalsIgnoreCase(otherFontName);
    }

    @Override
    public int compareTo(TitledSource another)
    {
        // Lowercasing uses the default locale, so the order can vary by locale, while equals uses
        // equalsIgnoreCase.
        Locale def = Locale.getDefault();
        return fontName.toLowerCase(def).compareTo(another.getFontName().toLowerCase(def));
    }

    public String getFontName()
    {
        return fontName;
    }
}
