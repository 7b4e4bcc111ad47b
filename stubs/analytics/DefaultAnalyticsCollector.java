// Stand-in for ExoPlayer's DefaultAnalyticsCollector private/protected members.
package analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaSource;

public class DefaultAnalyticsCollector {
    public MediaPeriodQueueTracker mediaPeriodQueueTracker;

    /**
     * Returns null here, where ExoPlayer's collector builds an EventTime.
     */
    public AnalyticsListener.EventTime generateEventTime(MediaSource.MediaPeriodId mediaPeriodId) { return null; }

    public void sendEvent(AnalyticsListener.EventTime eventTime, int eventFlag, Object event) {}

    public static class MediaPeriodQueueTracker {
        public MediaSource.MediaPeriodId readingMediaPeriod;
    }
}
