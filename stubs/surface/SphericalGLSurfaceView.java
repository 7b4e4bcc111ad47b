// Stand-in for ExoPlayer's SphericalGLSurfaceView private fields.
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike ExoPlayer's class, this stub does not extend GLSurfaceView.
 */
public final class SphericalGLSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public CopyOnWriteArrayList videoSurfaceListeners;
}
