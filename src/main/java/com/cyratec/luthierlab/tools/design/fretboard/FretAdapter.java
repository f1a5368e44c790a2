/*
 * Builds numStrings Fret rows from a scale length, restores their marks from a T/F string and
 * shows each row's number, position, spacing and an optional checkbox. The adapter and its
 * superclass share one list, so the rows that populateFrets appends are the ones getView reads. A
 * checkbox click flips a Fret's mark and calls the listener, and serializeMarks writes the marks
 * back in the same format.
 */
package com.cyratec.luthierlab.tools.design.fretboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.binding.FretRowBinding;
import app.design.ui.UnitConverter;
import app.fretboard.FretMath;

import java.util.ArrayList;

class FretAdapter extends ArrayAdapter<Fret> {
    private final Activity activity;
    private final ArrayList<Fret> frets;
    private final OnFretsChangedListener listener;
    private final UnitConverter formatter;
    private final boolean showCheckBoxes;

    FretAdapter(Activity activity, ArrayList<Fret> fretList,
                int numStrings, float scaleLength,
                String existingMarks, OnFretsChangedListener listener, boolean isMetric,
                boolean showCheckBoxes) {
        // Resource id 0 is never inflated, because getView is overridden.
        super(activity, 0, fretList);

        this.activity = activity;
        this.frets = fretList;
        this.listener = listener;

        this.showCheckBoxes = showCheckBoxes;

        formatter = new UnitConverter(isMetric);

        populateFrets(numStrings, scaleLength, existingMarks);
    }

    private void populateFrets(int numStrings, float scaleLength, String existingMarks) {
        float prevOffset = 0f;

        // Fret i is 1-based. Its spacing is the gap from the previous offset, which starts at 0,
        // so fret 1's spacing equals its own position.
        for(int i = 1; i <= numStrings; i++) {
            float nextOffset = FretMath.fretDistance(i, scaleLength);

            float delta = nextOffset - prevOffset;

            int fretIndex = i-1;

            boolean marked = false;
            // Null or empty marks leave every fret unmarked. Otherwise the string needs at least
            // numStrings characters, since charAt throws past its end, and only 'T' marks a fret.
            if(existingMarks != null && !existingMarks.isEmpty()) {
                char fretMark = existingMarks.charAt(fretIndex);

                marked = (fretMark == 'T');
            }

            Fret fret = new Fret(i, nextOffset, delta, marked);

            frets.add(fret);

            prevOffset = nextOffset;
        }
    }

    /**
     * Only the listener is told. The clicked CheckBox has already flipped its own checked state,
     * so no rebind is needed.
     */
    private void toggleFret(int index) {
        frets.get(index).toggleMark();

        listener.onFretsChanged();
    }

    /**
     * Unlike toggleFret, this does not call the listener. notifyDataSetChanged rebinds the rows so
     * the checkboxes show the cleared state.
     */
    void clearMarks() {
        for (Fret fret : frets) {
            fret.unmark();
        }

        notifyDataSetChanged();
    }

    /**
     * Writes one character per fret in list order, the format populateFrets reads: five frets with
     * 2 and 5 marked give FTFFT. A result with no T, including an empty list, becomes null, which
     * populateFrets also reads as no marks.
     */
    String serializeMarks() {
        StringBuilder sb = new StringBuilder();
        for (Fret fret : frets) {
            sb.append((fret.isMarked()) ? "T" : "F");
        }

        String result = sb.toString();
        if (!result.contains("T")) {
            result = null;
        }

        return result;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            FretRowBinding binding = FretRowBinding.inflate(activity.getLayoutInflater(), parent,
                    false);

            view = binding.getRoot();

            // The parent must be a ListView, because the holder later asks it for row positions
            // and for its adapter.
            holder = new ViewHolder(binding, (ListView) parent, showCheckBoxes);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Fret fret = getItem(position);
        if (fret != null) {
            holder.bind(formatter, fret);
        }

        return view;
    }

    interface OnFretsChangedListener {
        void onFretsChanged();
    }

    private static class ViewHolder {
        private final ListView listView;

        private final TextView labelView;
        private final TextView positionView;
        private final TextView spacingView;
        private final CheckBox checkBox;

        ViewHolder(FretRowBinding binding, ListView listView, boolean showCheckBoxes) {
            this.listView = listView;

            labelView = binding.fretNumberText;
            positionView = binding.fretOffsetText;
            spacingView = binding.fretDeltaText;
            checkBox = binding.doneCheckBox;

            // Hidden checkboxes get no click listener, though bind still sets their checked state.
            if (!showCheckBoxes) {
                this.checkBox.setVisibility(View.GONE);
            } else {
                this.checkBox.setOnClickListener(this::onCheckClicked);
            }
        }

        private void onCheckClicked(View view) {
            // The position is looked up at click time because recycled rows show different frets.
            // The cast below needs the ListView's adapter to be this FretAdapter.
            int position = listView.getPositionForView(view);

            FretAdapter adapter = (FretAdapter) listView.getAdapter();

            adapter.toggleFret(position);
        }

        void bind(UnitConverter formatter, Fret fret) {
            labelView.setText(fret.getLabel());
            positionView.setText(formatter.formatValue(fret.getPosition()));
            spacingView.setText(formatter.formatValue(fret.getSpacing()));
            checkBox.setChecked(fret.isMarked());
        }
    }
}
