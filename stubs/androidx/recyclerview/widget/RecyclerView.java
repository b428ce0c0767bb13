// Stands in for androidx.recyclerview.widget.RecyclerView: a LinearLayout that shows one bound holder per adapter position (no recycling) and scrolls to the focused row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LinearLayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        show();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null && this.adapter.recyclerView == this) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        show();
    }

    /**
     * Ignored in this stub, whereas androidx records the flag.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /**
     * Ignored here, whereas androidx sizes its cache of detached views with it.
     */
    public void setItemViewCacheSize(int size) {
    }

    public void scrollToPosition(int position) {
        if (this.layoutManager != null) {
            this.layoutManager.mPendingScrollPosition = position;
            this.layoutManager.mPendingScrollPositionOffset = LinearLayoutManager.INVALID_OFFSET;
            this.layoutManager.requestLayout();
        }
    }

    private int spanCount() {
        return this.layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) this.layoutManager).spanCount) : 1;
    }

    /** Creates and binds a holder for every position, as rows of spanCount items in a grid. */
    void show() {
        removeAllViews();
        // Every rebuild, notifyDataSetChanged included, jumps back to the start, whereas androidx
        // keeps the current scroll position.
        scrollTo(0, 0);
        setOrientation(this.layoutManager != null && this.layoutManager.orientation == LinearLayoutManager.HORIZONTAL ? HORIZONTAL : VERTICAL);
        if (this.adapter == null) {
            return;
        }
        int span = spanCount();
        LinearLayout row = null;
        for (int position = 0; position < this.adapter.getItemCount(); position++) {
            // No view type is passed, unlike androidx, so one adapter yields one kind of holder.
            ViewHolder holder = this.adapter.onCreateViewHolder(this);
            holder.position = position;
            this.adapter.onBindViewHolder(holder, position);
            if (span == 1) {
                addView(holder.a);
                continue;
            }
            if (position % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(span);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutParams params = holder.a.getLayoutParams() instanceof MarginLayoutParams
                    ? new LayoutParams((MarginLayoutParams) holder.a.getLayoutParams()) : generateDefaultLayoutParams();
            params.width = 0;
            params.weight = 1;
            row.addView(holder.a, params);
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // Rows may run past the visible area along the list's direction; they are reached by scrolling.
        if (getOrientation() == VERTICAL) {
            super.measureChildWithMargins(child, widthSpec, widthUsed, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        } else {
            super.measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, heightSpec, heightUsed);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.layoutManager != null && this.layoutManager.mPendingScrollPosition >= 0) {
            reveal(getChildAt(this.layoutManager.mPendingScrollPosition / spanCount()), this.layoutManager.mPendingScrollPositionOffset);
            this.layoutManager.mPendingScrollPosition = LinearLayoutManager.NO_POSITION;
            this.layoutManager.mPendingScrollPositionOffset = LinearLayoutManager.INVALID_OFFSET;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        reveal(child, LinearLayoutManager.INVALID_OFFSET);
    }

    /** Scrolls so the child starts at offset, or, without an offset, just comes fully into view. */
    private void reveal(View child, int offset) {
        if (child == null || getChildCount() == 0) {
            return;
        }
        boolean vertical = getOrientation() == VERTICAL;
        int start = vertical ? child.getTop() : child.getLeft();
        int end = vertical ? child.getBottom() : child.getRight();
        int size = vertical ? getHeight() : getWidth();
        int current = vertical ? getScrollY() : getScrollX();
        int target = current;
        if (offset != LinearLayoutManager.INVALID_OFFSET) {
            target = start - offset;
        } else if (start < current) {
            target = start;
        } else if (end > current + size) {
            target = end - size;
        }
        View last = getChildAt(getChildCount() - 1);
        int max = Math.max(0, (vertical ? last.getBottom() : last.getRight()) - size);
        target = Math.max(0, Math.min(target, max));
        if (vertical) {
            scrollTo(0, target);
        } else {
            scrollTo(target, 0);
        }
    }

    public abstract static class ViewHolder {
        /** The item view. */
        public final View a;
        int position = LinearLayoutManager.NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.a = itemView;
        }

        /** The adapter position this holder was bound to, -1 before binding. */
        public int getAdapterPosition() {
            return this.position;
        }
    }

    public abstract static class Adapter {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(RecyclerView parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /** Shows the items again in the RecyclerView this adapter is set on. */
        public final void notifyDataSetChanged() {
            if (this.recyclerView != null) {
                this.recyclerView.show();
            }
        }
    }
}
