/*
 * Describes the body-outline editor's controls. Each EditorType groups the SubEditorType controls
 * for one part of a design: the ruler, the sound hole, the upper, waist and lower circles, and the
 * treble and bass cutaways. A *_SPLIT variant is used when a part has separate top/bottom or
 * left/right diameters. Each SubEditorType holds its UI resource ids and fixed min/max, plus three
 * parallel switches: getValue reads a number from the Design's Shape, constrainValue passes a
 * proposed number through the Shape's constraints for that part, and setValue writes it back
 * unchecked. All three must map a constant to the same stored field, including the left/right swap
 * for left-handed designs.
 */
package com.cyratec.luthierlab.tools.design.shape.editor;

import androidx.annotation.Keep;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.design.Design;
import com.cyratec.luthierlab.model.design.shape.Shape;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAway;
import com.cyratec.luthierlab.model.design.shape.cutaway.CutAwayFieldType;
import com.cyratec.luthierlab.model.design.shape.ruler.Ruler;
import com.cyratec.luthierlab.model.design.shape.soundHole.SoundHole;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.LowerCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.UpperCircle;
import com.cyratec.luthierlab.model.design.shape.xxxCircle.WaistCircle;

import io.realm.RealmObject;

import logging.ErrorLogger;

import java.util.ArrayList;

/**
 * Each constant stores its sub-editors in the order they are listed, and getSubEditorTypes returns
 * them in that order.
 */
public enum EditorType {
    /**
     * The constructor is picked by argument count: the ruler and sound hole list two sub-editors,
     * and the circle and cutaway groups list three or four.
     */
    RULER(
            SubEditorType.LENGTH,
            SubEditorType.NECK_FLAT),
    SOUND_HOLE(
            SubEditorType.SOUNDHOLE_DIAMETER,
            SubEditorType.SOUNDHOLE_OFFSET),
    UPPER_CIRCLE(
            SubEditorType.UPPER_WIDTH,
            SubEditorType.UPPER_DIAMETER,
            SubEditorType.UPPER_OFFSET),
    /**
     * The split form replaces the single diameter with a top and a bottom diameter and keeps width
     * and offset, giving four entries. The same pattern holds for LOWER_CIRCLE_SPLIT and
     * WAIST_CIRCLE_SPLIT.
     */
    UPPER_CIRCLE_SPLIT(
            SubEditorType.UPPER_WIDTH,
            SubEditorType.UPPER_TOP_DIAMETER,
            SubEditorType.UPPER_BOTTOM_DIAMETER,
            SubEditorType.UPPER_OFFSET),
    LOWER_CIRCLE(
            SubEditorType.LOWER_WIDTH,
            SubEditorType.LOWER_DIAMETER,
            SubEditorType.LOWER_OFFSET),
    LOWER_CIRCLE_SPLIT(
            SubEditorType.LOWER_WIDTH,
            SubEditorType.LOWER_TOP_DIAMETER,
            SubEditorType.LOWER_BOTTOM_DIAMETER,
            SubEditorType.LOWER_OFFSET),
    WAIST_CIRCLE(
            SubEditorType.WAIST_WIDTH,
            SubEditorType.WAIST_DIAMETER,
            SubEditorType.WAIST_OFFSET),
    WAIST_CIRCLE_SPLIT(
            SubEditorType.WAIST_WIDTH,
            SubEditorType.WAIST_TOP_DIAMETER,
            SubEditorType.WAIST_BOTTOM_DIAMETER,
            SubEditorType.WAIST_OFFSET),
    /**
     * A cut group has depth, diameter and offset. Its split form swaps the one diameter for left
     * and right diameters.
     */
    TREBLE_CUT_AWAY_CUT(
            SubEditorType.TREBLE_CUT_DEPTH,
            SubEditorType.TREBLE_CUT_DIAMETER,
            SubEditorType.TREBLE_CUT_OFFSET),
    TREBLE_CUT_AWAY_CUT_SPLIT(
            SubEditorType.TREBLE_CUT_DEPTH,
            SubEditorType.TREBLE_CUT_LEFT_DIAMETER,
            SubEditorType.TREBLE_CUT_RIGHT_DIAMETER,
            SubEditorType.TREBLE_CUT_OFFSET),
    /**
     * Edge groups have no depth, so the plain edge has two entries and the split edge has three.
     */
    TREBLE_CUT_AWAY_EDGE(
            SubEditorType.TREBLE_EDGE_DIAMETER,
            SubEditorType.TREBLE_EDGE_OFFSET),
    TREBLE_CUT_AWAY_EDGE_SPLIT(
            SubEditorType.TREBLE_EDGE_LEFT_DIAMETER,
            SubEditorType.TREBLE_EDGE_RIGHT_DIAMETER,
            SubEditorType.TREBLE_EDGE_OFFSET),
    BASS_CUT_AWAY_CUT(
            SubEditorType.BASS_CUT_DEPTH,
            SubEditorType.BASS_CUT_DIAMETER,
            SubEditorType.BASS_CUT_OFFSET),
    BASS_CUT_AWAY_EDGE(
            SubEditorType.BASS_EDGE_DIAMETER,
            SubEditorType.BASS_EDGE_OFFSET),
    BASS_CUT_AWAY_CUT_SPLIT(
            SubEditorType.BASS_CUT_DEPTH,
            SubEditorType.BASS_CUT_LEFT_DIAMETER,
            SubEditorType.BASS_CUT_RIGHT_DIAMETER,
            SubEditorType.BASS_CUT_OFFSET),
    BASS_CUT_AWAY_EDGE_SPLIT(
            SubEditorType.BASS_EDGE_LEFT_DIAMETER,
            SubEditorType.BASS_EDGE_RIGHT_DIAMETER,
            SubEditorType.BASS_EDGE_OFFSET);


