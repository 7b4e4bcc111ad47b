// Stand-in for the ListenerSet event lambdas of DefaultAnalyticsCollector (R8 merged them by kind).
package analytics;

public final class SimpleEventCallback {
    public SimpleEventCallback(int kind) {}
}
