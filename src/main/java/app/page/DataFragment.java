package app.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DataFragment extends Fragment {
    private Object data;

    public static DataFragment getOrAddFragment(FragmentManager fm, String tag) {
        // Looking up by tag first keeps one instance per tag after recreation.
        DataFragment fragment = (DataFragment) fm.j0(tag);
        if (fragment == null) {
            fragment = new DataFragment();
            fm.n().d(fragment, tag).i();
        }
        return fragment;
    }

    @Override
    public void F0(Bundle savedInstanceState) {
        super.F0(savedInstanceState);
        // Retained across configuration changes, so data held here survives activity recreation.
        this.Z1(true);
    }

    public Object getData() {
        return this.data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
