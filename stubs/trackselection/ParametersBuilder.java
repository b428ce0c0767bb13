// Stand-in for ExoPlayer's TrackSelectionParameters.Builder.
package trackselection;

import java.util.HashSet;
import java.util.Set;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides;

public class ParametersBuilder {
    public String[] preferredLanguages = new String[0];
    public TrackSelectionOverrides overrides = new TrackSelectionOverrides();
    public final Set<Integer> disabledTrackTypes = new HashSet<>();

    /**
     * A null argument leaves the defaults, whereas ExoPlayer's builder always starts from existing
     * parameters or a context.
     */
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
    public ParametersBuilder clearOverridesOfType(int trackType) {
        this.overrides = new TrackSelectionOverrides();
        return this;
    }

    public ParametersBuilder setTrackTypeDisabled(int trackType, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(trackType);
        } else {
            disabledTrackTypes.remove(trackType);
        }
        return this;
    }

    /** Clears every override. */
    public ParametersBuilder clearOverrides() {
        this.overrides = new TrackSelectionOverrides();
        return this;
    }

    /** Builds the parameters. */
    public TrackSelectionParameters build() {
        return new TrackSelectionParameters(this);
    }
}
