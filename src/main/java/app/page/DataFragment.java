/*
 * Holds one arbitrary object in a retained, view-less fragment found by tag, so the object
 * outlives activity recreation.
 */
package app.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DataFragment extends Fragment {
    private Object data;

    public static DataFragment getOrAddFragment(FragmentManager fm, String tag) {
        DataFragment fragment = (DataFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new DataFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, and therefore data, when the activity is destroyed and
        // recreated for a configuration change.
        this.setRetainInstance(true);
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
