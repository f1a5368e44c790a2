/*
 * Stores a named bracing pattern as a Realm object, with its braces held in three typed lists, one
 * each for straight, X and spline braces. Callers add braces through add, which routes each one by
 * runtime type, and read them back through getBraceList, which merges the lists in a fixed order
 * used for drawing, dumping and bulk deletion. The empty flag is set on construction, by add and
 * by the two delete methods. Copying, mirroring and equality each work list by list.
 */
package com.cyratec.luthierlab.model.design.Galrilia;

import app.outline.OutlineBuilder;

import com.cyratec.luthierlab.model.HasId;
import com.cyratec.luthierlab.model.HasName;
import com.cyratec.luthierlab.model.ItemIds;
import com.cyratec.luthierlab.model.RealmDeleter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.HashSet;

import logging.ErrorLogger;

import shapes.Shape2;

public class GalriliaPattern extends RealmObject implements HasId, HasName {
    public static final String EMPTY_FIELD = "empty";
    public static final String NAME_FIELD = "name";
    @PrimaryKey
    private String id;
    private String name;
    private boolean empty;

    private final RealmList<StraightBrace> straightBraceRealmList;
    private final RealmList<XBrace> xBraceRealmList;
    private final RealmList<SplineBrace> splineBraceRealmList;

    /**
     * Gives each new pattern a fresh id and three empty lists, and marks it empty.
     */
    public GalriliaPattern() {
        id = ItemIds.generateId();
        empty = true;

        straightBraceRealmList = new RealmList<>();
        xBraceRealmList = new RealmList<>();
        splineBraceRealmList = new RealmList<>();
    }

    public GalriliaPattern(String name) {
        this();
        this.name = name;
    }

    /**
     * Copies the name and clones every brace, so the new pattern shares no brace objects with the
     * source and has its own id.
     */
    public GalriliaPattern(GalriliaPattern copyPattern) {
        this();
        this.name = copyPattern.getName();
        deepCopy(copyPattern);
    }

    /**
     * Picks the list by runtime type; a Brace of any other type is logged and not stored.
     */
    public void add(Brace brace) {
        if (brace instanceof StraightBrace) {
            getStraightBraceRealmList().add((StraightBrace)brace);
        }
        else if (brace instanceof XBrace) {
            getXBraceRealmList().add((XBrace)brace);
        }
        else if (brace instanceof SplineBrace) {
            getSplineBraceRealmList().add((SplineBrace)brace);
        }
        else {
            ErrorLogger.logError(new IllegalArgumentException(), "GalriliaPattern.add: Object is not a Brace type: %s", brace.toString());
        }
        empty = false;
    }

    /**
     * Builds the outline with the given flags first, then appends every brace to the same list.
     */
    public ArrayList<Shape2> createGalriliaPatternDrawElements(OutlineBuilder outlineBuilder, int flags) {
        ArrayList<Shape2> drawArray = outlineBuilder.buildOutline(flags);

        for (Brace brace : getBraceList())
            brace.draw(drawArray);

        return drawArray;
    }

    /**
     * Appends copies after any braces already here, keeping each list's order; the existing lists
     * are not cleared.
     */
    public void deepCopy(GalriliaPattern copyPattern) {
        for (StraightBrace straightBrace : copyPattern.getStraightBraceRealmList())
            getStraightBraceRealmList().add(new StraightBrace(straightBrace));

        for (XBrace xBrace : copyPattern.getXBraceRealmList())
            getXBraceRealmList().add(new XBrace(xBrace));

        for (SplineBrace splineBrace : copyPattern.getSplineBraceRealmList())
            getSplineBraceRealmList().add(new SplineBrace(splineBrace));
    }

    /**
     * Each brace is cascade-deleted from Realm with its children, then the pattern is marked empty
     * without recounting.
     */
    public void deleteAllBraces() {
        for (Brace brace : getBraceList())
            RealmDeleter.cascadeDeleteChildren((RealmObject) brace, true);

        empty = true;
    }

