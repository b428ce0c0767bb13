// Stands in for androidx.recyclerview.widget.LinearLayoutManager: the list direction and the pending scroll position of a RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    static final int NO_POSITION = -1;
    static final int INVALID_OFFSET = Integer.MIN_VALUE;

    final int orientation;
    RecyclerView recyclerView;
    /** Pending scroll position. */
    public int x = NO_POSITION;
    /** Pending scroll offset. */
    public int y = INVALID_OFFSET;
    /** Pending saved state; never restored here, so it stays null. */
    public x0.x_2 z;

    public LinearLayoutManager(Context context) {
        this(VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** requestLayout: the RecyclerView applies the pending scroll when it lays out. */
    public void h0() {
        if (this.recyclerView != null) {
            this.recyclerView.requestLayout();
        }
    }
}
