// Stand-in for exoplayer-rtsp's RtspRequest (module not served).
package rtsp;

public final class RtspRequest {
    public int method;
    public RtspHeaders headers;
}
