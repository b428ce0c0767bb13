/*
 * Shows the lock screen for channel categories: it inflates the layout, reads the categories with
 * their lock status from the app database, and hands that list to a LockableCategoryAdapter in a
 * vertical list.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public class LocksFragment extends Fragment {
    public View rootView;

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_locks, container, false);
        
        // Load categories with their lock status
        List<ChannelCategory> categories = DatabaseClient.getInstance(rootView.getContext())
                .getAppDatabase()
                .channelCategoryDao()
                .getAllWithLockStatus();
        
        // Setup RecyclerView for categories
        RecyclerView rv = rootView.findViewById(R.id.categoriesLockRecyclerView);
        Context ctx = rootView.getContext();
        // A RecyclerView with no layout manager lays out nothing, so this has to be set for any
        // row to appear.
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        rv.setAdapter(new LockableCategoryAdapter(0, categories));
        
        return rootView;
    }
}
