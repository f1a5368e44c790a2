/*
 * Splits text into line spans at every \r\n, \r or \n and answers position queries on them. Each
 * span runs from a line's start to just past its break; the first span is flagged as the first
 * line and the trailing span as the last line. The getters look spans up by index or by position
 * and clamp input that is out of range.
 */
package app.text;

import android.text.Spanned;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineIndex implements Serializable {
    /**
     * \r\n is listed first so that a Windows break counts as a single break.
     */
    private static final Pattern newlinePattern = Pattern.compile("\\r\\n|\\r|\\n");
    private final ArrayList<LineSpan> lines;
    /**
     * One more than the number of breaks found; it is zero only for null text.
     */
    private int lineCount;

    // Index Spanned text marked by any newline character into a position list.
    public LineIndex(Spanned text) {
        lineCount = 0;
        lines = new ArrayList<>();
        if (text != null) {
            int startPos = 0;
            String content = text.toString();
            // Each line runs up to and including its newline.
            lineCount = 1;
            Matcher matcher = newlinePattern.matcher(content);
            while (matcher.find()) {
                lines.add(new LineSpan(startPos, matcher.end(),
                                            lineCount == 1, false));
                startPos = matcher.end();
                lineCount++;
            }
            // Add last line without newline.
            int endPos = content.length();
            // After the loop, lineCount is one more than lines.size(), so the final span is always
            // added, even when it is empty: "a\nb\n" gives 0-2, 2-4 and 4-4.
            if (lines.size() < lineCount) {
                lines.add(new LineSpan(startPos, endPos,
                                            lineCount == 1, true));
            }
        }
    }

    public int getLineEnd(int line) {
        int endPos;
        if (lineCount == 0 || line < 0) {
            endPos = 0;
        } else if (line < lineCount) {
            endPos = lines.get(line).getEnd();
        } else {
            endPos = lines.get(lineCount - 1).getEnd() - 1;
        }
        return endPos;
    }

    public int getLineIndexAt(int pos) {
        int line;
        for (line = 0; line < lineCount; line++) {
            // A position on a break belongs to that line; a position equal to a span's end belongs
            // to the next line.
            if (pos < lines.get(line).getEnd()) {
                break;
            }
        }
        // A position at or past the text end leaves line equal to lineCount, which is clamped to
        // the last line. For null text, lines is empty and the result is -1.
        return Math.min(Math.max(0, line), lines.size() - 1);
    }

    public int getLineStart(int line) {
        int startPos;
        if (lineCount == 0 || line < 0) {
            startPos = 0;
        } else if (line < lineCount) {
            startPos = lines.get(line).getStart();
        } else {
            startPos = lines.get(lineCount - 1).getEnd() - 1;
        }
        return startPos;
    }

    public ArrayList<LineSpan> getLines() {
        return lines;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int line = 1;
        for (LineSpan range : lines) {
            sb.append(line++).append(": ").append(range.getStart()).append("-").
                append(range.getEnd()).append(range.isLastLine() ? "" : ", ");
        }
        return sb.toString();
    }
}
