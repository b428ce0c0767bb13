// Stand-in for ExoPlayer's BandwidthMeter.EventListener.
package a4;

public interface e_2 {
    /** A bandwidth sample: elapsed time, bytes transferred and the new bitrate estimate. */
    void E(int elapsedMs, long bytesTransferred, long bitrateEstimate);
}
