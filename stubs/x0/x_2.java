// Stands in for RecyclerView's LinearLayoutManager.SavedState: the anchor position a restore would scroll to.
package x0;

public class x_2 {
    public int a;
}
