// Stand-in for ExoPlayer's MediaSource: only its MediaPeriodId, as TaskDispatcher case 1 reads it (inert).
package com.google.android.exoplayer2.source;

public interface MediaSource {
    class MediaPeriodId {
        public Object periodUid;
        public int adGroupIndex = -1;

        public boolean isAd() {
            return adGroupIndex != -1;
        }
    }
}
