// Stand-in for ExoPlayer's SampleQueue$SharedSampleMetadata (private class).
package s1;

import com.google.android.exoplayer2.drm.DrmSessionManager;

public final class T_2 {
    public DrmSessionManager.DrmSessionReference b;
}
