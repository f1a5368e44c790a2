/*
 * Share screen that adds a resolution spinner to the base share flow and reports the chosen
 * resolution together with the share link. The choice defaults to "Medium", is restored in
 * setUpViews from saved state or from the "shareResolution" argument, follows spinner selections,
 * and is saved back under the same key. attachListener must have cast the host context to
 * ResolutionListener before onShare runs, since onShare calls it directly.
 */
package feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.cyratec.luthierlab.R;

import share.ShareBaseFragment;

public class ShareResolutionFragment extends ShareBaseFragment {

    /**
     * Only subject and rationale go into the arguments here, so a new instance starts at the
     * default unless the caller adds "shareResolution" itself.
     */
    static public ShareResolutionFragment newInstance(String subject, String rationale) {
        Bundle args = ShareBaseFragment.createArguments(subject,rationale);
        ShareResolutionFragment fragment = new ShareResolutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Spinner resolutionSpinner;
    private String resolution;
    private ResolutionListener listener;

    public interface ResolutionListener {
        void onResolutionSelected(String link, String resolution);
    }

    @Override
    protected void onShare(String link) {
        // Passes the latest spinner choice; listener stays null until attachListener has run.
        listener.onResolutionSelected(link, resolution);
    }

    /**
     * Saved state wins over the arguments; if the chosen bundle lacks the key, resolution keeps
     * the default.
     */
    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Default resolution
        resolution = "Medium";
        if (savedInstanceState != null) {
            resolution = savedInstanceState.getString("shareResolution", resolution);
        } else {
            Bundle args = requireArguments();
            resolution = args.getString("shareResolution", resolution);
        }

        // Setup spinner
        binding.stlParameters.setVisibility(View.VISIBLE);
        resolutionSpinner = binding.resolutionSpinner;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(),
                R.array.stl_resolution_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resolutionSpinner.setAdapter(adapter);
        // The spinner starts at the entry of the restored (or default) resolution.
        resolutionSpinner.setSelection(adapter.getPosition(resolution));
        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // This field is what onShare reports and what onSaveInstanceState stores.
                resolution = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter drops the spinner's reference to it once the fragment is
        // destroyed.
        resolutionSpinner.setAdapter(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved here so setUpViews can restore the choice after recreation.
        outState.putString("shareResolution", resolution);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void attachListener(Context context) {
        // The cast throws ClassCastException when the context does not implement
        // ResolutionListener.
        listener = (ResolutionListener) context;
    }
}
