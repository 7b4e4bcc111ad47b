// Stand-in for exoplayer-rtsp's RtspMediaSource$RtspUdpUnsupportedTransportException (module not served).
package rtsp;

import errors.RtspPlaybackException;

public final class RtspUdpUnsupportedTransportException extends RtspPlaybackException {
    public RtspUdpUnsupportedTransportException(String message) {
        super(message);
    }
}
