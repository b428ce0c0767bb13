// Stands in for androidx.fragment.app.BackStackRecord (a FragmentTransaction): records add/replace and runs them on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord {
    private static final int OP_ADD = 1;
    private static final int OP_REPLACE = 2;

    private final FragmentManager manager;
    private final List<int[]> ops = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    public BackStackRecord replace(int containerId, Fragment fragment) {
        doAddOp(containerId, fragment, null, OP_REPLACE);
        return this;
    }

    /** Op 1 adds, op 2 replaces. */
    public void doAddOp(int containerId, Fragment fragment, String tag, int op) {
        // The tag is dropped; androidx keeps it for findFragmentByTag.
        this.ops.add(new int[]{op, containerId});
        this.fragments.add(fragment);
    }

    /** Runs the operations now; nothing goes on a back stack. */
    public int commitInternal(boolean allowStateLoss) {
        for (int index = 0; index < this.ops.size(); index++) {
            int[] op = this.ops.get(index);
            if (op[0] == OP_REPLACE) {
                this.manager.replace(op[1], this.fragments.get(index));
            } else {
                this.manager.add(op[1], this.fragments.get(index));
            }
        }
        this.ops.clear();
        this.fragments.clear();
        return -1;
    }
}
