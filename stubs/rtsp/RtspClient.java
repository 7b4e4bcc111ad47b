// Stand-in for exoplayer-rtsp's RtspClient internals (module not served).
package rtsp;

import android.net.Uri;
import android.util.SparseArray;

import app.sync.dispatch.TaggedPair;

public class RtspClient {
    public Object userInfo;
    public boolean receivedAuthorizationRequest;
    public AuthenticationInfo authenticationInfo;
    public int state;
    public Listener listener;
    public Uri uri;
    public String sessionId;
    public TaggedPair requestCounter;
    public String userAgent;
    public MessageSender.Channel sender;

    public static SparseArray pendingRequests(RtspClient client) { return null; }

    public static Uri getUri(RtspClient client) { return null; }

    public static RequestSender requestSender(RtspClient client) { return null; }

    public static void dispatchError(RtspClient client, Throwable error) {}

    public static class AuthenticationInfo {
        public int scheme;
    }

    public static class RequestSender {
        public void retryLastRequest() {}

        public void sendDescribeRequest(Uri uri, String sessionId) {}
    }

    public interface Listener {
        void onError(String message, Throwable cause);
    }
}
