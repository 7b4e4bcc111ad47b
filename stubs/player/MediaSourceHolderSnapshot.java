// Stand-in for ExoPlayer's ExoPlayerImpl$MediaSourceHolderSnapshot (private class).
package player;

import com.google.android.exoplayer2.Timeline;

public final class MediaSourceHolderSnapshot {
    public Timeline timeline;
}
