/*
 * Formatting toolbar for the rich-text note editor, built as a LinearLayout whose child views come
 * from XML. onFinishInflate finds the check buttons and fills four spinners: font, size, text
 * color and background color. The editor pushes its current formatting in through the RTToolbar
 * setters, and user input flows out through onClick and the spinner listeners to the
 * RTToolbarListener as RichTextKey effects. The setters record the adapter's selected position
 * before they move a spinner, which keeps those programmatic changes from being echoed back. A
 * custom color entry opens a color picker whose id and listener are kept in fields so they can be
 * attached again after a configuration change.
 */
package com.cyratec.luthierlab.tools.project.notes.editor;

import app.fonts.FontManager;
import app.fonts.TitledSource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;
import com.cyratec.luthierlab.R;
import com.cyratec.luthierlab.tools.CheckImageButton;
import com.cyratec.luthierlab.utils.Utils;

import app.dropdown.ColoredItem;
import app.dropdown.ContrastColorItem;
import app.dropdown.ItemAdapter;
import app.dropdown.ItemList;
import app.dropdown.LabelItem;
import app.dropdown.TextSizeItem;
import app.dropdown.TintedTextItem;
import app.dropdown.WrappedItem;

import app.text.ViewUtils;

import icons.IconTinter;

import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import colorpicker.ColorPickerDialog;
import colorpicker.ColorPickerListener;
import colorpicker.ColorPickers;

import richtext.RichTextKey;

public class NoteEditorRTToolbar extends LinearLayout implements RTToolbar, View.OnClickListener {
    /**
     * Listener of the color picker opened last. It is kept so onConfigurationChanged can attach it
     * again to the picker identified by pickerColor.
     */
    private ColorPickerListener colorPickerListener;

    /**
     * Shared by all instances; each toolbar takes the next value in its constructor and returns it
     * from getId.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    private final int id;

    private ViewGroup toolbarContainer;
    private RTToolbarListener toolbarListener;

    private CheckImageButton boldButton;
    private CheckImageButton italicButton;
    private CheckImageButton underlineButton;
    private CheckImageButton strikethroughButton;
    private CheckImageButton alignLeftButton;
    private CheckImageButton alignCenterButton;
    private CheckImageButton alignRightButton;
    private CheckImageButton bulletButton;
    private CheckImageButton numberButton;

    /**
     * Each spinner and its adapter are set together in onFinishInflate, and both are null when the
     * layout lacks that spinner.
     */
    private Spinner fontSpinner;
    private ItemAdapter<WrappedItem> fontAdapter;
    private Spinner fontSizeSpinner;
    private ItemAdapter<TextSizeItem> fontSizeAdapter;
    private Spinner fontColorSpinner;
    private ItemAdapter<? extends ColoredItem> fontColorAdapter;
    private Spinner bgColorSpinner;
    private ItemAdapter<? extends ColoredItem> bgColorAdapter;

    /**
     * The last colors chosen in the pickers; each one is the starting color of the next picker of
     * its kind. Both start black.
     */
    private int fontColor = Color.BLACK;
    private int bgColor = Color.BLACK;
    private int pickerColor = -1; // -1: no color picker open

    public NoteEditorRTToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteEditorRTToolbar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        synchronized(idCounter) {
            // Values start at 0 and rise by one per instance, so ids are distinct within the
            // process.
            this.id = idCounter.getAndIncrement();
        }

