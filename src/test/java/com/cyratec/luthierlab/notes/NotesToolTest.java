/*
 * Drives the notes tool from the main screen's drawer: text notes written in the rich-text editor,
 * contact notes edited field by field, and a note shared as an HTML file. Each test first calls
 * openNotesTool, which starts the app and stores the main activity that the helpers and notes()
 * read. Notes are added through the floating buttons and a name dialog, edited in their own
 * activity, and brought back with returnFrom before the cards or the project's note list are
 * checked. The stored HTML, the toolbar's checked state and the file written for sharing show what
 * the editor kept.
 */
package com.cyratec.luthierlab.notes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyratec.luthierlab.MainActivity;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.model.project.Notes.ContactNote;
import com.cyratec.luthierlab.model.project.Notes.GenericNote;
import com.cyratec.luthierlab.model.project.Notes.TextNote;
import com.cyratec.luthierlab.support.AppRobot;
import com.cyratec.luthierlab.support.SystemBackShadow;
import com.cyratec.luthierlab.tools.project.notes.editor.ContactEditorActivity;
import com.cyratec.luthierlab.tools.project.notes.editor.TextEditorActivity;

import com.onegravity.rteditor.RTEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import richtext.ContentMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notes tool: text notes with rich text, contact notes, sharing a note as HTML. */
@RunWith(RobolectricTestRunner.class)
public class NotesToolTest {

    /**
     * Set by openNotesTool and null until then, so every helper that reads it needs that call
     * first.
     */
    private MainActivity main;

    private void openNotesTool() {
        main = AppRobot.startApp();
        AppRobot.drawer(main, R.id.nav_notes);
    }

    private List<GenericNote> notes() {
        return main.getProject().getNotes().getNoteList();
    }

    /** FAB, then the text note mini FAB, the name typed into the dialog. Returns the dialog's Add button. */
    private Button askForTextNote(String name) {
        AppRobot.click(main.findViewById(R.id.fabAddItem));
        AppRobot.click(main.findViewById(R.id.fabAddNote));
        Dialog dialog = AppRobot.latestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText(name);
        AppRobot.idle();
        // button1 is the dialog's positive Add button; it is returned unclicked so the caller can
        // check whether the name is accepted.
        return dialog.findViewById(android.R.id.button1);
    }

    private TextEditorActivity addTextNote(String name) {
        AppRobot.click(askForTextNote(name));
        // Adding a text note goes straight into its editor activity.
        return AppRobot.followStartedActivity(main, TextEditorActivity.class);
    }

