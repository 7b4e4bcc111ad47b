// Stand-in for exoplayer-rtsp's RtspMessageChannel$Sender, with its RtspMessageChannel nested inside (module not served).
package rtsp;

import callback.CallbackPair;

import java.io.OutputStream;
import java.util.List;

public final class Sender {
    public OutputStream outputStream;
    public RtspMessageChannel owner;

    public static class RtspMessageChannel {
        public boolean closed;
        public CallbackPair messageListener;

        public void send(List message) {}
    }
}
