// Stands in for androidx.fragment.app.Fragment: a plain screen part that FragmentManager puts into its activity's container.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The arguments (setArguments). */
    public Bundle f;
    /** The host while attached, null otherwise. */
    public FragmentHostCallback s;
    /** The cached layout inflater. */
    public LayoutInflater mLayoutInflater;
    /** Set by the lifecycle callbacks onResume() and onPause(). */
    public boolean mCalled;

    View view;

    public void setArguments(Bundle arguments) {
        this.f = arguments;
    }

    /** getContext: the host activity, null while detached. */
    public Context i() {
        return this.s == null ? null : this.s.y;
    }

    public FragmentActivity requireActivity() {
        if (this.s == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return this.s.y;
    }

    public Resources getResources() {
        return requireActivity().getResources();
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireActivity());
    }

    /** onCreate */
    public void s(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
        this.mCalled = true;
    }

    public void onPause() {
        this.mCalled = true;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // The result reaches the activity's onActivityResult, not this fragment's as in androidx.
        requireActivity().startActivityForResult(intent, requestCode);
    }
}
