// Stand-in for Guava's ImmutableList as the control view uses it: a fixed list with its count.
package app.tracks;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class TrackList extends AbstractList<Object> {
    private final List<Object> items;
    public final int count;

    public TrackList(List<?> items) {
        this.items = new ArrayList<>(items);
        this.count = this.items.size();
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return count;
    }
}
