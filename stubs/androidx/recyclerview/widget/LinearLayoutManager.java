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
    public int mPendingScrollPosition = NO_POSITION;
    /** Pending scroll offset. */
    public int mPendingScrollPositionOffset = INVALID_OFFSET;
    /** Pending saved state; never restored here, so it stays null. */
    public SavedState mPendingSavedState;

    public LinearLayoutManager(Context context) {
        this(VERTICAL);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; androidx lays items out from the end when true.
        this(orientation);
    }

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    /** The RecyclerView applies the pending scroll when it lays out. */
    public void requestLayout() {
        if (this.recyclerView != null) {
            this.recyclerView.requestLayout();
        }
    }

    /** The anchor position a restore would scroll to. */
    public static class SavedState {
        public int mAnchorPosition;
    }
}
