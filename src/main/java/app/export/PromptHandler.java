/*
 * Shows a paper-size spinner and a scale-to-fit switch in the base share fragment, and on share
 * passes the name from the base class and the chosen label to the hosting context. The switch
 * decides whether the scaled or the unscaled string array backs the spinner. The spinner's last
 * reported item is kept in selectedSize. The switch state comes from the arguments on first
 * creation and from the saved state after that, and it is saved again whenever state is saved.
 */
package app.export;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.cyratec.luthierlab.R;

import share.ShareBaseFragment;

/**
 * Lets the user pick a paper size and whether to scale to fit, then passes the choice to the listener.
 */
public class PromptHandler extends ShareBaseFragment {
    private PromptResultListener listener;
    private Boolean scaleToFit;
    /**
     * Holds the label the spinner last reported, and stays null until the first selection
     * callback.
     */
    private String selectedSize;
    private Spinner sizeSpinner;

    /**
     * Checked shows the scaled sizes and unchecked shows the unscaled ones, the same mapping
     * setUpViews uses at start.
     */
    private void updateSpinnerAdapter(ArrayAdapter sAdapter, ArrayAdapter uAdapter, CompoundButton button, boolean isChecked) {
        // Kept in step with the switch, so the choice is what onSaveInstanceState saves.
        scaleToFit = isChecked;
        if(isChecked) sizeSpinner.setAdapter(sAdapter);
        else sizeSpinner.setAdapter(uAdapter);
    }

    /**
     * Lower-cases the name before it goes into the base arguments. The scale flag uses the same
     * key that onSaveInstanceState writes, so setUpViews reads one key from either bundle.
     */
    public static PromptHandler newInstance(String path, String name, boolean scaled) {

        Bundle bundle  = ShareBaseFragment.createArguments(path, name.toLowerCase());
        bundle.putBoolean("shareScaled", scaled);
        PromptHandler fragment = new PromptHandler();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onShare(String strName) {
        // listener comes from attachListener, and selectedSize is whatever label the spinner last
        // reported.
        listener.shareFile(strName, selectedSize);
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments, so a recreated fragment keeps a switch
        // change made after it first opened.
        scaleToFit = false;
        if (savedInstanceState != null) {
            scaleToFit = savedInstanceState.getBoolean("shareScaled");
        } else {
            scaleToFit = requireArguments().getBoolean("shareScaled");
        }

        binding.paperSizeLayout.setVisibility(View.VISIBLE);
        sizeSpinner = binding.paperSizeSpinner;
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        final ArrayAdapter uAdapter = ArrayAdapter.createFromResource(activity, R.array.unscaled_paper_size_array, android.R.layout.simple_spinner_item);
        uAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final ArrayAdapter sAdapter = ArrayAdapter.createFromResource(activity, R.array.scaled_paper_size_array, android.R.layout.simple_spinner_item);
        sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The starting list follows the restored flag, since the switch listener is not attached
        // yet.
        if(scaleToFit) sizeSpinner.setAdapter(sAdapter);
        else sizeSpinner.setAdapter(uAdapter);
        sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selectedSize = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Switch aSwitch = binding.itemScaled;
        aSwitch.setTextOff("Off");
        aSwitch.setTextOn("On");
        aSwitch.setText(R.string.Scale_to_fit);
        // Set before the change listener is attached, so restoring the state does not call
        // updateSpinnerAdapter; the adapter was already chosen above.
        aSwitch.setChecked(scaleToFit);
        aSwitch.setOnCheckedChangeListener((button, isChecked) -> updateSpinnerAdapter(sAdapter, uAdapter, button, isChecked));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sizeSpinner.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("shareScaled", scaleToFit);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void attachListener(Context context){
        // The hosting context must implement PromptResultListener, or this cast throws
        // ClassCastException.
        listener = (PromptResultListener) context;

    }

    /**
     * The label it receives comes from the same string arrays that PromptDialog searches for
     * sizes.
     */
    public interface PromptResultListener{
        void shareFile(String filename, String selectedSize);
    }
}
