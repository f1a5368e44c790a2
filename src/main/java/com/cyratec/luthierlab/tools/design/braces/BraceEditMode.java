/*
 * Maps the five brace-editor modes to their toolbar button ids and back, restores a mode from a
 * Bundle, and gives each mode a pointer icon. An unknown id or missing state falls back to
 * SELECT_MODE instead of null. saveTo and fromBundle share the "edit_mode" key, so a mode written
 * by one is read back by the other. isDrawing splits the modes into the drawing ones (straight, X,
 * spline) and the two that are not (select, move).
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.PointerIcon;

import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.utils.PointerIconHelper;

import logging.ErrorLogger;

/**
 * Edit modes for the galrilia editor, each tied to the id of the toolbar button that selects it.
 */
enum BraceEditMode {
    SELECT_MODE(R.id.braceModeSelect),
    MOVE_MODE(R.id.braceModeMove),
    STRAIGHT_MODE(R.id.braceModeStraight),
    X_MODE(R.id.braceModeX),
    SPLINE_MODE(R.id.braceModeSpline);

    private final int buttonId;

    /**
     * Built on the first getPointerIcon call and reused afterwards. Each constant is one shared
     * instance, so the icon is kept for every caller, and the Context passed on later calls is
     * ignored.
     */
    private PointerIcon cachedPointerIcon;

    BraceEditMode(int buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * Linear search over values(). An id that matches no mode is logged and yields SELECT_MODE
     * rather than null.
     */
    static BraceEditMode fromButtonId(int buttonId) {
        for (BraceEditMode mode: values()) {
            if (buttonId == mode.buttonId) {
                return mode;
            }
        }
        ErrorLogger.log(new RuntimeException("getMode: no match for buttonId: " + buttonId));
        return SELECT_MODE;
    }

    /**
     * Checks against the same id that SELECT_MODE is tied to, without a lookup.
     */
    static boolean isSelectButton(int buttonId) {
        return buttonId == R.id.braceModeSelect;
    }

    /**
     * A null bundle, or one with no "edit_mode" entry, yields SELECT_MODE.
     */
    static BraceEditMode fromBundle(Bundle bundle) {
        BraceEditMode mode = null;
        if (bundle != null) {
            mode = (BraceEditMode) bundle.getSerializable("edit_mode");
        }
        return mode == null ? SELECT_MODE : mode;
    }

    int getButtonId() {
        return buttonId;
    }

    /**
     * PointerIcon needs API 24. Move mode uses the system grab icon, and the other modes use icons
     * made by PointerIconHelper.
     */
    @TargetApi(24)
    public PointerIcon getPointerIcon(Context context) {
        if (cachedPointerIcon == null) {
            switch (this) {
                case SELECT_MODE:
                    cachedPointerIcon = PointerIconHelper.createPointerIcon(context, PointerIconHelper.PointerType.TYPE_BRACE_SELECT_MODE);
                    break;
                case MOVE_MODE:
                    cachedPointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_GRAB);
                    break;
                case STRAIGHT_MODE:
                    cachedPointerIcon = PointerIconHelper.createPointerIcon(context, PointerIconHelper.PointerType.TYPE_DRAW_STRAIGHT_BRACE);
                    break;
                case X_MODE:
                    cachedPointerIcon = PointerIconHelper.createPointerIcon(context, PointerIconHelper.PointerType.TYPE_DRAW_X_BRACE);
                    break;
                case SPLINE_MODE:
                    cachedPointerIcon = PointerIconHelper.createPointerIcon(context, PointerIconHelper.PointerType.TYPE_DRAW_SPLINE_BRACE);
                    break;
                default:
                    ErrorLogger.log(new RuntimeException("getPointerIcon: unexpected value: " + name()));
                    cachedPointerIcon = PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT);
                    break;
            }
        }
        return cachedPointerIcon;
    }

    boolean isDrawing() {
        return this != MOVE_MODE && this != SELECT_MODE;
    }

    public void saveTo(Bundle bundle) {
        bundle.putSerializable("edit_mode", this);
    }
}
