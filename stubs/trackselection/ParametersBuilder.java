// Stand-in for ExoPlayer's TrackSelectionParameters.Builder; b/g/e/a keep the names the control-view code calls.
package trackselection;

import java.util.HashSet;
import java.util.Set;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;

public class ParametersBuilder {
    public String[] preferredLanguages = new String[0];
    public TrackSelectionOverrides overrides = new TrackSelectionOverrides();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();

    public ParametersBuilder(TrackSelectionParameters parameters) {
        if (parameters != null) {
            this.preferredLanguages = parameters.preferredLanguages.clone();
            this.overrides = parameters.overrides;
            this.disabledTrackTypes.addAll(parameters.disabledTrackTypes);
        }
    }

    public ParametersBuilder setPreferredLanguages(String[] languages) {
        this.preferredLanguages = languages.clone();
        return this;
    }

    /** Clears the overrides of one track type (here: all overrides, the stand-in keeps no types). */
    public ParametersBuilder b(int trackType) {
        this.overrides = new TrackSelectionOverrides();
        return this;
    }

    /** Enables the track type again. */
    public ParametersBuilder g(int trackType) {
        disabledTrackTypes.remove(trackType);
        return this;
    }

    /** Clears every override. */
    public ParametersBuilder e() {
        this.overrides = new TrackSelectionOverrides();
        return this;
    }

    /** Builds the parameters. */
    public TrackSelectionParameters a() {
        return new TrackSelectionParameters(this);
    }
}
