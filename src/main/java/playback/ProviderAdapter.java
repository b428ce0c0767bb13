package playback;

import upstream.BandwidthMeter;

import live.onlyp.amcpdp.R;
import live.onlyp.hypersonic.ExoPlayerActivity;

/**
 * Small holder shared by the movie/episode player's set-up; kind selects the role. Kinds 1 and 12
 * hand out their target (the track selector, the extractors factory) through get(). Kind 16 is the
 * bandwidth meter's listener on ExoPlayerActivity.
 */
public final class ProviderAdapter implements BandwidthMeter.EventListener {
    public final int kind;
    public final Object target;

    public ProviderAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final Object get() {
        return this.target;
    }

    /**
     * A bandwidth sample means the stream is being delivered, so the status shows "P2P conectado",
     * as ServerResponseHandler does on the TV screen. Runs on the handler given to the meter (UI).
     */
    @Override
    public final void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        // Only kind 16 holds the activity; other kinds hold a track selector or a factory, and the
        // cast below would fail.
        if (this.kind != 16) {
            return;
        }
        ExoPlayerActivity activity = (ExoPlayerActivity) this.target;
        // Comparing the shown text first means the view is only changed on the first sample after
        // another status, not on every sample.
        if (!activity.p2pStatusText.getText().equals("P2P conectado")) {
            activity.p2pStatusText.setText("P2P conectado");
            activity.p2pStatusText.setTextColor(activity.getResources().getColor(R.color.pdnConnectedColor));
        }
    }
}
