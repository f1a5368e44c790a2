/*
 * Finds where a new brace's end should snap onto an existing brace in one pattern.
 */
package app.galrilia.tool;

import com.cyratec.luthierlab.model.design.Galrilia.Brace;
import com.cyratec.luthierlab.model.design.Galrilia.GalriliaPattern;
import com.cyratec.luthierlab.model.design.Galrilia.StraightBrace;
import com.cyratec.luthierlab.model.design.Galrilia.XBrace;

import help.HelpActivity;

public class SnapFinder {
    private final GalriliaPattern pattern;

    public SnapFinder(GalriliaPattern pattern) {
        this.pattern = pattern;
    }

    private static boolean sameBrace(Brace skip, Brace brace) {
        return skip != null && brace.getId().equals(skip.getId());
    }

    /**
     * Returns rect unchanged when the snap preference is off or nothing is near; otherwise returns
     * the copy from the first brace whose line meets rect near one of its ends, checking straight
     * braces before X braces. The skip brace, matched by id, is never tested, and a null skip
     * tests all.
     */
    public BraceRect findSnap(BraceRect rect, Brace skip, HelpActivity activity) {
        if (!activity.getPreferences().snapToBrace.get()) return rect;

        for (StraightBrace brace : pattern.getStraightBraceRealmList()) {
            if (sameBrace(skip, brace)) continue;
            BraceRect near = rect.intersectBrace(brace, false);
            if (near != null) return near;
        }

        for (XBrace brace : pattern.getXBraceRealmList()) {
            if (sameBrace(skip, brace)) continue;
            BraceRect near = rect.intersectBrace(brace, false);
            if (near != null) return near;

            // also look along the mirrored part of the brace
            near = rect.intersectBrace(brace, true);
            if (near != null) return near;
        }

        return rect;
    }
}
