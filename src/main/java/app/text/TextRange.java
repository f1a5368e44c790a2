/*
 * Holds a start and end offset, swapped at construction so that start never exceeds end. A range
 * built from an EditText takes its selection, which may run backwards.
 */
package app.text;

import android.widget.EditText;

import java.io.Serializable;

public class TextRange implements Serializable {
    private int start;
    private int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
        if (start > end) {
            this.end = start;
            this.start = end;
        }
    }

    public int getEnd() {
        return end;
    }

    public boolean isCollapsed() {
        return start == end;
    }

    /**
     * Modifies this range in place and returns it. start is clamped at 0, but end has no upper
     * bound.
     */
    public TextRange expand(int dStart, int dEnd) {
        start = Math.max(0, start - dStart);
        end += dEnd;
        return this;
    }

    public int getStart() {
        return start;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }

    public TextRange(EditText editText) {
        this(editText.getSelectionStart(), editText.getSelectionEnd());
    }
}
