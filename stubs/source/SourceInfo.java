// Stand-in for ExoPlayer's MediaPeriodId as TaskDispatcher case 1 reads it (inert).
package source;

public class SourceInfo {
    public Object periodUid;
    public int adGroupIndex = -1;

    public boolean isAd() {
        return adGroupIndex != -1;
    }
}
