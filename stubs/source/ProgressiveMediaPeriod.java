// Stand-in for ExoPlayer's ProgressiveMediaPeriod (package-private class).
package source;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;

public final class ProgressiveMediaPeriod {
    public IcyHeaders icyHeaders;
    public SeekMap seekMap;
    public long durationUs;
    public boolean isLengthKnown;
    public boolean isLive;
    public int dataType;
    public Listener listener;
    public boolean prepared;

    /**
     * Does nothing here, whereas ExoPlayer's period can mark itself prepared.
     */
    public void maybeFinishPrepare() {}

    public interface Listener {
        void onSourceInfoRefreshed(boolean isSeekable, boolean isLive, long durationUs);
    }
}
