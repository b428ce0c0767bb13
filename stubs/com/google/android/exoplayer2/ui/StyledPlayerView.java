// Stand-in for ExoPlayer's StyledPlayerView: a FrameLayout that holds its player; no controller, no surface.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class StyledPlayerView extends PlayerView {
    public StyledPlayerView(Context context) {
        super(context);
    }

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
