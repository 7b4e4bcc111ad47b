// Stand-in for ExoPlayer's PlaylistTimeline (package-private class).
package player;

import com.google.android.exoplayer2.Timeline;

public abstract class PlaylistTimeline extends Timeline {
    public Timeline[] timelines;
}
