// Stand-in for exoplayer-rtsp's RtspMessageUtil (module not served).
package rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import common.TextJoiner;

import java.util.List;
import java.util.regex.Pattern;

public final class RtspMessageUtil {
    public static Pattern REQUEST_LINE_PATTERN;
    public static Pattern STATUS_LINE_PATTERN;
    public static String LINE_SEPARATOR;

    public static List parsePublicHeader(String header) { return null; }

    public static TextJoiner parseSessionHeader(String header) throws ParserException { return null; }

    public static RtspClient.RtspAuthenticationInfo parseWwwAuthenticateHeader(String header) throws ParserException { return null; }

    public static String toMethodString(int method) { return null; }

    /**
     * Returns null here, whereas ExoPlayer returns the URI with its user info removed.
     */
    public static Uri removeUserInfo(Uri uri) { return null; }

    public static Object parseUserInfo(Uri uri) { return null; }

    public static int parseMethodString(String method) { return 0; }
}