        // attach click listeners to the color picker dialogs
        ColorPickers.attach(pickerColor, colorPickerListener);
    }

    /**
     * Index 0 wraps a null source, which is the entry setFont(null) selects. The installed fonts
     * follow in the order of the SortedSet.
     */
    private ItemList<WrappedItem> getFontItems() {
        SortedSet<TitledSource> fonts = FontManager.getFonts(getContext());
        ItemList<WrappedItem> fontItems = new ItemList<>();
        fontItems.addItem(new WrappedItem(null));
        for (TitledSource source : fonts) {
            fontItems.addItem(new WrappedItem(source));
        }
        return fontItems;
    }

    private ItemList<TextSizeItem> getTextSizeItems() {
        ItemList<TextSizeItem> sizeItems = new ItemList<>();
        Resources resources = getResources();
        // Index 0 carries size -1 and an empty label; setFontSize selects it when the size it is
        // given is zero or less.
        sizeItems.addItem(new TextSizeItem(-1, "", true));
        String[] labels = resources.getStringArray(R.array.rte_toolbar_fontsizes_entries);
        int[] sizes = resources.getIntArray(R.array.rte_toolbar_fontsizes_values);
        // Labels and values are paired by index. The values array must be at least as long as the
        // labels array, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < labels.length; i++) {
            sizeItems.addItem(new TextSizeItem(sizes[i], labels[i], false));
        }
        return sizeItems;
    }

    private ItemList<TintedTextItem> getFontColorItems() {
        ItemList<TintedTextItem> fontColorItems = new ItemList<>();
        Context context = getContext();
        String colorText = context.getString(R.string.rte_toolbar_color_text);
        // Index 0 is the entry that removeFontColor() resets to. The last entry, labelled custom, opens the
        // color picker.
        fontColorItems.addItem(new TintedTextItem(fontColor, colorText, true, false));
        String[] colorValues = getResources().getStringArray(R.array.rte_toolbar_fontcolors_values);

        for (String rgb :  colorValues) {
            // Values are hex digits with no prefix. For example "FF0000" gives 0xFF0000 with a
            // zero alpha byte, while an eight-digit value of 80000000 or above overflows int and
            // throws NumberFormatException.
            int color = Integer.parseInt(rgb, 16);
            fontColorItems.addItem(new TintedTextItem(color, colorText, false, false));
        }

        String colorCustom = context.getString(R.string.rte_toolbar_color_custom);
        fontColorItems.addItem(new TintedTextItem(fontColor, colorCustom, false, true));

        return fontColorItems;
    }

    private ItemList<ContrastColorItem> getBGColorItems() {
        ItemList<ContrastColorItem> bgColorItems = new ItemList<>();
        Context context = getContext();
        String colorText = context.getString(R.string.rte_toolbar_color_text);
        // Same layout as the font color list: a reset entry at index 0, the preset colors, then
        // the custom entry that removeBGColor() skips past.
        bgColorItems.addItem(new ContrastColorItem(fontColor, colorText, true, false));
        String[] colorValues = getResources().getStringArray(R.array.rte_toolbar_fontcolors_values);

        for (String rgb :  colorValues) {
            // Parsed the same way as the font colors, from the same resource array.
            int color = Integer.parseInt(rgb, 16);
            bgColorItems.addItem(new ContrastColorItem(color, colorText, false, false));
        }

        String colorCustom = context.getString(R.string.rte_toolbar_color_custom);
        bgColorItems.addItem(new ContrastColorItem(fontColor, colorCustom, false, true));

        return bgColorItems;
    }

    /**
     * Returns null and installs nothing when the layout lacks the spinner. Each adapter field is
     * therefore null exactly when its spinner field is null, which is why the setters only check
     * the spinner.
     */
    private <T extends LabelItem> ItemAdapter<T> createSpinner(Spinner spinner, int spinnerRes, int spinnerItemRes, ItemList<T> items, ItemSelectionListener<T> itemSelection) {

        if (spinner != null) {
            Context context = getContext();
            final ItemAdapter<T> adapter = new ItemAdapter<>(context, items, spinnerRes, spinnerItemRes);

            // Clears the top and bottom padding and keeps the horizontal padding as it is.
            spinner.setPadding(spinner.getPaddingLeft(), 0, spinner.getPaddingRight(), 0);
            spinner.setAdapter(adapter);
            // The spinner starts on the list's own selected index. Its first report through the
            // listener is swallowed by ignoreFirst.
            spinner.setSelection(items.getSelectedIndex());
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                private final AtomicBoolean ignoreFirst = new AtomicBoolean(true);

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // first notification is default selection -> ignore
                    if ((!ignoreFirst.getAndSet(false)) && (adapter.getSelectedPosition() != position)) {
                        itemSelection.onItemSelected(adapter.getItem(position), position);
                    }
                    // Recorded on every report, including the ignored ones, so the next comparison
                    // is made against what the spinner actually shows.
                    adapter.setSelectedPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            return adapter;
        }

        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Find and initialize form elements

    private CheckImageButton findCheckButton(int id) {
        // Registers the toolbar as the click listener, so onClick receives clicks from every
        // button found here. A missing id gives null and no listener.
        CheckImageButton button = (CheckImageButton)findViewById(id);
        if (button != null) {
            button.setOnClickListener(this);
        }
        return button;
    }

    /**
     * Compares only the low 24 bits: 0xFF336699 and 0x00336699 both match an entry of 0x336699.
     * Transparent entries are skipped and the first match wins. If nothing matches, the current
     * selection stays as it is.
     */
    private void selectColorItem(int color, Spinner spinner, ItemAdapter<? extends ColoredItem> adapter) {
        color &= 0x00ffffff;
        for (int i = 0; i < adapter.getCount(); i++) {
            ColoredItem item = adapter.getItem(i);
            if (!item.isTransparent() && (color == (item.getColor() & 0x00ffffff))) {
                adapter.setSelectedPosition(i);
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * A null color tints with 0. On Lollipop and later the icon is redrawn through IconTinter with
     * the "Underbar" tag; older versions use a plain color filter. Nothing happens if the image
     * view is absent.
     */
    private void tintIcon(final int imageViewId, final int icon, final Integer color) {
        ImageView imageView = (ImageView) findViewById(imageViewId);

        if (imageView != null) {
            if (Utils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                new IconTinter(getContext(), icon, imageView)
                        .withTag("Underbar")
                        .tint(color != null ? color : 0);
            } else {
                imageView.setColorFilter(color != null ? color : 0);
            }
            imageView.invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        // This method gets called when the XML is fully expanded.
        // We can now initialize the form elements with values controlled in xml.
        super.onFinishInflate();

        // Every view and adapter field stays null until this runs, so setters called earlier do
        // nothing, because each one checks its view first.
        boldButton = findCheckButton(R.id.noteToolbarBold);
        italicButton = findCheckButton(R.id.noteToolbarItalic);
        underlineButton = findCheckButton(R.id.noteToolbarUnderline);
        strikethroughButton = findCheckButton(R.id.noteToolbarStrikeThrough);
        alignLeftButton = findCheckButton(R.id.noteToolbarAlignLeft);
        alignCenterButton = findCheckButton(R.id.noteToolbarAlignCenter);
        alignRightButton = findCheckButton(R.id.noteToolbarAlignRight);
        bulletButton = findCheckButton(R.id.noteToolbarBullet);
        numberButton = findCheckButton(R.id.noteToolbarNumber);
        // The indent buttons are needed only for their clicks, so no reference to them is kept.
        findCheckButton(R.id.noteToolbarIncIndent);
        findCheckButton(R.id.noteToolbarDecIndent);

        fontSpinner = (Spinner)findViewById(R.id.toolbar_font);
        int spinnerRes = R.layout.rte_toolbar_font_spinner;
        int itemRes = R.layout.rte_toolbar_spinner_item;
        fontAdapter = createSpinner(fontSpinner, spinnerRes, itemRes, getFontItems(), fontListener);

        fontSizeSpinner = (Spinner)findViewById(R.id.toolbar_fontsize);
        spinnerRes = R.layout.rte_toolbar_fontsize_spinner;
        itemRes = R.layout.rte_toolbar_spinner_item;
        fontSizeAdapter = createSpinner(fontSizeSpinner, spinnerRes, itemRes, getTextSizeItems(), fontSizeListener);

        fontColorSpinner = (Spinner)findViewById(R.id.noteToolbarFontColor);
        spinnerRes = R.layout.note_rte_toolbar_fontcolor_spinner;
        itemRes = R.layout.rte_toolbar_fontcolor_spinner_item;
        fontColorAdapter = createSpinner(fontColorSpinner, spinnerRes, itemRes, getFontColorItems(), fontColorListener);

        bgColorSpinner = (Spinner)findViewById(R.id.noteToolbarBgColor);
        spinnerRes = R.layout.note_rte_toolbar_bgcolor_spinner;
        itemRes = R.layout.rte_toolbar_bgcolor_spinner_item;
        bgColorAdapter = createSpinner(bgColorSpinner, spinnerRes, itemRes, getBGColorItems(), bgColorListener);
    }

    // ---------------------------------------------------------------------------------------------
    // RTToolbar interface implementation
    @Override
    public int getId() {
        // Overrides View.getId so it returns the per-instance counter value instead of any id set
        // in the layout.
        return id;
    }

    @Override
    public void setToolbarContainer(ViewGroup toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    public ViewGroup getToolbarContainer() {
        // Falls back to the toolbar itself when no container has been set.
        return toolbarContainer != null ? toolbarContainer : this;
    }

    @Override
    public void setToolbarListener(RTToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    @Override
    public void setSubscript(boolean subscript) {
        // n/a, we don't have a button
    }

    @Override
    public void setSuperscript(boolean superscript) {
        // n/a, we don't have a button
    }

    // ---------------------------------------------------------------------------------------------
    // reset the color selections
    @Override
    public void removeBGColor() {
        if (bgColorSpinner != null) {
            // Records position 0 in the adapter before moving the spinner, so the selection
            // callback sees no change and sends nothing to the editor.
            bgColorAdapter.setSelectedPosition(0);
            bgColorSpinner.setSelection(0);
        }
    }

    @Override
    public void removeFontColor() {
        if (fontColorSpinner != null) {
            // Same order as in removeBGColor: it resets to index 0 without notifying the editor.
            fontColorAdapter.setSelectedPosition(0);
            fontColorSpinner.setSelection(0);
        }
    }

    @Override
    public void removeToolbarListener() {
        this.toolbarListener = null;
    }

    // ---------------------------------------------------------------------------------------------
    // attribute updates
    @Override
    public void setFont(TitledSource src) {
        if (fontSpinner != null) {
            // A null source selects index 0, the empty font entry. A source that matches no entry
            // leaves the selection unchanged. Entry 0 never matches inside the loop, because its
            // source is null and equals(null) is false.
            if (src != null) {
                for (int i = 0; i < fontAdapter.getCount(); i++) {
                    WrappedItem item = fontAdapter.getItem(i);
                    if (src.equals(item.getSource())) {
                        fontAdapter.setSelectedPosition(i);
                        fontSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                fontAdapter.setSelectedPosition(0);
                fontSpinner.setSelection(0);
            }
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        if (fontSizeSpinner != null) {
            // The editor passes pixels, and the size is converted to dp before it is compared with
            // the list values. A positive size is also stored as the adapter's empty text even
            // when no entry matches, and in that case the selection stays where it was. Zero or
            // less clears that text and selects index 0.
            if (fontSize > 0) {
                fontSize = ViewUtils.pxToDp(fontSize);
                fontSizeAdapter.setEmptyText(Integer.toString(fontSize));
                for (int i = 0; i < fontSizeAdapter.getCount(); i++) {
                    TextSizeItem item = fontSizeAdapter.getItem(i);
                    if (fontSize == item.getTextSize()) {
                        fontSizeAdapter.setSelectedPosition(i);
                        fontSizeSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                fontSizeAdapter.setEmptyText("");
                fontSizeAdapter.setSelectedPosition(0);
                fontSizeSpinner.setSelection(0);
            }
        }
    }

    @Override
    public void setFontColor(int color) {
        if (fontColorSpinner != null) {
            // The entry is chosen by its RGB value only, but the icon is tinted with the color
            // exactly as passed, alpha included.
            selectColorItem(color, fontColorSpinner, fontColorAdapter);
            tintIcon(R.id.noteRteToolbarFontcolorSpinner,
                     R.drawable.ic_format_color_text_black_24dp,
                     color);
        }
    }

    @Override
    public void setBGColor(int color) {
        if (bgColorSpinner != null) {
            // Same as setFontColor, applied to the background list and its icon.
            selectColorItem(color, bgColorSpinner, bgColorAdapter);
            tintIcon(R.id.noteRteToolbarBgcolorSpinner,
                     R.drawable.ic_border_color_black_24dp,
                     color);
        }
    }

    @Override
    public void setAlignment(Layout.Alignment alignment) {
        // Each button is checked only for its own alignment, so any other value, or null, unchecks
        // all three.
        if (alignLeftButton != null) {
            alignLeftButton.setChecked(alignment == Layout.Alignment.ALIGN_NORMAL);
        }
        if (alignCenterButton != null) {
            alignCenterButton.setChecked(alignment == Layout.Alignment.ALIGN_CENTER);
        }
        if (alignRightButton != null) {
            alignRightButton.setChecked(alignment == Layout.Alignment.ALIGN_OPPOSITE);
        }
    }

    @Override
    public void setBullet(boolean bullet) {
        if (bulletButton != null) {
            bulletButton.setChecked(bullet);
        }
    }

    @Override
    public void setNumber(boolean number) {
        if (numberButton != null) {
            numberButton.setChecked(number);
        }
    }

    @Override
    public void setBold(boolean bold) {
        if (boldButton != null) {
            boldButton.setChecked(bold);
        }
    }

    @Override
    public void setItalic(boolean italic) {
        if (italicButton != null) {
            italicButton.setChecked(italic);
        }
    }

    @Override
    public void setUnderline(boolean underline) {
        if (underlineButton != null) {
            underlineButton.setChecked(underline);
        }
    }

    @Override
    public void setStrikethrough(boolean strikethrough) {
        if (strikethroughButton != null) {
            strikethroughButton.setChecked(strikethrough);
        }
    }

    // reattach the listener of an open color picker after a configuration change
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reattaches only while a picker is open, which pickerColor marks by not being -1.
        if (colorPickerListener != null && pickerColor != -1) {
            ColorPickers.attach(pickerColor, colorPickerListener);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // button listeners
    @Override
    public void onClick(View view) {
        // Clicks are ignored entirely while no toolbar listener is set.
        if (toolbarListener != null) {
            int id = view.getId();

            if (id == R.id.noteToolbarBold) {
                // Sends the button's checked state as it reads when the click arrives. The field
                // cannot be null here, because only buttons that were found get this listener.
                toolbarListener.onEffectSelected(RichTextKey.BOLD, boldButton.isChecked());

            } else if (id == R.id.noteToolbarItalic) {
                toolbarListener.onEffectSelected(RichTextKey.ITALIC, italicButton.isChecked());

            } else if (id == R.id.noteToolbarUnderline) {
                toolbarListener.onEffectSelected(RichTextKey.UNDERLINE, underlineButton.isChecked());

            } else if (id == R.id.noteToolbarStrikeThrough) {
                toolbarListener.onEffectSelected(RichTextKey.STRIKETHROUGH, strikethroughButton.isChecked());

            } else if (id == R.id.noteToolbarAlignLeft) {
                // The alignments exclude each other, so the chosen button is checked and the other
                // two cleared before the editor is told. The center and right branches follow the
                // same pattern.
                if (alignLeftButton != null) {
                    alignLeftButton.setChecked(true);
                }
                if (alignCenterButton != null) {
                    alignCenterButton.setChecked(false);
                }
                if (alignRightButton != null) {
                    alignRightButton.setChecked(false);
                }
                toolbarListener.onEffectSelected(RichTextKey.ALIGNMENT, Layout.Alignment.ALIGN_NORMAL);

            } else if (id == R.id.noteToolbarAlignCenter) {
                if (alignLeftButton != null) {
                    alignLeftButton.setChecked(false);
                }
                if (alignCenterButton != null) {
                    alignCenterButton.setChecked(true);
                }
                if (alignRightButton != null) {
                    alignRightButton.setChecked(false);
                }
                toolbarListener.onEffectSelected(RichTextKey.ALIGNMENT, Layout.Alignment.ALIGN_CENTER);

            } else if (id == R.id.noteToolbarAlignRight) {
                if (alignLeftButton != null) {
                    alignLeftButton.setChecked(false);
                }
                if (alignCenterButton != null) {
                    alignCenterButton.setChecked(false);
                }
                if (alignRightButton != null) {
                    alignRightButton.setChecked(true);
                }
                toolbarListener.onEffectSelected(RichTextKey.ALIGNMENT, Layout.Alignment.ALIGN_OPPOSITE);

            } else if (id == R.id.noteToolbarBullet) {
                // Bullets and numbering exclude each other. Turning bullets on clears the number
                // button, while turning them off leaves it alone; the number branch mirrors this.
                boolean bullet = bulletButton.isChecked();
                toolbarListener.onEffectSelected(RichTextKey.BULLET, bullet);
                if (bullet && numberButton != null) {
                    numberButton.setChecked(false);
                }

            } else if (id == R.id.noteToolbarNumber) {
                boolean number = numberButton.isChecked();
                toolbarListener.onEffectSelected(RichTextKey.NUMBER, number);
                if (number && bulletButton != null) {
                    bulletButton.setChecked(false);
                }

            } else if (id == R.id.noteToolbarIncIndent) {
                // An indent step is the default text size; the decrease branch sends the same
                // amount negated.
                toolbarListener.onEffectSelected(RichTextKey.INDENT, ViewUtils.getDefaultTextSize());

            } else if (id == R.id.noteToolbarDecIndent) {
                toolbarListener.onEffectSelected(RichTextKey.INDENT, -ViewUtils.getDefaultTextSize());
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // spinner listeners
    private final ItemSelectionListener<WrappedItem> fontListener = new ItemSelectionListener<WrappedItem>() {
        @Override
        public void onItemSelected(WrappedItem item, int position) {
            // Entry 0 has a null source, so picking it forwards null as the font.
            TitledSource source = item.getSource();
            if (toolbarListener != null) {
                toolbarListener.onEffectSelected(RichTextKey.FONT, source);
            }
        }
    };

    /**
     * Forwards the picked size in pixels using ViewUtils.dpToPx, the reverse of setFontSize, which
     * turns pixels into dp.
     */
    private final ItemSelectionListener<TextSizeItem> fontSizeListener = new ItemSelectionListener<TextSizeItem>() {
        @Override
        public void onItemSelected(TextSizeItem item, int position) {
            int fontSize = item.getTextSize();
            fontSizeAdapter.setEmptyText(item.isSelectable() ? "" : Integer.toString(fontSize));
            fontSize = ViewUtils.dpToPx(fontSize);
            if (toolbarListener != null) {
                toolbarListener.onEffectSelected(RichTextKey.FONT_SIZE, fontSize);
            }
        }
    };

    /**
     * The custom entry opens a color picker and keeps the picker's id and listener in fields. Any
     * other entry tints the icon and forwards its color, or null for a transparent entry. While no
     * toolbar listener is set, picking a non-custom entry does nothing, not even the tint.
     */
    private final ItemSelectionListener<TintedTextItem> fontColorListener = new ItemSelectionListener<TintedTextItem>() {
        @Override
        public void onItemSelected(final TintedTextItem item, int position) {
            if (item.getTintText()) {
                // custom color -> show picker
                colorPickerListener = new ColorPickerListener() {
                    @Override
                    public void onCancel() {
                        // Marks that no picker is open, so onConfigurationChanged stops
                        // reattaching.
                        pickerColor = -1;
                    }

                    @Override
                    public void onColorSelected(int color) {
                        // Becomes the starting color of the next picker and is written into the
                        // custom entry; the adapter is then told its data changed so the list
                        // redraws with the new color.
                        fontColor = color;
                        item.setColor(color);
                        fontColorAdapter.notifyDataSetChanged();
                        if (toolbarListener != null) {
                            toolbarListener.onEffectSelected(RichTextKey.FONT_COLOR, color);
                        }
                    }
                };

                // pickColor returns the id that ColorPickers.attach uses to bind this listener,
                // and the same id is kept in pickerColor.
                pickerColor = new ColorPickerDialog(getContext(), fontColor, false).pickColor();
                ColorPickers.attach(pickerColor, colorPickerListener);

            } else if (toolbarListener != null) {
                // A transparent entry sends null instead of its color, and the icon tint then
                // falls back to 0.
                Integer color = item.isTransparent() ? null : item.getColor();
                tintIcon(R.id.noteRteToolbarFontcolorSpinner,
                         R.drawable.ic_format_color_text_black_24dp,
                         color);

                toolbarListener.onEffectSelected(RichTextKey.FONT_COLOR, color);
            }
        }
    };

    /**
     * Same flow as fontColorListener, using the background list, bgColor and the background icon.
     */
    private final ItemSelectionListener<ContrastColorItem> bgColorListener = new ItemSelectionListener<ContrastColorItem>() {
        @Override
        public void onItemSelected(final ContrastColorItem item, int position) {
            if (item.getTintText()) {
                // custom color -> show picker
                colorPickerListener = new ColorPickerListener() {
                    @Override
                    public void onCancel() {
                        pickerColor = -1;
                    }

                    @Override
                    public void onColorSelected(int color) {
                        bgColor = color;
                        item.setColor(color);
                        bgColorAdapter.notifyDataSetChanged();
                        if (toolbarListener != null) {
                            toolbarListener.onEffectSelected(RichTextKey.BG_COLOR, color);
                        }
                    }
                };

                pickerColor = new ColorPickerDialog(getContext(), bgColor, false).pickColor();
                ColorPickers.attach(pickerColor, colorPickerListener);

            } else if (toolbarListener != null) {
                Integer color = item.isTransparent() ? null : item.getColor();
                tintIcon(R.id.noteRteToolbarBgcolorSpinner,
                         R.drawable.ic_border_color_black_24dp,
                         color);

                toolbarListener.onEffectSelected(RichTextKey.BG_COLOR, color);
            }
        }
    };

    /**
     * Called by the selection listener that createSpinner installs. It runs only for changes made
     * by the user, not for a spinner's first report and not for positions the setters already
     * recorded.
     */
    interface ItemSelectionListener<T extends LabelItem> {
        void onItemSelected(T item, int position);
    }
}
