/*
 * Inflates a bar of CheckImageButton mode buttons and, when the shape attribute asks for it, lays
 * it out vertically with each button's width and height swapped. The buttons are found by
 * reflection over the view binding's fields. Any CheckImageButton in the layout's binding is
 * therefore picked up by the click-listener and checked-state methods without listing it by hand.
 * setModeChecked checks only the button whose id equals the mode's button id.
 */
package com.cyratec.luthierlab.tools.design.braces;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratec.luthierlab.databinding.GalriliaButtonBarBinding;
import com.cyratec.luthierlab.tools.CheckImageButton;

import java.lang.reflect.Field;
import java.util.ArrayList;

import help.ThemeAttrs;
import logging.ErrorLogger;

/**
 * A linear group of brace mode buttons
 */
public class GalriliaButtonBar extends LinearLayout
{

    public GalriliaButtonBar(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        GalriliaButtonBarBinding binding
                = GalriliaButtonBarBinding.inflate(LayoutInflater.from(context), this, true);

        // read the shape attribute: default to zero (horizontal)
        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, ThemeAttrs.shapeAttrs, 0, 0);
        int shape;
        try
        {
            // Reads the first attribute of ThemeAttrs.shapeAttrs. When it is absent the value is
            // 0, which equals LinearLayout.HORIZONTAL, so the bar stays horizontal.
            shape  = array.getInteger(0, 0);
        }
        finally
        {
            // The finally block returns the TypedArray even if reading throws.
            array.recycle();
        }
        // adjust the orientation:
        if (shape == LinearLayout.VERTICAL)
        {
            binding.buttonBarLayout.setOrientation(LinearLayout.VERTICAL);
            binding.buttonBarLayout.setPaddingRelative(20, 8, 0, 8);
            // adjust the orientation of the buttons (width <--> height)
            for (CheckImageButton button : findCheckButtons(binding))
            {
                // Each button turns on its side; for example, a 48 by 40 button becomes 40 by 48.
                swapButtonDimensions(button);
            }
        }
    }

    // ****************
    // Instance Methods
    // ****************

    /**
     * Gets the list of button widgets held by the binding
     *
     * @return The list of button widgets of the binding
     */
    @NonNull
    private ArrayList<CheckImageButton> findCheckButtons(@NonNull GalriliaButtonBarBinding binding)
    {
        ArrayList<CheckImageButton> buttons = new ArrayList<>();
        Class<CheckImageButton> widgetClass = CheckImageButton.class;
        // Only fields whose declared type is exactly CheckImageButton are taken, so subclasses are
        // not matched; getDeclaredFields gives no guaranteed order.
        for (Field field : GalriliaButtonBarBinding.class.getDeclaredFields())
        {
            if (widgetClass.equals(field.getType()))
            {
                try
                {
                    // the field had better be a button:
                    CheckImageButton button = (CheckImageButton) field.get( binding );
                    buttons.add( button);
                }
                catch (IllegalAccessException e)
                {
                    // An inaccessible field is logged and skipped, so the list can be shorter than
                    // the number of buttons.
                    RuntimeException error = new RuntimeException("getButtons: ", e);
                    ErrorLogger.logException(error);
                }
            }
        }
        return buttons;
    }

    private void swapButtonDimensions(@Nullable CheckImageButton button)
    {
        // Null buttons are ignored.
        if (button == null) return;

        // swap the button's width & height:
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        int width = layoutParams.width;
        // Raw layout values are swapped as they are, so size constants such as match_parent move
        // along with pixel sizes.
        layoutParams.width = layoutParams.height;
        layoutParams.height = width;
        button.setLayoutParams(layoutParams);
    }

    /**
     * Gets the button bar buttons
     *
     * @return The the collection of button widgets in this groupView
     */
    @NonNull
    private ArrayList<CheckImageButton> getButtons() {
        // get the button bar:
        GalriliaButtonBarBinding binding = GalriliaButtonBarBinding.bind(this);
        // A new binding is made from the existing view on every call, so the list reflects the
        // current children.
        return findCheckButtons(binding);
    }

    /**
     * Sets the button bar click listener
     *
     * @param clickListener The new click listener
     */
    void setButtonOnClickListener(@Nullable View.OnClickListener clickListener)
    {
        for (CheckImageButton button : getButtons())
        {
            // A null listener clears the handler on every button; onPause relies on this.
            button.setOnClickListener(clickListener);
        }
    }

    /**
     * Updates the selection state of this button bar
     *
     * @param braceMode The edit mode to highlight with a checkbox
     */
    void setModeChecked(@NonNull BraceEditMode braceMode)
    {
        for (CheckImageButton button : getButtons())
        {
            // Only the button whose id equals the mode's button id is checked; if none matches,
            // all end up unchecked.
            button.setChecked( (button.getId() == braceMode.getButtonId()) );
        }
    }
}