    /** Types the text at the caret key by key, as the keyboard would. */
    private static void type(EditText editText, String text) {
        // Each character replaces the current selection. With a bare caret this inserts at it, and
        // the caret moves past the new character, so "ab" lands in order. Typing key by key
        // produces the per-word undo steps checked later.
        for (char c : text.toCharArray()) {
            editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), String.valueOf(c));
        }
        AppRobot.idle();
    }

    private static void save(TextEditorActivity editor) {
        // Up through the home menu item saves the note, unlike Back, which leaves without saving.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        AppRobot.idle();
        AppRobot.returnFrom(editor);
    }

    private static void pick(TextEditorActivity editor, int spinnerId, int position) {
        ((Spinner) editor.findViewById(spinnerId)).setSelection(position);
        AppRobot.idle();
    }

    private static boolean isChecked(TextEditorActivity editor, int buttonId) {
        return ((Checkable) editor.findViewById(buttonId)).isChecked();
    }

    /** The view is wide enough for its whole text (not cut off with an ellipsis). */
    private static void assertShowsWhole(TextView view) {
        float textWidth = view.getPaint().measureText(view.getText().toString());
        // The room is the width less the total padding, which includes any compound drawables; the
        // text fits when its measured width is no greater than that.
        int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
        assertTrue(view.getText() + " is cut off", room >= textWidth);
    }

    private static String html(TextEditorActivity editor) {
        // Reads the editor content as HTML, the same form as the saved note sample it is compared
        // with.
        return ((RTEditText) editor.findViewById(R.id.rtEditText)).getText(ContentMode.HTML);
    }

    /**
     * The 700 dp wide qualifier gives room for two note cards side by side.
     */
    @Test
    @Config(qualifiers = "w700dp-h900dp")
    public void addTextNotesWithUniqueNamesAndSeeThemAsCards() {
        openNotesTool();
        // An empty list shows the placeholder, which goes away once a note exists.
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyNote).getVisibility());

        TextEditorActivity editor = addTextNote("Bracing");
        assertEquals("Bracing", ((TextView) editor.findViewById(R.id.noteTitle)).getText().toString());
        type(editor.findViewById(R.id.rtEditText), "X braces");
        save(editor);

        RecyclerView list = main.findViewById(R.id.recyclerViewEmptySupport);
        assertEquals(View.GONE, main.findViewById(R.id.emptyNote).getVisibility());
        View card = list.getChildAt(0);
        assertEquals("Bracing", ((TextView) card.findViewById(R.id.cardTitle)).getText().toString());
        // The card shows the note text without markup; trim drops the whitespace around it.
        assertEquals("X braces", ((TextView) card.findViewById(R.id.cardHtml)).getText().toString().trim());

        // a second note may not take the name, whatever its case; Back leaves its editor without saving
        Button add = askForTextNote("bracing");
        // "bracing" clashes with Bracing despite its case, so Add stays disabled; the same dialog
        // is then given "Bridge".
        assertFalse(add.isEnabled());
        ((EditText) AppRobot.latestDialog().findViewById(R.id.value)).setText("Bridge");
        AppRobot.click(add);
        editor = AppRobot.followStartedActivity(main, TextEditorActivity.class);
        type(editor.findViewById(R.id.rtEditText), "draft");
        // Back discards the typed draft, yet Bridge still gets a card with empty text, so the note
        // exists as soon as the name dialog is confirmed.
        editor.onBackPressed();
        AppRobot.returnFrom(editor);

        // two cards side by side on a 700 dp wide screen (300 dp cards)
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View second = list.getChildAt(1);
        // The same top and a larger left place the second card beside the first, on the same row.
        assertEquals(card.getTop(), second.getTop());
        assertTrue(second.getLeft() > card.getLeft());
        assertEquals("Bridge", ((TextView) second.findViewById(R.id.cardTitle)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.cardHtml)).getText().toString());

        // a card opens its note again
        AppRobot.click(card);
        editor = AppRobot.followStartedActivity(main, TextEditorActivity.class);
        assertEquals("X braces", ((EditText) editor.findViewById(R.id.rtEditText)).getText().toString());
    }

    @Test
    public void editorFormatsTheTextAndTheNoteKeepsTheFormatting() {
        openNotesTool();
        TextEditorActivity editor = addTextNote("Top");
        EditText text = editor.findViewById(R.id.rtEditText);
        // Character positions in this text, each end exclusive: Spruce 0 to 6, top 7 to 10, Braces
        // 11 to 17, Bridge 18 to 24, Neck 25 to 29. The selections below rely on these.
        type(text, "Spruce top\nBraces\nBridge\nNeck");

        // characters: "Spruce" bold, italic, underlined, struck through
        text.setSelection(0, 6);
        for (int id : new int[]{R.id.noteToolbarBold, R.id.noteToolbarItalic, R.id.noteToolbarUnderline,
                R.id.noteToolbarStrikeThrough}) {
            AppRobot.click(editor.findViewById(id));
        }
        // "top" in the font, 18 dp, red on a background colour mixed in the colour picker
        text.setSelection(7, 10);
        // Spinner positions 1, 5 and 2 give the DejaVu Serif face, an 18 px size and red, as the
        // stored HTML below shows.
        pick(editor, R.id.toolbar_font, 1);
        pick(editor, R.id.toolbar_fontsize, 5);
        pick(editor, R.id.noteToolbarFontColor, 2);
        Spinner bgColor = editor.findViewById(R.id.noteToolbarBgColor);
        // The last background colour entry opens the colour picker dialog instead of applying a
        // colour directly.
        pick(editor, R.id.noteToolbarBgColor, bgColor.getCount() - 1);
        Dialog picker = AppRobot.latestDialog();
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("R")).setProgress(0x12);
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("G")).setProgress(0x34);
        ((SeekBar) picker.getWindow().getDecorView().findViewWithTag("B")).setProgress(0x56);
        // The R, G and B seek bars at 0x12, 0x34 and 0x56 make the background #123456 once the
        // picker is confirmed.
        AppRobot.click(picker.findViewById(android.R.id.button1));
        // paragraphs: the first centred, "Braces" bulleted, "Bridge" numbered, "Neck" indented
        text.setSelection(2);
        // The caret at 2 lies in the first paragraph, 13 in Braces, 20 in Bridge and 26 in Neck;
        // each paragraph effect applies to the paragraph under the caret.
        AppRobot.click(editor.findViewById(R.id.noteToolbarAlignCenter));
        text.setSelection(13);
        AppRobot.click(editor.findViewById(R.id.noteToolbarBullet));
        text.setSelection(20);
        AppRobot.click(editor.findViewById(R.id.noteToolbarNumber));
        text.setSelection(26);
        AppRobot.click(editor.findViewById(R.id.noteToolbarIncIndent));
        AppRobot.click(editor.findViewById(R.id.noteToolbarIncIndent));
        // Two indents and then one outdent leave Neck one level in, stored as a 28 px left margin.
        AppRobot.click(editor.findViewById(R.id.noteToolbarDecIndent));
        // a rotation keeps the formatting
        String beforeRotation = html(editor);
        // The recreated editor is taken from the return value, so later reads use the new
        // activity.
        editor = AppRobot.recreate(editor);
        assertEquals(beforeRotation, html(editor));
        save(editor);

        // The stored sample nests each effect as tags: the character styles around Spruce, the
        // font, size, colour and background spans around top, a list for each list paragraph and a
        // margin div for Neck.
        String html = ((TextNote) notes().get(0)).getSample();
        assertEquals("<div style=\"text-align:center;\"><b><i><u><s>Spruce</s></u></i></b> "
                + "<font face=\"DejaVu Serif\"><span style=\"font-size:18px;\"><span style=\"color:#FF0000;\">"
                + "<span style=\"background-color:#123456;\">top</span></span></span></font></div>"
                + "<ul><li>Braces</li></ul><ol><li>Bridge</li></ol><div style=\"margin-left:28px;\">Neck</div>", html);

        // opened again, the text carries the formatting and the toolbar shows it
        AppRobot.click(((RecyclerView) main.findViewById(R.id.recyclerViewEmptySupport)).getChildAt(0));
        editor = AppRobot.followStartedActivity(main, TextEditorActivity.class);
        text = editor.findViewById(R.id.rtEditText);
        // A selection inside Spruce (1 to 3) shows bold, strike-through and centred but no bullet.
        // Inside top (8 to 9) the spinners come back to positions 1, 5 and 2. A caret at 14, in
        // Braces, shows the bullet and left alignment.
        text.setSelection(1, 3);
        AppRobot.idle();
        assertTrue(isChecked(editor, R.id.noteToolbarBold));
        assertTrue(isChecked(editor, R.id.noteToolbarStrikeThrough));
        assertTrue(isChecked(editor, R.id.noteToolbarAlignCenter));
        assertFalse(isChecked(editor, R.id.noteToolbarBullet));
        text.setSelection(8, 9);
        AppRobot.idle();
        assertFalse(isChecked(editor, R.id.noteToolbarBold));
        assertEquals(1, ((Spinner) editor.findViewById(R.id.toolbar_font)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) editor.findViewById(R.id.toolbar_fontsize)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) editor.findViewById(R.id.noteToolbarFontColor)).getSelectedItemPosition());
        text.setSelection(14);
        AppRobot.idle();
        assertTrue(isChecked(editor, R.id.noteToolbarBullet));
        assertTrue(isChecked(editor, R.id.noteToolbarAlignLeft));
        // Loading and showing the note leaves its HTML unchanged.
        assertEquals(html, html(editor));
    }

    @Test
    public void editorUndoesAndRedoesWordsAndEffectsRenamesAndDeletes() {
        openNotesTool();
        TextEditorActivity editor = addTextNote("Top");
        EditText text = editor.findViewById(R.id.rtEditText);
        type(text, "Spruce top");
        text.setSelection(0, 6);
        AppRobot.click(editor.findViewById(R.id.noteToolbarBold));
        assertEquals("<b>Spruce</b> top", html(editor));

        // one step back per effect and per word typed
        shadowOf(editor).clickMenuItem(R.id.menu_note_undo);
        // Undo steps back one change at a time: first the bold, then the word top, then Spruce
        // with its trailing space; three redos restore all of them.
        assertEquals("Spruce top", html(editor));
        shadowOf(editor).clickMenuItem(R.id.menu_note_undo);
        assertEquals("Spruce ", html(editor));
        shadowOf(editor).clickMenuItem(R.id.menu_note_undo);
        assertEquals("", html(editor));
        shadowOf(editor).clickMenuItem(R.id.menu_note_redo);
        shadowOf(editor).clickMenuItem(R.id.menu_note_redo);
        shadowOf(editor).clickMenuItem(R.id.menu_note_redo);
        assertEquals("<b>Spruce</b> top", html(editor));

        // rename: the title and the note take the new name
        shadowOf(editor).clickMenuItem(R.id.menu_note_rename);
        AppRobot.idle();
        Dialog dialog = AppRobot.latestDialog();
        ((EditText) dialog.findViewById(R.id.value)).setText("Soundboard");
        AppRobot.click(dialog.findViewById(android.R.id.button1));
        TextView title = editor.findViewById(R.id.noteTitle);
        assertEquals("Soundboard", title.getText().toString());
        // The new, longer title must still fit its view without being cut off.
        assertShowsWhole(title);
        // The note in the project takes the new name at once, while the editor is still open.
        assertEquals("Soundboard", notes().get(0).getName());

        // delete, once confirmed, removes the note and closes the editor
        shadowOf(editor).clickMenuItem(R.id.menu_delete_note);
        AppRobot.idle();
        AppRobot.click(AppRobot.latestDialog().findViewById(android.R.id.button1));
        // Confirming the delete finishes the editor; after returning, the list is empty and the
        // placeholder is back.
        assertTrue(editor.isFinishing());
        AppRobot.returnFrom(editor);
        assertTrue(notes().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyNote).getVisibility());
    }

    @Test
    @Config(shadows = SystemBackShadow.class)
    public void contactNoteIsNamedFromItsFieldsRefusesTakenNamesAndGoesWhenLeftEmpty() {
        openNotesTool();
        AppRobot.click(main.findViewById(R.id.fabAddItem));
        AppRobot.click(main.findViewById(R.id.fabAddContact));
        ContactEditorActivity editor = AppRobot.followStartedActivity(main, ContactEditorActivity.class);
        ((EditText) editor.findViewById(R.id.contactFirstName)).setText("Ann");
        AppRobot.idle();
        ((EditText) editor.findViewById(R.id.contactLastName)).setText("Lee");
        ((EditText) editor.findViewById(R.id.contactCompany)).setText("Tonewood Ltd");
        ((EditText) editor.findViewById(R.id.contactEmailAddress1)).setText("ann@example.com");
        AppRobot.idle();
        TextView title = editor.findViewById(R.id.noteTitle);
        // The title is built from the first and last names, Ann and Lee giving "Ann Lee"; the
        // company and email do not enter it.
        assertEquals("Ann Lee", title.getText().toString());
        assertShowsWhole(title);
        shadowOf(editor).clickMenuItem(android.R.id.home);
        AppRobot.returnFrom(editor);

        // The contact is saved as it was left through Up, as the only note.
        assertEquals(1, notes().size());
        ContactNote contact = (ContactNote) notes().get(0);
        assertEquals("Tonewood Ltd", contact.getCompany());
        View card = ((RecyclerView) main.findViewById(R.id.recyclerViewEmptySupport)).getChildAt(0);
        assertEquals("Ann Lee", ((TextView) card.findViewById(R.id.cardTitle)).getText().toString());
        // The card shows the contact's details, the email among them, under the built name.
        assertTrue(((TextView) card.findViewById(R.id.cardHtml)).getText().toString().contains("ann@example.com"));

        // opened from its card, the contact shows its fields for editing
        AppRobot.click(card);
        editor = AppRobot.followStartedActivity(main, ContactEditorActivity.class);
        EditText company = editor.findViewById(R.id.contactCompany);
        assertEquals("Tonewood Ltd", company.getText().toString());
        company.setText("Tonewood Inc");
        shadowOf(editor).clickMenuItem(android.R.id.home);
        AppRobot.returnFrom(editor);
        // The contact object fetched earlier reads the new company, so the edit went to that same
        // note.
        assertEquals("Tonewood Inc", contact.getCompany());

        // a second contact of the same name is refused, and being empty it goes when left
        AppRobot.click(main.findViewById(R.id.fabAddItem));
        AppRobot.click(main.findViewById(R.id.fabAddContact));
        editor = AppRobot.followStartedActivity(main, ContactEditorActivity.class);
        // Opening a new contact editor already adds a note, so the list holds two while it is
        // open.
        assertEquals(2, notes().size());
        ((EditText) editor.findViewById(R.id.contactFirstName)).setText("ANN");
        ((EditText) editor.findViewById(R.id.contactLastName)).setText("lee");
        AppRobot.idle();
        // "ANN" and "lee" build a name that differs from Ann Lee only in case, so the error shows.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.errorMsg).getVisibility());
        assertEquals("That name is already used.", ((TextView) editor.findViewById(R.id.errorMsg)).getText().toString());
        shadowOf(editor).clickMenuItem(android.R.id.home);
        AppRobot.returnFrom(editor);
        // Leaving through Up removes the refused new contact and leaves the first note and its
        // name untouched.
        assertEquals(1, notes().size());
        assertEquals("Ann Lee", notes().get(0).getName());
    }

    @Test
    public void noteIsSharedAsHtmlFileThroughTheFileProvider() throws Exception {
        openNotesTool();
        TextEditorActivity editor = addTextNote("Top");
        EditText text = editor.findViewById(R.id.rtEditText);
        type(text, "Spruce");
        text.setSelection(0, 6);
        AppRobot.click(editor.findViewById(R.id.noteToolbarItalic));

        shadowOf(editor).clickMenuItem(R.id.share_item);
        AppRobot.idle();
        Dialog dialog = AppRobot.latestDialog();
        // The file name defaults to the note's name.
        assertEquals("Top", ((TextView) dialog.findViewById(R.id.fileName)).getText().toString());
        AppRobot.click(dialog.findViewById(android.R.id.button1));

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is handed out as text/html through the file provider, under its share folder.
        assertEquals("content://com.cyratec.luthierlab.fileprovider/share/Top.html", uri.toString());
        File file = new File(editor.getCacheDir(), "share/Top.html");
        // The file holds only the note's HTML, the italic word, with no page wrapper around it.
        assertEquals("<i>Spruce</i>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
