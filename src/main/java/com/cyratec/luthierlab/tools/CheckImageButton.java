/*
 * An image button that keeps its own checked flag. The flag starts from android:checked in XML and
 * flips on each click. It is exposed as the state_checked drawable state, so state-list drawables
 * can show it, and it survives instance-state saving through a SavedState parcel.
 */
package com.cyratec.luthierlab.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageButton;

public class CheckImageButton extends AppCompatImageButton
        implements Checkable {

    private boolean checked;

    public CheckImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:checked is read; when it is absent, the button starts unchecked.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        final boolean checked = a.getBoolean(0, false);
        setChecked(checked);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that the new look of a state-list drawable appears at once.
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that the array has room for state_checked to be merged
        // in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // setChecked refreshes the drawable state only if the restored value differs from the
        // current one.
        setChecked(ss.checked);
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = isChecked();
        return ss;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means click listeners already see the new checked
        // value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged values are skipped to avoid refreshing the drawable state for nothing, for
        // example in the constructor when the XML value is false.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    static class SavedState extends BaseSavedState {
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The flag is written as a boxed Boolean with writeValue, so the reading constructor
            // below must use readValue in the same order, after the super state.
            out.writeValue(checked);
        }

        private SavedState(Parcel in) {
            super(in);
            Object value = in.readValue(SavedState.class.getClassLoader());
            // A null value leaves checked at false.
            if (value != null) {
                checked = (Boolean) value;
            }
        }
    }
}
