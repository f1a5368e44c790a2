/*
 * A ViewPager that never handles touch itself: it neither intercepts its children's touch events
 * nor consumes those that reach it, so pages change only through code. It can also turn focus on
 * or off for itself and all its page views at once.
 */
package com.cyratec.luthierlab.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through its tabs: swipes are not taken, so they reach the
 * page's own views (drawings that pan, zoom and drag).
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Lets the pager and the views of its pages take focus, or keeps focus away from all of them.
     */
    public void setFocusable_andDescendantFocusability(boolean focusable) {
        setFocusable(focusable);
        // FOCUS_AFTER_DESCENDANTS lets the pages' views take focus before the pager does;
        // FOCUS_BLOCK_DESCENDANTS keeps every page view from taking focus.
        setDescendantFocusability(focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }
}
