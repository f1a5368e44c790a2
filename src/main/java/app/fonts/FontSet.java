/*
 * TreeSet of TitledSource ordered by case-insensitive name; hasName and findByName throw unless a
 * subclass overrides them.
 */
package app.fonts;

import java.util.TreeSet;

public class FontSet extends TreeSet<TitledSource>
{
    public FontSet()
    {
        new TitledSource();
    }

    boolean hasName(String name)
    {
        throw null;
    }

    TitledSource findByName(String name)
    {
        throw null;
    }
}
