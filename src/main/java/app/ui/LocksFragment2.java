/*
 * Shows the movie categories a user can lock. It loads categories with their lock state from the
 * app database, puts one extra entry built in memory at the top, and hands the list to
 * LockableCategoryAdapter in a vertical RecyclerView. The extra entry's lock state comes from
 * shared preferences rather than the database.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.MovieCategory;
import strings.ByteStringDecoder;

public class LocksFragment2 extends Fragment {
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_locks, container, false);
        FragmentHostCallback host = this.s;
        SharedPreferences sharedPreferences = (host == null ? null : (FragmentActivity) host.y)
                .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        // This entry is built here, not queried, and is given -2 for both ids. Its locked flag is
        // false when the preference has never been written.
        MovieCategory extraCategory = new MovieCategory();
        extraCategory.setId(-2);
        extraCategory.setCategoryId(-2);
        extraCategory.setName(ByteStringDecoder.decode(new byte[]{}));
        boolean value = sharedPreferences.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
        extraCategory.setLocked(value);
        List<MovieCategory> lockableCategories = DatabaseClient.getInstance(this.rootView.getContext()).getAppDatabase().movieCategoryDao().getAllWithLockStatus();
        // Inserting at index 0 puts the extra entry first, and it needs the DAO to return a list
        // that supports add.
        lockableCategories.add(0, extraCategory);
        RecyclerView categoriesRecyclerView = this.rootView.findViewById(R.id.categoriesLockRecyclerView);
        this.rootView.getContext();
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        categoriesRecyclerView.setAdapter(new LockableCategoryAdapter(1, lockableCategories));
        return this.rootView;
    }

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }
}
