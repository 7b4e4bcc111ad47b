// Stand-in for exoplayer-rtsp's RtspRequest (module not served).
package rtsp;

public final class PendingRequest {
    public int method;
    public RtspHeaders headers;
}
