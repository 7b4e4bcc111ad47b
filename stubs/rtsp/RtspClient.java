// Stand-in for exoplayer-rtsp's RtspClient internals, with RtspAuthenticationInfo nested inside (module not served).
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import app.sync.dispatch.TaggedPair;

public class RtspClient {
    public Object rtspAuthUserInfo;
    public boolean receivedAuthorizationRequest;
    public RtspAuthenticationInfo rtspAuthenticationInfo;
    public int rtspState;
    public SessionInfoListener sessionInfoListener;
    public Uri uri;
    public String sessionId;
    public TaggedPair requestCounter;
    public String userAgent;
    public Sender.RtspMessageChannel messageChannel;

    public static SparseArray pendingRequests(RtspClient client) { return null; }

    /**
     * Returns null in this stub whatever the client's uri field holds.
     */
    public static Uri getUri(RtspClient client) { return null; }

    public static MessageSender messageSender(RtspClient client) { return null; }

    public static void dispatchRtspError(RtspClient client, Throwable error) {}

    public static class RtspAuthenticationInfo {
        public int authenticationMechanism;
    }

    public static class MessageSender {
        /**
         * Does nothing here, whereas ExoPlayer's sender resends the last request.
         */
        public void retryLastRequest() {}

        public void sendDescribeRequest(Uri uri, String sessionId) {}
    }

    public interface SessionInfoListener {
        void onSessionTimelineRequestFailed(String message, Throwable cause);
    }
}
