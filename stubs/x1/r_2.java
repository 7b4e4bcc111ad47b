// Stand-in for ExoPlayer HLS HlsSampleStreamWrapper (package-private class).
package x1;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class r_2 {
    public TrackGroupArray Q;

    public void d() {}
}
