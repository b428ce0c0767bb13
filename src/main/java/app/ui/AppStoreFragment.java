/*
 * Builds the app store screen: it inflates the layout, reads a list URL from private shared
 * preferences and, when one is stored, starts a background thread running AppStoreTask with it. It
 * then asks for external storage permissions when write access is not granted. loadJsonFromUrl is
 * the static helper that downloads a URL and parses the body as a JSON array. The list, loading
 * views, dialog, parsed apps and click listener are public fields so other classes can reach them,
 * and apps stays null until something assigns it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import compat.ViewConstants;
import strings.ByteStringDecoder;
import app.tracks.ItemClickListener;
import live.onlyp.amcpdp.R;
import security.KeyStoreHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class AppStoreFragment extends Fragment {
    public View rootView;
    public RecyclerView appList;
    public TextView loadingText;
    public ProgressBar loadingProgress;
    public AlertDialog progressDialog;
    public JSONArray apps = null;
    public final ItemClickListener clickListener = new ItemClickListener(6, this);
    /**
     * Both storage permissions are requested together with request code 1, while only the write
     * permission is checked before asking.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public Thread loaderThread;


    @Override
    public final void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appstore, container, false);
        this.appList = rootView.findViewById(R.id.appList);

        KeyStoreHelper keyHelper2 = new KeyStoreHelper(rootView.getContext());
        if (!keyHelper2.hasKey()) keyHelper2.createKey(ByteStringDecoder.decode(new byte[]{}));
        keyHelper2.getKey(ByteStringDecoder.decode(new byte[]{}));

        SharedPreferences prefs2 = rootView.getContext()
                .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);

        String appListUrl = prefs2.getString(ByteStringDecoder.decode(new byte[]{}), null);
        // With no stored URL no fetch starts, and the list keeps whatever the layout shows.
        if (appListUrl != null) {
            // The download runs off the main thread, since Android does not allow network access
            // on the UI thread.
            new Thread(new AppStoreTask(this, appListUrl, 0)).start();
        }

        FragmentActivity activity = s == null ? null : (FragmentActivity) s.y;
        boolean hasStoragePermission = ViewConstants.checkPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (!hasStoragePermission) {
            ViewConstants.requestPermissions(activity, PERMISSIONS, 1);
        }

        return rootView;
    }

    public static JSONArray loadJsonFromUrl(String urlStr) throws IOException, JSONException {
        // try-with-resources closes the stream even when reading or parsing throws; failures reach
        // the caller as IOException or JSONException.
        try (InputStream input = new URL(urlStr).openStream()) {
            Reader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Reads one char at a time until read returns -1 at end of stream; the BufferedReader
            // keeps this from going to the network per char. An empty body gives an empty string,
            // which JSONArray rejects with a JSONException.
            for (int c; (c = reader.read()) != -1; ) sb.append((char) c);
            return new JSONArray(sb.toString());
        }
    }
}
