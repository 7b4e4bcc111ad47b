// Stand-in for exoplayer-rtsp's RtspMessageChannel$Sender and its RtspMessageChannel (module not served).
package rtsp;

import callback.CallbackPair;

import java.io.OutputStream;
import java.util.List;

public final class MessageSender {
    public OutputStream outputStream;
    public Channel owner;

    public static class Channel {
        public boolean closed;
        public CallbackPair listener;

        public void send(List message) {}
    }
}
