// Stand-in for ExoPlayer's DefaultBandwidthMeter: holds its initial estimates and listener; measures nothing by itself.
package upstream;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.exoplayer2.util.Clock;

public class BandwidthMeter {
    /** ExoPlayer's BandwidthMeter.EventListener. */
    public interface EventListener {
        /** A bandwidth sample: elapsed time, bytes transferred and the new bitrate estimate. */
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    /**
     * Each group holds the same fixed 1,000,000 estimate, whereas ExoPlayer's per-group tables
     * hold differing values.
     */
    public static final List<Long> initialBitrates0 = Collections.singletonList(1_000_000L);
    public static final List<Long> initialBitrates1 = Collections.singletonList(1_000_000L);
    public static final List<Long> initialBitrates2 = Collections.singletonList(1_000_000L);
    public static final List<Long> initialBitrates3 = Collections.singletonList(1_000_000L);
    public static final List<Long> initialBitrates4 = Collections.singletonList(1_000_000L);
    public static final List<Long> initialBitrates5 = Collections.singletonList(1_000_000L);

    public final Context context;
    public final Map<Integer, Long> initialBitrateEstimates;
    public final int maxWeight;
    public final Clock clock;
    public final boolean resetOnNetworkTypeChange;
    public Handler eventHandler;
    public EventListener eventListener;
    public long bitrateEstimate;

    /** One group index per network type; every country falls in group 0 here. */
    public static int[] getCountryGroupIndex(String country) {
        return new int[6];
    }

    public BandwidthMeter(Context context, Map<Integer, Long> initialBitrateEstimates, int maxWeight, Clock clock,
                          boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.initialBitrateEstimates = new HashMap<>(initialBitrateEstimates);
        this.maxWeight = maxWeight;
        this.clock = clock;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
        // Takes the entry for key 0, whereas ExoPlayer picks the entry for the current network
        // type.
        Long initial = initialBitrateEstimates.get(0);
        this.bitrateEstimate = initial == null ? 1_000_000L : initial;
    }

    /**
     * Replaces any earlier listener, which this class never calls, whereas ExoPlayer keeps every
     * added listener.
     */
    public void addEventListener(Handler handler, EventListener listener) {
        this.eventHandler = handler;
        this.eventListener = listener;
    }
}
