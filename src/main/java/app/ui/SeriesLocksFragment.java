/*
 * Shows series categories together with their lock status in a vertical list. All the work happens
 * in onCreateView. It reads the categories from the app database through DatabaseClient and hands
 * them to a LockableCategoryAdapter.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.SeriesCategory;

public class SeriesLocksFragment extends androidx.fragment.app.Fragment {

    public View rootView;

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);

        DatabaseClient client = DatabaseClient.getInstance(rootView.getContext());
        // The DAO returns the List directly, so the query finishes on the calling thread before
        // the adapter is built.
        List<SeriesCategory> locks = client.getAppDatabase().seriesCategoryDao().getAllWithLockStatus();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.categoriesLockRecyclerView);
        // A LinearLayoutManager lays out one row per category, stacked vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        LockableCategoryAdapter adapter = new LockableCategoryAdapter(2, locks);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
