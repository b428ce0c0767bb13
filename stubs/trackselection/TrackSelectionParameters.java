// Stand-in for ExoPlayer's TrackSelectionParameters: preferred languages, overrides and disabled track types.
package trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;

public class TrackSelectionParameters {
    public final String[] preferredLanguages;
    public final TrackSelectionOverrides overrides;
    public final Set<Integer> disabledTrackTypes;

    public TrackSelectionParameters(ParametersBuilder builder) {
        this.preferredLanguages = builder.preferredLanguages.clone();
        this.overrides = builder.overrides;
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
    }
}
