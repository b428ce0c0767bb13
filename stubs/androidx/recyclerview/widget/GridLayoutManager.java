// Stands in for androidx.recyclerview.widget.GridLayoutManager: a vertical list laid out as rows of spanCount items.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    /**
     * No check here; androidx throws for a span count below 1.
     */
    public GridLayoutManager(int spanCount) {
        super(VERTICAL);
        this.spanCount = spanCount;
    }
}
