package app.text;

public class LineSpan extends TextRange {
    private final boolean firstLine;
    private final boolean lastLine;

    public LineSpan(int start, int end, boolean firstLine, boolean lastLine) {
        super(start, end);
        this.firstLine = firstLine;
        this.lastLine = lastLine;
    }

    public boolean isFirstLine() {
        return firstLine;
    }

    public boolean isLastLine() {
        return lastLine;
    }

    // Tests if this line overlaps the given text range. A collapsed range at the
    // line end only counts for the last line.
    public boolean overlaps(TextRange range) {
        if (range == null) {
            return false;
        }
        if (range.isCollapsed()) {
            // The line end is exclusive for a caret, except on the last line, where a caret placed
            // at the very end still belongs to it.
            boolean withinLineRange = range.getStart() >= getStart() && range.getEnd() < getEnd();
            boolean atRangeStart = range.getStart() >= getStart() && range.getEnd() <= getEnd();
            return withinLineRange || (atRangeStart && lastLine);
        }
        // This is a half-open interval test, so ranges that only touch at an edge do not overlap.
        return Math.max(getStart(), range.getStart()) < Math.min(getEnd(), range.getEnd());
    }
}