    /**
     * Filled only by the constructors below, once per constant at enum initialisation, and shared
     * by every user of that constant.
     */
    private final ArrayList<SubEditorType> subEditorTypes = new ArrayList<>();

    /**
     * The base constructor. The longer constructors chain to it first, so the first two arguments
     * always come before any later ones in the list.
     */
    EditorType(SubEditorType subEditorType1, SubEditorType subEditorType2) {
        subEditorTypes.add(subEditorType1);
        subEditorTypes.add(subEditorType2);
    }

    /**
     * Appends the third sub-editor after the two added by the chained constructor, for example
     * UPPER_WIDTH, UPPER_DIAMETER, UPPER_OFFSET.
     */
    EditorType(SubEditorType subEditorType1, SubEditorType subEditorType2, SubEditorType subEditorType3) {
        this(subEditorType1, subEditorType2);
        subEditorTypes.add(subEditorType3);
    }

    /**
     * Used by the split groups. Chaining fixes the order as width, first diameter, second
     * diameter, offset; for a split edge group it is left diameter, right diameter, offset.
     */
    EditorType(SubEditorType subEditorType1, SubEditorType subEditorType2, SubEditorType subEditorType3, SubEditorType subEditorType4) {
        this(subEditorType1, subEditorType2);
        subEditorTypes.add(subEditorType3);
        subEditorTypes.add(subEditorType4);
    }

    /**
     * Returns the enum's own list, not a copy. A caller that adds or removes entries changes it
     * for every later user of this constant.
     */
    public ArrayList<SubEditorType> getSubEditorTypes() {
        return subEditorTypes;
    }

    /**
     * A single editable value (or one of the trailing option constants) within an editor group.
     * The same constant can appear in several groups: UPPER_WIDTH and UPPER_OFFSET appear in both
     * UPPER_CIRCLE and UPPER_CIRCLE_SPLIT.
     */
    public enum SubEditorType {
        LENGTH(R.string.length,R.string.length, R.drawable.ic_length_down_thin_black_24dp,9,22,R.id.length, "length"),
        NECK_FLAT(R.string.neck_flat,R.string.neck_flat, R.drawable.ic_width_thin_black_24dp,0,3,R.id.neck_flat, "neckFlat"),

