/*
 * Search screen: when created it takes a query string from f under queryArgKey. Its view is a text
 * box and a search button, with the keyboard's editor action and the button click each routed to a
 * listener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.tracks.ItemClickListener;
import live.onlyp.amcpdp.R;
import strings.ByteStringDecoder;

public class SearchFragment extends Fragment {
    /**
     * Decoded once when the class loads; the query must be stored under this same key to be found.
     */
    public static final String queryArgKey = ByteStringDecoder.decode(new byte[]{});

    public View rootView;
    public EditText searchEditText;
    public String query;
    public List items;
    public List otherItems;

    public final SearchListener primaryListener = new SearchListener(this, 0);
    public final SearchListener secondaryListener = new SearchListener(this, 1);

    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
        // When f is null, query stays null.
        if (this.f != null) {
            query = this.f.getString(queryArgKey);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        searchEditText = rootView.findViewById(R.id.edittext_search);

        final Button button = rootView.findViewById(R.id.button_search);


        // The editor listener is handed the search button itself, while the button gets
        // ItemClickListener code 11 with this fragment.
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(button));



        button.setOnClickListener(new ItemClickListener(11, this));
        return rootView;
    }


}
