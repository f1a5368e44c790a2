package com.cyratec.luthierlab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Support for images in formatted text in TextViews.
 */
public class TextViewWithImages extends AppCompatTextView
{
    /**
     * Place an image span over the string found in the Spannable that has the same name as
     * the image found in the R file indicated by the context.
     *
     * Spannable example:
     *              "Hello [img src=thumb/]"
     * will get
     *              "Hello " followed by thumb picture.
     *
     * A match is only replaced if no existing ImageSpan extends beyond it.
     *
     * @param b The Spannable.
     * @param lineHeight The line height of the line the picture appears in.
     * @param textColor The text color.
     * @return Whether any image span was applied.
     */
    private static boolean applyImageSpans(Context context, Spannable b, int lineHeight,
                                           int textColor)
    {
        // The reluctant group admits only letters, digits and underscore, so names with other
        // characters are left as text.
        Pattern pat = Pattern.compile(Pattern.quote("[img src=") + "(" + "[a-zA-Z0-9_]+?" + ")" +
                                      Pattern.quote("/]"));
        Matcher m = pat.matcher(b);

        boolean applied = false;
        // Matches are replaced left to right; a span never shifts text, so later match positions
        // stay valid.
        while (m.find())
        {   // remove existing ImageSpans inside the match, stopping at one that extends beyond it
            boolean replaceable = true;
            ImageSpan[] array = b.getSpans(m.start(), m.end(), ImageSpan.class);
            for (ImageSpan is : array)
            {
                // Only spans wholly inside the match are removed; the first one that overruns it
                // blocks replacement of this match.
                if (b.getSpanStart(is) >= m.start() && b.getSpanEnd(is) <= m.end())
                    b.removeSpan(is);
                else
                {
                    replaceable = false;
                    break;
                }
            }

            // add the image span over the whole bracketed expression
            String imageName = b.subSequence(m.start(1), m.end(1)).toString().trim();
            int id = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            // getIdentifier returns 0 for an unknown name, so a misspelled tag fails at once
            // instead of showing nothing.
            if (id == 0)
                throw new RuntimeException("TextViewWithImages: cannot find image resource: " + imageName);
            if (replaceable)
            {
                b.setSpan(createImageSpan(context, id, lineHeight, textColor), m.start(), m.end(),
                          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                applied = true;
            }
        }
        return applied;
    }

    /**
     * Apply image spans to a copy of the text.
     *
     * @param context   The Android context.
     * @param source    The text.
     * @param lineHeight The line height of the line the picture appears in.
     * @param textColor The text color.
     * @return The Spannable with image spans.
     */
    private static Spannable buildImageText(Context context, CharSequence source, int lineHeight,
                                            int textColor)
    {
        // A new Spannable is built so the caller's text is not given spans.
        Spannable b = Spannable.Factory.getInstance().newSpannable(source == null ? "" : source);
        applyImageSpans(context, b, lineHeight, textColor);
        return b;
    }

    /**
     * Create an ImageSpan with a drawable of the image given.
     *
     * @param id    The resource id of the image.
     * @param textColor Unused.
     * @param lineHt The line height of the line the picture appears in.
     * @param context   Context to load the image from.
     * @return The ImageSpan.
     */
    private static ImageSpan createImageSpan(Context context, int id, int lineHt, int textColor)
    {
        Drawable img = context.getResources().getDrawable(id);

        // mutate() keeps setBounds from changing the drawable state shared with other users of the
        // same resource.
        img.mutate();
        // The image is a square one line high, for example 48 by 48 when the line height is 48.
        img.setBounds(0, 0, lineHt, lineHt);
        return new ImageSpan(img, ImageSpan.ALIGN_BOTTOM);
    }

    /**
     * Public constructor.
     *
     * @param c Context.
     * @param a The attribute set.
     */
    public TextViewWithImages(Context c, AttributeSet a)
    {
        super(c, a);
    }

    /**
     * Sets the text formatted using the images in this TexView.
     *
     * @param text The text with [img src=ImageName/] tags.
     * @param type Buffer type.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type)
    {
        // Every setText call, including the one from the superclass constructor, goes through
        // image formatting, and the buffer type is forced to SPANNABLE.
        Spannable formatted = buildImageText(getContext(), text, getLineHeight(), getCurrentTextColor());
        super.setText(formatted, TextView.BufferType.SPANNABLE);
    }
}