        /**
         * The eighth argument marks a radius editor. Every diameter-type constant passes true
         * here, and width, offset, depth and length constants leave it false through the
         * seven-argument constructor.
         */
        SOUNDHOLE_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,0,6,R.id.sound_hole_diameter, "soundHole radius",  true, false),
        SOUNDHOLE_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_down_thin_black_24dp,0,10,R.id.sound_hole_offset, "soundHole offset"),

        UPPER_WIDTH(R.string.width,R.string.width, R.drawable.ic_width_thin_black_24dp,4.5f,13,R.id.upper_width, "upperCircle width"),
        UPPER_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,1,13,R.id.upper_diameter, "upperCircle radius",  true, false),
        /**
         * The ninth argument marks a split-circle editor. It is true only for the top/bottom and
         * left/right diameters, which appear only in the *_SPLIT groups.
         */
        UPPER_TOP_DIAMETER(R.string.top_diameter,R.string.dialog_top_diameter, R.drawable.ic_top_diam_thin_black_24dp,1,13,R.id.upper_top_diameter, "upperCircle topRadius",  true,  true),
        UPPER_BOTTOM_DIAMETER(R.string.bottom_diameter,R.string.dialog_bottom_diameter, R.drawable.ic_bot_diam_thin_black_24dp,1,16,R.id.upper_bottom_diameter, "upperCircle bottomRadius",  true, true),
        UPPER_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_down_thin_black_24dp,0, 1,R.id.upper_offset, "upperCircle offset"),

        LOWER_WIDTH(R.string.width,R.string.width, R.drawable.ic_width_thin_black_24dp,5,18,R.id.lower_width, "lowerCircle width"),
        LOWER_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,1,20,R.id.lower_diameter, "lowerCircle radius",  true, false),
        LOWER_TOP_DIAMETER(R.string.top_diameter,R.string.dialog_top_diameter, R.drawable.ic_top_diam_thin_black_24dp,1,20,R.id.lower_top_diameter, "lowerCircle topRadius",  true, true),
        LOWER_BOTTOM_DIAMETER(R.string.bottom_diameter,R.string.dialog_bottom_diameter, R.drawable.ic_bot_diam_thin_black_24dp,1,20,R.id.lower_bottom_diameter, "lowerCircle bottomRadius",  true, true),
        LOWER_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_thin_black_24dp,0,1.5f,R.id.lower_offset, "lowerCircle offset"),

        TREBLE_CUT_DEPTH(R.string.depth,R.string.depth, R.drawable.ic_offset_down_thin_black_24dp,.5f,4,R.id.cut_away_cut_depth, "trebleCut depth"),
        TREBLE_CUT_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_diameter, "trebleCut diameter",  true,  false),
        TREBLE_CUT_LEFT_DIAMETER(R.string.left,R.string.dialog_left_diameter, R.drawable.ic_left_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_left_diameter, "trebleCut leftDiameter",  true, true),
        TREBLE_CUT_RIGHT_DIAMETER(R.string.right,R.string.dialog_right_diameter, R.drawable.ic_right_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_right_diameter, "trebleCut rightDiameter", true, true),
        TREBLE_CUT_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_width_thin_black_24dp,0,4,R.id.cut_away_cut_offset, "trebleCut offset"),

        /**
         * Edge diameters have a minimum of 0.01 rather than 0, so the fixed range never includes a
         * zero diameter.
         */
        TREBLE_EDGE_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_diameter, "trebleEdge diameter",  true,  false),
        TREBLE_EDGE_LEFT_DIAMETER(R.string.left,R.string.dialog_left_diameter, R.drawable.ic_left_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_left_diameter, "trebleEdge leftDiameter",  true, true),
        TREBLE_EDGE_RIGHT_DIAMETER(R.string.right,R.string.dialog_right_diameter, R.drawable.ic_right_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_right_diameter, "trebleEdge rightDiameter", true, true),
        TREBLE_EDGE_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_thin_black_24dp,0.1f,5,R.id.cut_away_edge_offset, "trebleEdge offset"),

        // The bass side is mirrored: its right editor uses the left view and field, and vice versa.
        BASS_CUT_DEPTH(R.string.depth,R.string.depth, R.drawable.ic_offset_down_thin_black_24dp,.5f,4,R.id.cut_away_cut_depth, "bassCut depth"),
        BASS_CUT_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_diameter, "bassCut diameter",  true, false),
        BASS_CUT_RIGHT_DIAMETER(R.string.right,R.string.dialog_right_diameter, R.drawable.ic_right_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_left_diameter, "bassCut leftDiameter",  true, true),
        BASS_CUT_LEFT_DIAMETER(R.string.left,R.string.dialog_left_diameter, R.drawable.ic_left_diameter_thin_black_24dp,.5f,6,R.id.cut_away_cut_right_diameter, "bassCut rightDiameter",true, true),
        BASS_CUT_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_width_thin_black_24dp,0,4,R.id.cut_away_cut_offset, "bassCut offset"),

        BASS_EDGE_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_diameter, "bassEdge diameter", true,  false),
        BASS_EDGE_RIGHT_DIAMETER(R.string.right,R.string.dialog_right_diameter, R.drawable.ic_right_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_left_diameter, "bassEdge leftDiameter", true, true),
        BASS_EDGE_LEFT_DIAMETER(R.string.left,R.string.dialog_left_diameter, R.drawable.ic_left_diameter_thin_black_24dp,0.01f,6,R.id.cut_away_edge_right_diameter, "bassEdge rightDiameter", true, true),
        BASS_EDGE_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_thin_black_24dp,0.1f,5,R.id.cut_away_edge_offset, "bassEdge offset"),

        WAIST_WIDTH(R.string.width,R.string.width, R.drawable.ic_width_thin_black_24dp,3,14,R.id.waist_width, "waistCircle width"),
        WAIST_DIAMETER(R.string.diameter,R.string.diameter, R.drawable.ic_diameter_thin_black_24dp,1,18,R.id.waist_diameter, "waistCircle radius",  true, false),
        WAIST_TOP_DIAMETER(R.string.top_diameter,R.string.dialog_top_diameter, R.drawable.ic_top_diam_thin_black_24dp,1,18,R.id.waist_top_diameter, "waistCircle topRadius", true,  true),
        WAIST_BOTTOM_DIAMETER(R.string.bottom_diameter,R.string.dialog_bottom_diameter, R.drawable.ic_bot_diam_thin_black_24dp, 1,18,R.id.waist_bottom_diameter, "waistCircle bottomRadius",  true,  true),
        WAIST_OFFSET(R.string.offset,R.string.offset, R.drawable.ic_offset_thin_black_24dp,5,17,R.id.waist_offset, "waistCircle offset"),

        /**
         * These trailing constants have zero resource ids and a zero range, and belong to no
         * EditorType group. Among them, only SCALE has a case in the value switches; the rest fall
         * to the default branches.
         */
        SCALE(0,0, 0,0, 0,R.id.waist_offset, ""),
        SPLIT_CIRCLES(0,0, 0,0, 0,R.id.waist_offset, ""),
        CUT_AWAY(0,0, 0,0, 0,R.id.waist_offset, ""),
        SYMMETRICAL_CUT_AWAY(0,0, 0,0, 0,R.id.waist_offset, ""),
        BASS_CUT_AWAY(0,0, 0,0, 0,R.id.waist_offset, ""),
        LEFT_HANDED(0,0, 0,0, 0,R.id.waist_offset, ""),
        METRIC(0,0, 0,0, 0,R.id.waist_offset, "");


        /**
         * String resource for the control's short label. The split diameters use a different
         * description resource than their title.
         */
        private final int titleResId;
        private final int descriptionResId;
        private final int iconResId;


        /**
         * Fixed bounds per constant, exposed through getters. constrainValue does not read them;
         * it applies limits derived from the current Shape instead.
         */
        private final float minValue;
        private final float maxValue;

        /**
         * The layout view id this control is tied to. The treble and bass cutaway constants share
         * the same ids, for example both CUT_DEPTH constants use cut_away_cut_depth.
         */
        private final int viewId;
        private final boolean radiusEditor;
        private final boolean splitCircleEditor;

        /**
         * Short form for plain values: passes false for both flags. Most non-diameter constants
         * use this one.
         */
        SubEditorType(int titleResId, int descriptionResId, int iconResId, float minValue, float maxValue, int viewId_, String realmFieldName) {
            this(titleResId, descriptionResId, iconResId, minValue, maxValue, viewId_, realmFieldName, false, false);
        }

        SubEditorType(int titleResId, int descriptionResId, int iconResId, float minValue, float maxValue, int viewId_, String realmFieldName, boolean radiusEditor) {
            this(titleResId, descriptionResId, iconResId, minValue, maxValue, viewId_, realmFieldName, radiusEditor, false);
        }

        /**
         * The full constructor that the others delegate to. It stores every argument except the
         * field-name string.
         */
        SubEditorType(int titleResId, int descriptionResId, int iconResId, float minValue, float maxValue, int viewId_, String realmFieldName, boolean radiusEditor, boolean splitCircleEditor) {
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.iconResId = iconResId;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.viewId = viewId_;
            this.radiusEditor = radiusEditor;
            this.splitCircleEditor = splitCircleEditor;
        }

        /**
         * Returns a version of value that the current shape accepts, using the constraints object
         * for this constant's part. Values named as diameters are halved before the call, because
         * those limits work on radii, and the result is doubled back. Lengths, widths, offsets and
         * depths are passed unchanged. The result depends on the live Shape, so it should be
         * computed against the same design that setValue will modify.
         */
        public float constrainValue(Design design, float value) {
            // Read once up front. Only the split cutaway cases use it, to pick which stored side
            // the constraint checks.
            boolean isLeftHanded = design.isLeftHanded();
            Shape shape = design.getShape();
            switch (this) {
                case LENGTH:
                    return shape.getRulerConstraints().clampMinLength(value);

                case SCALE:
                    return value;

                case NECK_FLAT:
                    return shape.getRulerConstraints().clampMaxWidth(value);

                case SOUNDHOLE_DIAMETER:
                    // Worked example: a proposed diameter of 4 becomes radius 2. If the sound-hole
                    // limit returned 1.5, the method would return 3.
                    return 2f * shape.getSoundHoleConstraints().clampToWaist(value / 2f);

                case SOUNDHOLE_OFFSET:
                    return shape.getSoundHoleConstraints().clampRadius(value);

                case UPPER_WIDTH:
                    return shape.getUpperConstraints().limitWidth(value);

                case UPPER_DIAMETER:
                    return 2f * shape.getUpperConstraints().limitDiameter(value / 2f);

                case UPPER_TOP_DIAMETER:
                    return 2f * shape.getUpperConstraints().limitTopDiameter(value / 2f);

                case UPPER_BOTTOM_DIAMETER:
                    return 2f * shape.getUpperConstraints().limitRadius(value / 2f);

                case UPPER_OFFSET:
                    return shape.getUpperConstraints().limitOffset(value);

                case LOWER_WIDTH:
                    return shape.getLowerConstraints().limitTopRadius(value);

                case LOWER_DIAMETER:
                    return 2f * shape.getLowerConstraints().limitWidth(value / 2f);

                case LOWER_TOP_DIAMETER:
                    return 2f * shape.getLowerConstraints().limitWaistOffset(value / 2f);

                // The two lower limits are named after each other: limitOffset bounds the bottom
                // radius by the offset, limitBottomRadius bounds the offset by the bottom radius.
                case LOWER_BOTTOM_DIAMETER:
                    return 2f * shape.getLowerConstraints().limitOffset(value / 2f);

                case LOWER_OFFSET:
                    return shape.getLowerConstraints().limitBottomRadius(value);

                case WAIST_WIDTH:
                    return shape.getWaistConstraints().limitWaistWidth(value);

                case WAIST_DIAMETER:
                    return 2f * shape.getWaistConstraints().limitWaistRadius(value / 2f);

                case WAIST_TOP_DIAMETER:
                    return 2f * shape.getWaistConstraints().limitUpperRadius(value / 2f);

                case WAIST_BOTTOM_DIAMETER:
                    return 2f * shape.getWaistConstraints().limitLowerRadius(value / 2f);

                case WAIST_OFFSET:
                    return shape.getWaistConstraints().clampToCircles(value);

                case TREBLE_CUT_DEPTH:
                    // Depth and offset are straight distances, so they go to findCriticalValue
                    // unscaled. The CutAwayFieldType argument tells the cutaway constraints which
                    // stored field is being varied.
                    return shape.getTrebleCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.CUT_DEPTH);

                case TREBLE_CUT_OFFSET:
                    return shape.getTrebleCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.CUT_OFFSET);

                case TREBLE_CUT_DIAMETER:
                    // The non-split cut diameter uses solveCutRadius, not findCriticalValue with a
                    // field type, because one value drives both sides.
                    return 2f * shape.getTrebleCutAwayConstraints().solveCutRadius(value / 2f);

                case TREBLE_CUT_LEFT_DIAMETER:
                    // On a left-handed design the treble left control is checked against the
                    // stored right diameter. This matches getValue and setValue, which read and
                    // write the right field in the same case.
                    CutAwayFieldType cutLeftDiameterType = isLeftHanded ? CutAwayFieldType.CUT_RIGHT : CutAwayFieldType.CUT_LEFT;
                    return 2f * shape.getTrebleCutAwayConstraints().findCriticalValue(value / 2f, cutLeftDiameterType);

                case TREBLE_CUT_RIGHT_DIAMETER:
                    CutAwayFieldType cutRightDiameterType = isLeftHanded ? CutAwayFieldType.CUT_LEFT : CutAwayFieldType.CUT_RIGHT;
                    return 2f * shape.getTrebleCutAwayConstraints().findCriticalValue(value / 2f, cutRightDiameterType);

                case TREBLE_EDGE_OFFSET:
                    return shape.getTrebleCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.EDGE_OFFSET);

                case TREBLE_EDGE_DIAMETER:
                    // As with the cut, the single edge diameter goes through solveEdgeRadius,
                    // halved on the way in and doubled on the way out.
                    return 2f * shape.getTrebleCutAwayConstraints().solveEdgeRadius(value / 2f);

                case TREBLE_EDGE_RIGHT_DIAMETER:
                    CutAwayFieldType edgeRightDiameterType = isLeftHanded ? CutAwayFieldType.EDGE_LEFT : CutAwayFieldType.EDGE_RIGHT;
                    return 2f * shape.getTrebleCutAwayConstraints().findCriticalValue(value / 2f, edgeRightDiameterType);

                case TREBLE_EDGE_LEFT_DIAMETER:
                    CutAwayFieldType edgeDiameterType = isLeftHanded ? CutAwayFieldType.EDGE_RIGHT : CutAwayFieldType.EDGE_LEFT;
                    return 2f * shape.getTrebleCutAwayConstraints().findCriticalValue(value / 2f, edgeDiameterType);

                case BASS_CUT_DEPTH:
                    return shape.getBassCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.CUT_DEPTH);

                case BASS_CUT_OFFSET:
                    return shape.getBassCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.CUT_OFFSET);

                case BASS_CUT_DIAMETER:
                    return 2f * shape.getBassCutAwayConstraints().solveCutRadius(value / 2f);

                case BASS_CUT_RIGHT_DIAMETER:
                    // On top of the mirroring already noted for the bass constants, handedness
                    // flips the side again. A right-handed design checks CUT_LEFT here, and a
                    // left-handed one checks CUT_RIGHT, as setValue does.
                    CutAwayFieldType cutRightDiameterFieldType = isLeftHanded ? CutAwayFieldType.CUT_RIGHT : CutAwayFieldType.CUT_LEFT;
                    return 2f * shape.getBassCutAwayConstraints().findCriticalValue(value / 2f, cutRightDiameterFieldType);

                case BASS_CUT_LEFT_DIAMETER:
                    CutAwayFieldType cutDiameterType = isLeftHanded ? CutAwayFieldType.CUT_LEFT : CutAwayFieldType.CUT_RIGHT;
                    return 2f * shape.getBassCutAwayConstraints().findCriticalValue(value / 2f, cutDiameterType);

                case BASS_EDGE_OFFSET:
                    return shape.getBassCutAwayConstraints().findCriticalValue(value, CutAwayFieldType.EDGE_OFFSET);

                case BASS_EDGE_DIAMETER:
                    return 2f * shape.getBassCutAwayConstraints().solveEdgeRadius(value / 2f);

                case BASS_EDGE_LEFT_DIAMETER:
                    // Same double flip as the cut diameters: a right-handed design checks
                    // EDGE_RIGHT, a left-handed one EDGE_LEFT.
                    CutAwayFieldType cutAwayFieldType = isLeftHanded ? CutAwayFieldType.EDGE_LEFT : CutAwayFieldType.EDGE_RIGHT;
                    return 2f * shape.getBassCutAwayConstraints().findCriticalValue(value / 2f, cutAwayFieldType);

                case BASS_EDGE_RIGHT_DIAMETER:
                    CutAwayFieldType awayFieldType = isLeftHanded ? CutAwayFieldType.EDGE_RIGHT : CutAwayFieldType.EDGE_LEFT;
                    return 2f * shape.getBassCutAwayConstraints().findCriticalValue(value / 2f, awayFieldType);

                // Reached by every constant without a case, such as SPLIT_CIRCLES or METRIC. The
                // exception is only logged, not thrown, and 0 is returned as the constrained
                // value.
                default:
                    ErrorLogger.logException(new RuntimeException("getValue: Unexpected subEditorType: " + this));
                    return 0;
            }
        }

        @Keep
        public boolean isRadiusEditor() {
            return radiusEditor;
        }

        /**
         * Also kept from shrinking. True only for the top/bottom and left/right diameter
         * constants.
         */
        @Keep
        public boolean isSplitCircleEditor() {
            return splitCircleEditor;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getViewId() {
            return viewId;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public int getTitleResId() {
            return titleResId;
        }

        /**
         * Reads the current stored value for this constant from the design's shape. All
         * sub-objects are fetched before the switch, but only the one for the matching case is
         * dereferenced. A null design or shape throws before the switch is reached.
         */
        public float getValue(Design currentDesign) {
            Shape shape = currentDesign.getShape();
            Ruler ruler = shape.getRuler();
            SoundHole soundHole = shape.getSoundHole();
            UpperCircle upperCircle = shape.getUpperCircle();
            WaistCircle waistCircle = shape.getWaistCircle();
            LowerCircle lowerCircle = shape.getLowerCircle();
            CutAway trebleCutAway = shape.getTrebleCutAway();
            CutAway bassCutAway = shape.getBassCutAway();
            boolean isLeftHanded = currentDesign.isLeftHanded();

            switch (this) {
                // SCALE has no stored value of its own, so it reports the ruler length. setValue
                // treats the same number as a scaling request instead.
                case SCALE:
                case LENGTH:
                    return ruler.getLength();

                case NECK_FLAT:
                    return ruler.getNeckFlat();

                case SOUNDHOLE_DIAMETER:
                    return soundHole.getDiameter();

                case SOUNDHOLE_OFFSET:
                    return soundHole.getOffset();

                case UPPER_WIDTH:
                    return upperCircle.getWidth();

                // The non-split diameter shows the top diameter, so after switching from a split
                // editor it displays the top side's value.
                case UPPER_DIAMETER:
                case UPPER_TOP_DIAMETER:
                    return upperCircle.getTopDiameter();

                case UPPER_BOTTOM_DIAMETER:
                    return upperCircle.getBottomDiameter();

                case UPPER_OFFSET:
                    return upperCircle.getOffset();

                case LOWER_WIDTH:
                    return lowerCircle.getWidth();

                case LOWER_DIAMETER:
                case LOWER_TOP_DIAMETER:
                    return lowerCircle.getTopDiameter();

                case LOWER_BOTTOM_DIAMETER:
                    return lowerCircle.getBottomDiameter();

                case LOWER_OFFSET:
                    return lowerCircle.getOffset();

                case WAIST_WIDTH:
                    return waistCircle.getWidth();

                case WAIST_DIAMETER:
                case WAIST_TOP_DIAMETER:
                    return waistCircle.getTopDiameter();

                case WAIST_BOTTOM_DIAMETER:
                    return waistCircle.getBottomDiameter();

                case WAIST_OFFSET:
                    return waistCircle.getOffset();

                case TREBLE_CUT_DEPTH:
                    return trebleCutAway.getCutDepth();

                case TREBLE_CUT_OFFSET:
                    return trebleCutAway.getCutOffset();

                // The single cut diameter reports the stored left diameter, while the single edge
                // diameter below reports the right one.
                case TREBLE_CUT_DIAMETER:
                    return trebleCutAway.getCutLeftDiameter();

                case TREBLE_CUT_LEFT_DIAMETER:
                    // Left-handed designs mirror the treble sides: the left control reads the
                    // right diameter, and the right control reads the left.
                    return isLeftHanded ? trebleCutAway.getCutRightDiameter() : trebleCutAway.getCutLeftDiameter();

                case TREBLE_CUT_RIGHT_DIAMETER:
                    return isLeftHanded ? trebleCutAway.getCutLeftDiameter() : trebleCutAway.getCutRightDiameter();

                case TREBLE_EDGE_OFFSET:
                    return trebleCutAway.getEdgeOffset();

                case TREBLE_EDGE_DIAMETER:
                    return trebleCutAway.getEdgeRightDiameter();

                case TREBLE_EDGE_RIGHT_DIAMETER:
                    return isLeftHanded ? trebleCutAway.getEdgeLeftDiameter() : trebleCutAway.getEdgeRightDiameter();

                case TREBLE_EDGE_LEFT_DIAMETER:
                    return isLeftHanded ? trebleCutAway.getEdgeRightDiameter() : trebleCutAway.getEdgeLeftDiameter();

                case BASS_CUT_DEPTH:
                    return bassCutAway.getCutDepth();

                case BASS_CUT_OFFSET:
                    return bassCutAway.getCutOffset();

                case BASS_CUT_DIAMETER:
                    return bassCutAway.getCutLeftDiameter();

                case BASS_CUT_RIGHT_DIAMETER:
                    // For the bass right control, a right-handed design reads the left diameter
                    // and a left-handed one reads the right. This is the reverse of the treble
                    // mapping.
                    return isLeftHanded ? bassCutAway.getCutRightDiameter() : bassCutAway.getCutLeftDiameter();

                case BASS_CUT_LEFT_DIAMETER:
                    return isLeftHanded ? bassCutAway.getCutLeftDiameter() : bassCutAway.getCutRightDiameter();

                case BASS_EDGE_OFFSET:
                    return bassCutAway.getEdgeOffset();

                case BASS_EDGE_DIAMETER:
                    return bassCutAway.getEdgeRightDiameter();

                case BASS_EDGE_LEFT_DIAMETER:
                    return isLeftHanded ? bassCutAway.getEdgeLeftDiameter() : bassCutAway.getEdgeRightDiameter();

                case BASS_EDGE_RIGHT_DIAMETER:
                    return isLeftHanded ? bassCutAway.getEdgeRightDiameter() : bassCutAway.getEdgeLeftDiameter();

                // Unhandled constants are logged and reported as 0, so a caller cannot tell them
                // apart from a real zero value.
                default:
                    ErrorLogger.logException(new RuntimeException("getValue: Unexpected subEditorType: " + this));
                    return 0;
            }
        }


        /**
         * Writes value straight into the matching field of the design's shape, without range
         * checks or a call to constrainValue. Callers wanting a valid shape should constrain the
         * value first. If the design is a managed Realm object, the write must happen inside a
         * Realm write transaction.
         */
        public void setValue(RealmObject item, float value) {
            // item must be a Design; any other RealmObject causes a ClassCastException here.
            Design currentDesign = (Design) item;
            Shape shape = currentDesign.getShape();
            boolean isLeftHanded = currentDesign.isLeftHanded();

            switch (this) {
                // SCALE does not set one field. It passes the value to scaleDesign on the whole
                // shape.
                case SCALE:
                    shape.scaleDesign(value);
                    break;

                case LENGTH:
                    shape.getRuler().setLength(value);
                    break;

                case NECK_FLAT:
                    shape.getRuler().setNeckFlat(value);
                    break;

                case SOUNDHOLE_DIAMETER:
                    shape.getSoundHole().setDiameter(value);
                    break;

                case SOUNDHOLE_OFFSET:
                    shape.getSoundHole().setOffset(value);
                    break;

                case UPPER_WIDTH:
                    shape.getUpperCircle().setWidth(value);
                    break;

                case UPPER_DIAMETER:
                    // The non-split diameter uses setDiameter rather than the top or bottom
                    // setter, so its effect on both sides is decided by the circle class.
                    shape.getUpperCircle().setDiameter(value);
                    break;

                case UPPER_TOP_DIAMETER:
                    shape.getUpperCircle().setTopDiameter(value);
                    break;

                case UPPER_BOTTOM_DIAMETER:
                    shape.getUpperCircle().setBottomDiameter(value);
                    break;

                case UPPER_OFFSET:
                    shape.getUpperCircle().setOffset(value);
                    break;

                case LOWER_WIDTH:
                    shape.getLowerCircle().setWidth(value);
                    break;

                case LOWER_DIAMETER:
                    shape.getLowerCircle().setDiameter(value);
                    break;

                case LOWER_TOP_DIAMETER:
                    shape.getLowerCircle().setTopDiameter(value);
                    break;

                case LOWER_BOTTOM_DIAMETER:
                    shape.getLowerCircle().setBottomDiameter(value);
                    break;

                case LOWER_OFFSET:
                    shape.getLowerCircle().setOffset(value);
                    break;

                case WAIST_WIDTH:
                    shape.getWaistCircle().setWidth(value);
                    break;

                case WAIST_DIAMETER:
                    shape.getWaistCircle().setDiameter(value);
                    break;

                case WAIST_TOP_DIAMETER:
                    shape.getWaistCircle().setTopDiameter(value);
                    break;

                case WAIST_BOTTOM_DIAMETER:
                    shape.getWaistCircle().setBottomDiameter(value);
                    break;

                case WAIST_OFFSET:
                    shape.getWaistCircle().setOffset(value);
                    break;

                case TREBLE_CUT_DEPTH:
                    shape.getTrebleCutAway().setCutDepth(value);
                    break;

                case TREBLE_CUT_OFFSET:
                    shape.getTrebleCutAway().setCutOffset(value);
                    break;

                case TREBLE_CUT_DIAMETER:
                    // One value for the whole cut. Reading it back later returns only the left
                    // diameter, as in getValue.
                    shape.getTrebleCutAway().setCutDiameter(value);
                    break;

                case TREBLE_CUT_LEFT_DIAMETER:
                    // The branch mirrors getValue and constrainValue for the same constant.
                    // Changing one of the three without the others would make the control show one
                    // side while writing the other.
                    if (isLeftHanded) {
                        shape.getTrebleCutAway().setCutRightDiameter(value);
                    } else {
                        shape.getTrebleCutAway().setCutLeftDiameter(value);
                    }
                    break;

                case TREBLE_CUT_RIGHT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getTrebleCutAway().setCutLeftDiameter(value);
                    } else {
                        shape.getTrebleCutAway().setCutRightDiameter(value);
                    }
                    break;

                case TREBLE_EDGE_OFFSET:
                    shape.getTrebleCutAway().setEdgeOffset(value);
                    break;

                case TREBLE_EDGE_DIAMETER:
                    shape.getTrebleCutAway().setEdgeDiameter(value);
                    break;

                case TREBLE_EDGE_RIGHT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getTrebleCutAway().setEdgeLeftDiameter(value);
                    } else {
                        shape.getTrebleCutAway().setEdgeRightDiameter(value);
                    }
                    break;

                case TREBLE_EDGE_LEFT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getTrebleCutAway().setEdgeRightDiameter(value);
                    } else {
                        shape.getTrebleCutAway().setEdgeLeftDiameter(value);
                    }
                    break;

                case BASS_CUT_DEPTH:
                    shape.getBassCutAway().setCutDepth(value);
                    break;

                case BASS_CUT_OFFSET:
                    shape.getBassCutAway().setCutOffset(value);
                    break;

                case BASS_CUT_DIAMETER:
                    shape.getBassCutAway().setCutDiameter(value);
                    break;

                case BASS_CUT_RIGHT_DIAMETER:
                    // A right-handed design writes the left diameter, and a left-handed one the
                    // right, matching the bass reads in getValue.
                    if (isLeftHanded) {
                        shape.getBassCutAway().setCutRightDiameter(value);
                    } else {
                        shape.getBassCutAway().setCutLeftDiameter(value);
                    }
                    break;

                case BASS_CUT_LEFT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getBassCutAway().setCutLeftDiameter(value);
                    } else {
                        shape.getBassCutAway().setCutRightDiameter(value);
                    }
                    break;

                case BASS_EDGE_OFFSET:
                    shape.getBassCutAway().setEdgeOffset(value);
                    break;

                case BASS_EDGE_DIAMETER:
                    shape.getBassCutAway().setEdgeDiameter(value);
                    break;

                case BASS_EDGE_LEFT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getBassCutAway().setEdgeLeftDiameter(value);
                    } else {
                        shape.getBassCutAway().setEdgeRightDiameter(value);
                    }
                    break;

                case BASS_EDGE_RIGHT_DIAMETER:
                    if (isLeftHanded) {
                        shape.getBassCutAway().setEdgeRightDiameter(value);
                    } else {
                        shape.getBassCutAway().setEdgeLeftDiameter(value);
                    }
                    break;

                // Unknown constants are logged and the design is left unchanged.
                default:
                    ErrorLogger.logException(new RuntimeException("setValue: Unexpected subEditorType: " + this));
            }
        }
    }
}
