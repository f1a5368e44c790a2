package feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cyratec.luthierlab.R;

import sharing.ShareBaseFragment;

/**
 * Share dialog fragment that also lets the user pick a resolution and reports it to the hosting
 * activity.
 */
public class ShareResolutionFragment extends ShareBaseFragment {

    static public ShareResolutionFragment newInstance(String subject, String rationale) {
        Bundle args = ShareBaseFragment.createArgs(subject,rationale);
        ShareResolutionFragment fragment = new ShareResolutionFragment();
        fragment.Q1(args);
        return fragment;
    }

    private Spinner resolutionSpinner;
    private String resolution;
    private ResolutionListener listener;

    public interface ResolutionListener {
        void onResolutionSelected(String link, String resolution);
    }

    /**
     * Requires onAttach to have run, since listener is only set there.
     */
    protected void notifyResolutionChanged(String link) {
        listener.onResolutionSelected(link, resolution);
    }

    /**
     * Saved state wins over the arguments; if the chosen bundle lacks the key, resolution becomes
     * null despite the default.
     */
    protected void setupSpinner(Bundle savedInstanceState) {
        // Default resolution
        resolution = "medium";
        if (savedInstanceState != null) {
            resolution = savedInstanceState.getString("shareResolution");
        } else {
            Bundle args = G1();
            resolution = args.getString("shareResolution");
        }

        // Setup spinner
        binding.spinnerLayout.setVisibility(View.VISIBLE);
        resolutionSpinner = binding.spinner;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(F1(),
                R.array.stl_resolution_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resolutionSpinner.setAdapter(adapter);
        // The spinner always starts at the second entry, whatever resolution was restored.
        resolutionSpinner.setSelection(1);
        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the displayed text of the chosen entry, not its position.
                resolution = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void K0() {
        super.K0();
        // Drops the adapter when the view goes away so the spinner no longer holds it.
        resolutionSpinner.setAdapter(null);
    }

    @Override
    public void b1(Bundle outState) {
        // Saved here so setupSpinner can restore the choice after recreation.
        outState.putString("shareResolution", resolution);
        super.b1(outState);
    }

    @Override
    public void onAttach(Context context) {
        // The hosting context must implement ResolutionListener or this cast throws
        // ClassCastException.
        listener = (ResolutionListener) context;
    }
}
