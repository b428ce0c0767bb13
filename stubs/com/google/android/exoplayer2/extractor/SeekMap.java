// Stand-in for ExoPlayer's SeekMap and SeekMap.Unseekable (inert).
package com.google.android.exoplayer2.extractor;

public class SeekMap {
    public final long durationUs;

    public SeekMap(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    /**
     * Fixed true; ExoPlayer's SeekMap interface leaves this to implementations.
     */
    public boolean isSeekable() {
        return true;
    }

    public static class Unseekable extends SeekMap {
        public Unseekable(long durationUs) {
            super(durationUs);
        }

        @Override
        public boolean isSeekable() {
            return false;
        }
    }
}
