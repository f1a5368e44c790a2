/*
 * A compound view that inflates a label, a value text, a slider and an optional checkbox into
 * itself. It sets the label text, checkbox text and checkbox visibility from the SampleControlView
 * XML attributes. The value text, slider and checkbox are public so the owning fragment can drive
 * them directly.
 */
package com.cyratec.luthierlab.tools.project.spectrumanalyzer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.SpectrumAnalyzerSampleControlBinding;

import com.cyratec.luthierlab.R;

/**
 * A Custom control for the Audio Sample Fragment that holds
 * a label, value and slider bar channel
 */
public class SampleControl extends ConstraintLayout {

	private TextView labelView;
	public TextView valueText;
	public SeekBar seekBar;
	public CheckBox checkBox;

	public SampleControl(Context context, AttributeSet attrs) {
		super(context, attrs);

		SpectrumAnalyzerSampleControlBinding binding =
				SpectrumAnalyzerSampleControlBinding.inflate(LayoutInflater.from(context),
						this, true);

		labelView = binding.controlName;
		valueText = binding.value;
		seekBar = binding.sliderBar;
		checkBox = binding.enableControl;

		@SuppressLint("Recycle") TypedArray textAttrs;
		// The attributes are read by position 0, 1 and 2 rather than by named index constants, so
		// they depend on the attribute order in the SampleControlView styleable.
		textAttrs = context.obtainStyledAttributes(attrs, R.styleable.SampleControlView);

		String text = "";
		String checkbox_text = "";
		boolean has_checkbox = false;
		try {
			text = textAttrs.getString(0);
			checkbox_text = textAttrs.getString(1);
			// The checkbox is hidden unless the attribute is present and true.
			has_checkbox = textAttrs.getBoolean(2, false);
		} finally {
			// The TypedArray is recycled in finally, so it is returned even if reading throws.
			textAttrs.recycle();
		}

		labelView.setText(text);
		checkBox.setText(checkbox_text);
		checkBox.setVisibility(has_checkbox ? VISIBLE : GONE);
	}

	@Override
	public void setEnabled(boolean enabled) {
		labelView.setEnabled(enabled);
		valueText.setEnabled(enabled);
		seekBar.setEnabled(enabled);
	}
}
