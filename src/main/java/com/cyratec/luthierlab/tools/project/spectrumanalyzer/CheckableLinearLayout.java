/*
 * A LinearLayout that implements Checkable. While checked, it adds android's state_checked to its
 * drawable state, so state-list drawables can show it as selected. setChecked refreshes the
 * drawable state only when the value actually changes, and toggle flips it.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
	private static final int[] CHECKED_STATE_SET = new int[]{
			android.R.attr.state_checked
	};
	private boolean isChecked = false;

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so the checked state can be merged in without overflowing
		// the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		if (checked != isChecked) {
			isChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!isChecked);
	}
}
