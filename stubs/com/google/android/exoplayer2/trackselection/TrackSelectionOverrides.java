// Stand-in for ExoPlayer's TrackSelectionOverrides: overrides by track group.
package com.google.android.exoplayer2.trackselection;

import java.util.HashMap;
import java.util.Map;

import com.google.android.exoplayer2.source.TrackGroup;

/**
 * A mutable map here, unlike ExoPlayer's overrides, which are immutable and built with a Builder.
 */
public class TrackSelectionOverrides {
    public final Map<TrackGroup, Object> overrides = new HashMap<>();
}
