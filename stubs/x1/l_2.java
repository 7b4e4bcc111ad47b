// Stand-in for ExoPlayer HLS HlsMediaPeriod's private fields.
package x1;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class l_2 {
    public int z;
    public r_2[] B;
    public TrackGroupArray A_3;
    public Callback y;

    public interface Callback {
        void i(l_2 mediaPeriod);

        void r(l_2 mediaPeriod);
    }
}
