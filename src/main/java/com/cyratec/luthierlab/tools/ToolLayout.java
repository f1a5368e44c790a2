/*
 * A LinearLayout that adds no behaviour and offers only the constructor used when it is inflated
 * from XML.
 */
package com.cyratec.luthierlab.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToolLayout extends LinearLayout {

    public ToolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
