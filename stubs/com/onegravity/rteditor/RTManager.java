package com.onegravity.rteditor;

import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

import app.fonts.TitledSource;
import richtext.RichTextKey;

/*
 * Stand-in for RTManager of the 1gravity Android-RTEditor library, which is not served by Maven
 * Central. It joins the formatting toolbars to the rich text editors: an effect picked on a toolbar
 * goes to the selection of the active editor (the one focused last), and the formatting at that
 * editor's selection is shown on every toolbar. It also shows or hides the toolbars and passes on
 * undo and redo.
 */
public class RTManager implements RTToolbarListener, RTEditText.EditorListener {

    /**
     * AUTOMATIC shows the toolbars while an editor has the focus.
     */
    public enum ToolbarVisibility {
        AUTOMATIC, SHOW, HIDE
    }

    private static final String KEY_TOOLBAR_VISIBILITY = "RTManager.toolbarVisibility";

    private final RTApi api;
    private final List<RTToolbar> toolbars = new ArrayList<>();
    private final List<RTEditText> editors = new ArrayList<>();
    private RTEditText activeEditor;
    private ToolbarVisibility toolbarVisibility = ToolbarVisibility.AUTOMATIC;

    public RTManager(RTApi api, Bundle savedInstanceState) {
        this.api = api;
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TOOLBAR_VISIBILITY)) {
            toolbarVisibility = ToolbarVisibility.valueOf(savedInstanceState.getString(KEY_TOOLBAR_VISIBILITY));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TOOLBAR_VISIBILITY, toolbarVisibility.name());
    }

    /**
     * Lets go of the toolbars and editors; isSaved tells a final close from a recreation.
     */
    public void onDestroy(boolean isSaved) {
        // Unlike the library's RTManager, which uses isSaved to decide whether the editors' media
        // files are deleted, this stub ignores isSaved: it only detaches the toolbars and editors
        // and forgets the active editor.
        for (RTToolbar toolbar : toolbars) {
            toolbar.removeToolbarListener();
        }
        for (RTEditText editor : editors) {
            editor.unregister();
        }
        toolbars.clear();
        editors.clear();
        activeEditor = null;
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbars.add(toolbar);
        toolbar.setToolbarListener(this);
        toolbar.setToolbarContainer(toolbarContainer);
        updateToolbarVisibility();
        if (activeEditor != null) {
            updateToolbar(toolbar, activeEditor);
        }
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
        editor.register(this, api, useRichTextEditing);
        if (activeEditor == null || editor.hasFocus()) {
            activeEditor = editor;
        }
        updateToolbarVisibility();
        updateToolbars();
    }

    public void setToolbarVisibility(ToolbarVisibility toolbarVisibility) {
        this.toolbarVisibility = toolbarVisibility;
        updateToolbarVisibility();
    }

    public void onUndo() {
        if (activeEditor != null) {
            activeEditor.undo();
        }
    }

    public void onRedo() {
        if (activeEditor != null) {
            activeEditor.redo();
        }
    }

    @Override
    public <V> void onEffectSelected(RichTextKey<V> effect, V value) {
        if (activeEditor != null) {
            activeEditor.applyEffect(effect, value);
        }
    }

    @Override
    public void onSelectionChanged(RTEditText editor, int start, int end) {
        if (editor == activeEditor) {
            updateToolbars();
        }
    }

    @Override
    public void onTextChanged(RTEditText editor) {
        if (editor == activeEditor) {
            updateToolbars();
        }
    }

    @Override
    public void onFocusChanged(RTEditText editor, boolean focused) {
        if (focused) {
            activeEditor = editor;
            updateToolbars();
        }
        updateToolbarVisibility();
    }

    private void updateToolbarVisibility() {
        boolean editing = false;
        for (RTEditText editor : editors) {
            editing |= editor.hasFocus();
        }
        boolean visible = toolbarVisibility == ToolbarVisibility.SHOW
                || (toolbarVisibility == ToolbarVisibility.AUTOMATIC && editing);
        for (RTToolbar toolbar : toolbars) {
            toolbar.getToolbarContainer().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateToolbars() {
        if (activeEditor == null) {
            return;
        }
        for (RTToolbar toolbar : toolbars) {
            updateToolbar(toolbar, activeEditor);
        }
    }

    /**
     * Shows the formatting at the editor's selection: what typed text gets at a caret.
     */
    private void updateToolbar(RTToolbar toolbar, RTEditText editor) {
        toolbar.setBold(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.BOLD)));
        toolbar.setItalic(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.ITALIC)));
        toolbar.setUnderline(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.UNDERLINE)));
        toolbar.setStrikethrough(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.STRIKETHROUGH)));
        toolbar.setSuperscript(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.SUPERSCRIPT)));
        toolbar.setSubscript(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.SUBSCRIPT)));
        toolbar.setBullet(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.BULLET)));
        toolbar.setNumber(Boolean.TRUE.equals(editor.getEffectValue(RichTextKey.NUMBER)));

        Layout.Alignment alignment = editor.getEffectValue(RichTextKey.ALIGNMENT);
        toolbar.setAlignment(alignment != null ? alignment : Layout.Alignment.ALIGN_NORMAL);

        TitledSource font = editor.getEffectValue(RichTextKey.FONT);
        toolbar.setFont(font);
        Integer size = editor.getEffectValue(RichTextKey.FONT_SIZE);
        toolbar.setFontSize(size != null ? size : 0);

        Integer fontColor = editor.getEffectValue(RichTextKey.FONT_COLOR);
        if (fontColor != null) {
            toolbar.setFontColor(fontColor);
        } else {
            toolbar.removeFontColor();
        }
        Integer bgColor = editor.getEffectValue(RichTextKey.BG_COLOR);
        if (bgColor != null) {
            toolbar.setBGColor(bgColor);
        } else {
            toolbar.removeBGColor();
        }
    }
}
