package app.ui;

import android.content.SharedPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Answer of the per-account settings request (MainActivity). The settings the reply carries are
 * stored under the plain keys the screens read; on an error the stored settings stay.
 */
public final class PreferenceResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    static final String[] BOOLEAN_KEYS = {"resellerDisableP2P", "p2pEnabledForClient", "moviesCatalogDisabled"};
    static final String[] STRING_KEYS = {"fixcat1_icon", "fixcat1_title", "fixcat1_cod", "fixcat2_icon", "fixcat2_title", "fixcat2_cod"};

    public final SharedPreferences.Editor editor;

    public PreferenceResponseListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Only keys present in the reply are written, so a setting the reply leaves out keeps its
        // stored value instead of becoming false or empty.
        for (String key : BOOLEAN_KEYS) {
            if (response.has(key)) {
                // A present value that is neither a boolean nor "true" or "false" is stored as
                // false.
                editor.putBoolean(key, response.optBoolean(key));
            }
        }
        for (String key : STRING_KEYS) {
            if (response.has(key)) {
                editor.putString(key, response.optString(key));
            }
        }
        // A single apply writes all keys together.
        editor.apply();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
