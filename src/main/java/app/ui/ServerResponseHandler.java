package app.ui;

import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two callbacks. onBandwidthSample() updates the P2P traffic display, where statusView is a TextView and
 * secret is a LinearLayout. onResponse() checks a JSON reply, where statusView is a Cipher and secret is a
 * String.
 */
public final class ServerResponseHandler implements upstream.BandwidthMeter.EventListener, com.android.volley.Response.Listener<JSONObject> {
    public final TVPlayerActivity activity;
    public final Object statusView;
    public final Object secret;

    public ServerResponseHandler(TVPlayerActivity tVPlayerActivity, Object obj, Object obj2) {
        this.activity = tVPlayerActivity;
        this.statusView = obj;
        this.secret = obj2;
    }

    @Override
    public final void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        TVPlayerActivity tvPlayerActivity = this.activity;
        TextView textView = (TextView) this.statusView;
        LinearLayout linearLayout = (LinearLayout) this.secret;
        // The status text is compared so that styling is applied only on the first report, not on
        // every callback.
        if (!tvPlayerActivity.p2pStatus.getText().equals("P2P conectado")) {
            tvPlayerActivity.p2pStatus.setText("P2P conectado");
            tvPlayerActivity.p2pStatus.setTextColor(tvPlayerActivity.getResources().getColor(R.color.pdnConnectedColor));
            tvPlayerActivity.trafficInfo.setVisibility(View.GONE);
            tvPlayerActivity.p2pStatus.setPadding(0, 40, 0, 0);
            tvPlayerActivity.p2pStatus.setTextSize(20.0f);
        }
        try {
            // The rate appears only above 8,000,000, or above 4,000,000 while the label is still
            // empty. For example, a bitrateEstimate of 9,000,000 shows "45KB/s".
            if (bitrateEstimate > 8000000 || (bitrateEstimate > 4000000 && textView.getText().equals(""))) {
                linearLayout.setVisibility(View.VISIBLE);
                textView.setText(String.format("%sKB/s", bitrateEstimate / 200000));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onResponse(JSONObject obj) {
        TVPlayerActivity tvPlayerActivity = this.activity;
        Cipher cipher = (Cipher) this.statusView;
        String str = (String) this.secret;
        JSONObject jSONObject = (JSONObject) obj;
        int i = TVPlayerActivity.ZERO;
        // Decrypted "x1" must match the MD5 hex of the secret and decrypted "x0" the server address; otherwise the activity is closed
        try {
            // The decrypted text is compared with the MD5 of the secret as lowercase hex without
            // leading zeros, which is what BigInteger.toString(16) produces.
            String decrypted = new String(cipher.doFinal(Base64.decode(jSONObject.getString("x1"), 0)));
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes(), 0, str.length());
            TVPlayerTask task;
            if (decrypted.equals(new BigInteger(1, digest.digest()).toString(16))) {
                if (tvPlayerActivity.serverAddress.equals(new String(cipher.doFinal(Base64.decode(jSONObject.getString("x0"), 0))))) {
                    // Both fields match, so the activity stays open.
                    return;
                }
                // Action 8 closes the activity when the address differs, and action 9 closes it
                // when the hash differs.
                task = new TVPlayerTask(tvPlayerActivity, 8);
            } else {
                task = new TVPlayerTask(tvPlayerActivity, 9);
            }
            tvPlayerActivity.runOnUiThread(task);
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException unused) {
            // A parse, decryption or digest failure also closes the activity, through action 10.
            tvPlayerActivity.runOnUiThread(new TVPlayerTask(tvPlayerActivity, 10));
        }
    }
}
