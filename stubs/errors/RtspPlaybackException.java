// Stand-in for exoplayer-rtsp's RtspMediaSource$RtspPlaybackException (module not served).
package errors;

import java.io.IOException;

public class RtspPlaybackException extends IOException {
    public RtspPlaybackException(String message) {
        super(message);
    }

    public RtspPlaybackException(Throwable cause) {
        super(cause);
    }
}
