// Stands in for androidx.fragment.app.FragmentManager: attaches fragments to the activity's containers at once (no back stack).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final FragmentHostCallback host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Integer> containers = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
        this.host = new FragmentHostCallback(activity);
    }

    void add(int containerId, Fragment fragment) {
        ViewGroup container = this.activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId) + " for fragment " + fragment);
        }
        // Unlike androidx, onAttach, onViewCreated and onStart are never called on the way in.
        fragment.s = this.host;
        fragment.mLayoutInflater = fragment.onGetLayoutInflater(null);
        fragment.s(null);
        fragment.view = fragment.onCreateView(fragment.mLayoutInflater, container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        this.added.add(fragment);
        this.containers.add(containerId);
        if (this.resumed) {
            fragment.onResume();
        }
    }

    void replace(int containerId, Fragment fragment) {
        for (int index = this.added.size() - 1; index >= 0; index--) {
            if (this.containers.get(index) == containerId) {
                remove(this.added.get(index));
            }
        }
        add(containerId, fragment);
    }

    void remove(Fragment fragment) {
        int index = this.added.indexOf(fragment);
        if (index < 0) {
            return;
        }
        if (this.resumed) {
            fragment.onPause();
        }
        if (fragment.view != null && fragment.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        // Removal skips onStop, onDestroyView, onDestroy and onDetach, which androidx calls.
        fragment.view = null;
        fragment.s = null;
        this.added.remove(index);
        this.containers.remove(index);
    }

    void setResumed(boolean resumed) {
        if (this.resumed == resumed) {
            return;
        }
        this.resumed = resumed;
        for (Fragment fragment : new ArrayList<>(this.added)) {
            if (resumed) {
                fragment.onResume();
            } else {
                fragment.onPause();
            }
        }
    }
}
