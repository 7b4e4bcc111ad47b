// Stand-in for ExoPlayer's PlaylistTimeline (package-private class).
package player;

import com.google.android.exoplayer2.Timeline;

public abstract class MultiPeriodTimeline extends Timeline {
    public Timeline[] timelines;
}
