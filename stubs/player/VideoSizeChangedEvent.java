// Stand-in for the ListenerSet event lambda of ExoPlayerImpl$ComponentListener.onVideoSizeChanged.
package player;

import com.google.android.exoplayer2.video.VideoSize;

public final class VideoSizeChangedEvent {
    public VideoSizeChangedEvent(VideoSize videoSize) {}
}
