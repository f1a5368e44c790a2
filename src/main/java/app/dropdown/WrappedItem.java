/*
 * Wraps a TitledSource so it can be listed as a dropdown item labelled with the source's font
 * name.
 */
package app.dropdown;

import app.fonts.TitledSource;

public class WrappedItem extends LabelItem
{
    private final TitledSource source;

    public WrappedItem(TitledSource source)
    {
        // A null source gives an empty label rather than failing.
        super(source == null ? "" : source.getFontName());
        this.source = source;
    }

    public TitledSource getSource()
    {
        return source;
    }
}
