/*
 * A floating action button that records the last resource id passed to setImageResource, so
 * getImageResource can report which icon is set; the id stays 0 until that call.
 */
package com.cyratec.luthierlab.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabResId extends FloatingActionButton {

    private int imageResource;

    public FabResId(Context context, AttributeSet attrs) {
            super(context,attrs);

    }

    public int getImageResource() {
        return imageResource;
    }

    @Override
    public void setImageResource(int resource) {
        imageResource = resource;
        super.setImageResource(resource);
    }

}
