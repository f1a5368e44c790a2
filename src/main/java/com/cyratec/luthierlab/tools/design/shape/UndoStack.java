/*
 * Keeps a linear undo/redo history of shape and design setting edits: a list of steps plus the
 * index of the last step applied. Each step stores one value for its edit type, and undo or redo
 * swaps that value with the design's current one, so the same entry serves both directions.
 * Boolean settings are read and written through the shape and design flags as 1 or 0, other types
 * through the type's own getValue and setValue. Each write runs in its own Realm transaction.
 * setDesign and setRealm must be called before any other method.
 */
package com.cyratec.luthierlab.tools.design.shape;

import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.tools.design.shape.editor.EditorType.SubEditorType;

import io.realm.Realm;

import java.util.ArrayList;

class UndoStack {

    static class UndoEntry {
        SubEditorType type;
        /**
         * 1 or 0 for boolean settings, otherwise the type's own value; it is overwritten with the
         * current value on each undo or redo.
         */
        float value;

        UndoEntry(SubEditorType type, float value) {
            this.type = type;
            this.value = value;
        }

        SubEditorType getType() {
            return type;
        }

        float getValue() {
            return value;
        }

        void setValue(float value) {
            this.value = value;
        }
    }

    Design design;
    Realm realm;
    /**
     * Position of the last applied step: -1 means there is nothing to undo, and any steps after it
     * are redo steps.
     */
    int index = -1;
    ArrayList<UndoEntry> steps = new ArrayList<>();

    private void clearRedoSteps() {
        // Drops every redo step; with index at -1 this empties the list.
        steps.subList(index + 1, steps.size()).clear();
    }

    private float currentValue(SubEditorType type) {
        // Returns 1 or 0 for the six boolean settings and -1 for any other type; callers use the
        // -1 to choose the getValue/setValue path.
        switch (type) {

            case CUT_AWAY:
                return design.getShape().isTrebleCutAway() ? 1 : 0;
            case SPLIT_CIRCLES:
                return design.getShape().isSplitCircles() ? 1 : 0;
            case SYMMETRICAL_CUT_AWAY:
                return design.getShape().isSymmetricalCutAway() ? 1 : 0;
            case BASS_CUT_AWAY:
                return design.getShape().isBassCutAway() ? 1 : 0;
            case LEFT_HANDED:
                return design.isLeftHanded() ? 1 : 0;
            case METRIC:
                return design.isMetric() ? 1 : 0;
            default:
                return -1;
        }
    }

    private void applyValue(SubEditorType type, float f, Realm realm) {
        type.setValue(design, f);
    }

    private void revertValue(SubEditorType type, float f, Realm realm) {
        type.setValue(design, f);
    }

    private void applySplitCircles(boolean b, Realm realm) {
        design.getShape().setSplitCircles(b);
    }

    private void applyTrebleCutAway(boolean b, Realm realm) {
        design.getShape().setIsTrebleCutAway(b);
    }

    private void applySymmetricalCutAway(boolean b, Realm realm) {
        design.getShape().setIsSymmetricalCutAway(b);
    }

    private void applyBassCutAway(boolean b, Realm realm) {
        design.getShape().setIsBassCutAway(b);
    }

    private void applyLeftHanded(boolean b, Realm realm) {
        design.setIsLeftHanded(b);
    }

    private void applyMetric(boolean b, Realm realm) {
        design.setIsMetric(b);
    }

    private void applyEdit(SubEditorType type, float f) {

        // Stored flags are 1 or 0, so any positive value means on.
        boolean b = f > 0;

        switch (type) {

            case SPLIT_CIRCLES:
                realm.executeTransaction(r -> applySplitCircles(b, r));
                break;

            case CUT_AWAY:
                realm.executeTransaction(r -> applyTrebleCutAway(b, r));
                break;

            case SYMMETRICAL_CUT_AWAY:
                realm.executeTransaction(r -> applySymmetricalCutAway(b, r));
                break;

            case BASS_CUT_AWAY:
                realm.executeTransaction(r -> applyBassCutAway(b, r));
                break;

            case LEFT_HANDED:
                realm.executeTransaction(r -> applyLeftHanded(b, r));
                break;

            case METRIC:
                realm.executeTransaction(r -> applyMetric(b, r));
                break;
        }
    }

    /**
     * Loops until undo finds index at -1.
     */
    void undoAll() {
        boolean more = true;

        while (more) {
            more = undo();
        }
    }

    void redo() {

        if (steps.size() - 1 > index) {
            SubEditorType type = steps.get(++index).getType();
            float f = steps.get(index).getValue();

            // The step keeps the current value so that it can be reversed later.
            float currentValue = currentValue(type);
            if (currentValue >= 0) {
                steps.get(index).setValue(currentValue);
                applyEdit(type, f);
            } else {

                // store the current value for a later undo
                float value = type.getValue(design);
                steps.get(index).setValue(value);
                realm.executeTransaction(r -> applyValue(type, f, r));
            }
        }
    }

    /**
     * For example, push(CUT_AWAY) with the flag off stores 0 at index 0, and the toggle turns the
     * flag on. Undo then reads 1, moves index to -1, stores 1 and writes off. Redo moves index
     * back to 0, stores 0 and writes on.
     */
    boolean undo() {
        if (index >= 0) {
            SubEditorType type = steps.get(index).getType();

            // The step keeps the current value so that it can be reversed later.
            float currentValue = currentValue(type);

            // index is decremented after the read, so index + 1 below is the step being undone.
            float f = steps.get(index--).getValue();
            if (currentValue >= 0) {
                steps.get(index + 1).setValue(currentValue);
                applyEdit(type, f);
            } else {

                // copy the current value
                float value = type.getValue(design);
                steps.get(index + 1).setValue(value);
                realm.executeTransaction(r -> revertValue(type, f, r));
            }

            return true;
        } else {
            return false;
        }
    }

    boolean isRedoEmpty() {
        return steps.size() - 1 <= index;
    }

    boolean isUndoEmpty() {
        return index == -1;
    }

    void recordChange(SubEditorType type) {

        clearRedoSteps();
        float f = type.getValue(design);

        // A step is added only when the top step has a different type, so a run of same-type
        // changes keeps the value from before the first.
        if (index < 0 || type != steps.get(index).getType()) {
            steps.add(++index, new UndoEntry(type, f));
        }
    }

    void push(SubEditorType type) {

        clearRedoSteps();
        float currentValue = currentValue(type);

        // Unlike recordChange, this always adds a step, and it stores the currentValue reading.
        steps.add(++index, new UndoEntry(type, currentValue));
    }

    void setDesign(Design design) {
        this.design = design;
    }

    void setRealm(Realm realm) {
        this.realm = realm;
    }
}
