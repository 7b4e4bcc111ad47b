// Stand-in for ExoPlayer's PlaybackInfo (package-private class).
package player;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Fields are mutable in this stub; ExoPlayer's PlaybackInfo keeps them final and builds changed
 * copies.
 */
public final class PlaybackInfo {
    public Timeline timeline;
    public MediaSource.MediaPeriodId periodId;
    public long discontinuityStartPositionUs;
    public long positionUs;
}
