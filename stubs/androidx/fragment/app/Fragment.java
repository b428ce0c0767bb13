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
    public LayoutInflater K;
    /** Set by the lifecycle callbacks y() and x(). */
    public boolean C;

    View view;

    /** setArguments */
    public void J(Bundle arguments) {
        this.f = arguments;
    }

    /** getContext: the host activity, null while detached. */
    public Context i() {
        return this.s == null ? null : this.s.y;
    }

    /** requireActivity */
    public FragmentActivity F() {
        if (this.s == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return this.s.y;
    }

    /** getResources */
    public Resources m() {
        return F().getResources();
    }

    /** onGetLayoutInflater */
    public LayoutInflater w(Bundle savedInstanceState) {
        return LayoutInflater.from(F());
    }

    /** onCreate */
    public void s(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onResume */
    public void y() {
        this.C = true;
    }

    /** onPause */
    public void x() {
        this.C = true;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        F().startActivityForResult(intent, requestCode);
    }
}
