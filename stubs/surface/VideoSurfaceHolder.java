// Stand-in for ExoPlayer's SphericalGLSurfaceView surface swap state (inert; nothing constructs it).
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import core.PlayerWrapper;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSurfaceHolder {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<PlayerWrapper> players = new CopyOnWriteArrayList<>();
}
