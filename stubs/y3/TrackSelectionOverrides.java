// Stand-in for ExoPlayer's TrackSelectionOverrides: overrides by track group.
package y3;

import java.util.HashMap;
import java.util.Map;

import j3.TrackGroupId;

public class TrackSelectionOverrides {
    public final Map<TrackGroupId, Object> overrides = new HashMap<>();
}
