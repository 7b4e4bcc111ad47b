// Stand-in for the R8-merged ExoPlayer analytics lambda (a ListenerSet.Event) that
// DefaultAnalyticsCollector hands to sendEvent; DispatchTask's copied decoder-counters branch
// builds one for EVENT_VIDEO_DISABLED. Only the constructor that copy uses.
package events;

public final class EventCallback {
    public EventCallback(Object eventTime, Object counters, int code) {}
}
