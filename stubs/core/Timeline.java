// Stand-in for ExoPlayer's Timeline: always empty here (inert).
package core;

public class Timeline {
    public static class Period {
        public long positionInWindowUs;
    }

    public boolean isEmpty() {
        return true;
    }

    /**
     * Hands the period back unfilled, whereas ExoPlayer's Timeline fills it in.
     */
    public Period getPeriod(Object periodUid, Period period) {
        return period;
    }
}
