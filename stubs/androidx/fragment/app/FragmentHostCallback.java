// Stands in for androidx.fragment.app.FragmentHostCallback: holds the activity a fragment is attached to.
package androidx.fragment.app;

public class FragmentHostCallback {
    public final FragmentActivity y;

    FragmentHostCallback(FragmentActivity activity) {
        this.y = activity;
    }
}
