/*
 * Shows or hides the TV screen's promotional image according to the remote-config reply.
 */
package ui;

import android.view.View;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;

import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONObject;

/** Reply of the TV screen's remote configuration: shows the promotional image it names, if any. */
public final class RemoteConfigListener implements Response.Listener<JSONObject> {
    public final TVPlayerActivity activity;

    public RemoteConfigListener(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        String imageUrl = response.optString("promotionalImage", "");
        // optString falls back to an empty string, so a missing key hides the image. Any value
        // containing "http" is loaded by Picasso into the view, which is then shown.
        if (imageUrl.contains("http")) {
            Picasso.get().load(imageUrl).into(activity.promotionalImage);
            activity.promotionalImage.setVisibility(View.VISIBLE);
        } else {
            activity.promotionalImage.setVisibility(View.GONE);
        }
    }
}