    /**
     * An id that matches no brace gives null from getBraceById, which fails every instanceof test
     * and is skipped.
     */
    public void deleteSelectedBraces(HashSet<String> selectedBraces) {
        for (String braceId : selectedBraces) {
            Brace brace = getBraceById(braceId);

            if (brace instanceof StraightBrace)
                RealmDeleter.cascadeDelete((StraightBrace)brace);
            else if (brace instanceof XBrace)
                RealmDeleter.cascadeDelete((XBrace)brace);
            else if (brace instanceof SplineBrace)
                RealmDeleter.cascadeDelete((SplineBrace)brace);
        }

        // Recounted from the list sizes rather than simply set, since some braces may remain.
        empty = isEmpty();
    }

    /**
     * Searches the straight, X and spline lists in that order and returns the first brace whose id
     * matches, or null when none does.
     */
    private Brace getBraceById(String braceId) {
        for (StraightBrace straightBrace : getStraightBraceRealmList())
            if (straightBrace.getId().equals(braceId))
                return straightBrace;

        for (XBrace xBrace : getXBraceRealmList())
            if (xBrace.getId().equals(braceId))
                return xBrace;

        for (SplineBrace splineBrace : getSplineBraceRealmList())
            if (splineBrace.getId().equals(braceId))
                return splineBrace;

        return null;
    }

    /**
     * Prints Java-like source text: a case label from the upper-cased name, one statement per
     * brace, then break.
     */
    public void dumpBrace() {
        System.out.println("case " + getName().toUpperCase() + ":");

        for (Brace brace : getBraceList())
            brace.dumpBrace();

        System.out.println("    break;");
    }

    @Override
    public boolean equals(Object other) {
        // Null and other types give false; id and name are not compared, so a deep copy can equal
        // its source when the brace types ignore ids, as SplineBrace does.
        if (! (other instanceof GalriliaPattern))
            return false;

        GalriliaPattern otherPattern = (GalriliaPattern)other;

        if (otherPattern == this)
            return true;

        return getStraightBraceRealmList().equals(otherPattern.getStraightBraceRealmList()) &&
                getXBraceRealmList().equals(otherPattern.getXBraceRealmList()) &&
                getSplineBraceRealmList().equals(otherPattern.getSplineBraceRealmList());
    }

    /**
     * Builds a new list on each call, straight braces first, then X, then spline; drawing and
     * dumping follow this order.
     */
    public ArrayList<Brace> getBraceList() {
        ArrayList<Brace> braceArray = new ArrayList<>();

        braceArray.addAll(getStraightBraceRealmList());
        braceArray.addAll(getXBraceRealmList());
        braceArray.addAll(getSplineBraceRealmList());

        return braceArray;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    private boolean isEmpty() {
        int totalBraces = getStraightBraceRealmList().size() + getXBraceRealmList().size() + getSplineBraceRealmList().size();
        return totalBraces == 0;
    }

    public RealmList<SplineBrace> getSplineBraceRealmList() {
        return splineBraceRealmList;
    }

    public RealmList<StraightBrace> getStraightBraceRealmList() {
        return straightBraceRealmList;
    }

    public RealmList<XBrace> getXBraceRealmList() {
        return xBraceRealmList;
    }

    @Override
    public void setName(String boxName) {
        this.name = boxName;
    }

    /**
     * Mirrors every brace through its own swapLeftRight; for spline braces that negates each x.
     */
    public void swapLeftRight() {
        for (StraightBrace straightBrace : getStraightBraceRealmList())
            straightBrace.swapLeftRight();

        for (XBrace xBrace : getXBraceRealmList())
            xBrace.swapLeftRight();

        for (SplineBrace splineBrace : getSplineBraceRealmList())
            splineBrace.swapLeftRight();
    }

    /**
     * Unlike the outline overload, clears the caller's list and adds only brace shapes, returning
     * that same list object.
     */
    public ArrayList<Shape2> createGalriliaPatternDrawElements(ArrayList<Shape2> drawArray) {
        drawArray.clear();

        for (Brace brace : getBraceList())
            brace.draw(drawArray);

        return drawArray;
    }
}
