// Stand-in for ExoPlayer's ExoPlayerImpl private fields and methods (package-private class).
package player;

import analytics.DefaultAnalyticsCollector;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class ExoPlayerImpl {
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int pendingPlayWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public List mediaSourceHolderSnapshots;
    public Timeline.Period period;
    public DefaultAnalyticsCollector analyticsCollector;
    public VideoSize videoSize;
    public ListenerSet<Player.Listener> listeners;

    /**
     * Empty in this stub; ExoPlayer's version stores the new playback info and notifies the
     * listeners of what changed.
     */
    public void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int positionDiscontinuityReason, long discontinuityWindowStartPositionUs,
            int oldMaskingMediaItemIndex, boolean repeatCurrentMediaItem) {}

    public void setVideoOutputInternal(Object videoOutput) {}
}
