// Stand-in for exoplayer-rtsp's RtspMediaSource$RtspUdpUnsupportedTransportException (module not served).
package rtsp;

import errors.RtspPlaybackException;

public final class TransportException extends RtspPlaybackException {
    public TransportException(String message) {
        super(message);
    }
}
