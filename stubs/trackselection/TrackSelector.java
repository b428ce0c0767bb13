// Stand-in for ExoPlayer's DefaultTrackSelector: stores its parameters.
package trackselection;

import android.content.Context;

public class TrackSelector {
    public final Object lock = new Object();
    public final Context context;
    public TrackSelectionParameters parameters = new TrackSelectionParameters(new ParametersBuilder(null));

    public TrackSelector(Context context) {
        this.context = context;
    }

    /**
     * Only stores them; DefaultTrackSelector also invalidates, which makes the player select
     * tracks again.
     */
    public void setParameters(TrackSelectionParameters parameters) {
        synchronized (lock) {
            this.parameters = parameters;
        }
    }
}
