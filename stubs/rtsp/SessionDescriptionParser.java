// Stand-in for exoplayer-rtsp's SessionDescriptionParser (module not served).
package rtsp;

import com.google.android.exoplayer2.ParserException;

public final class SessionDescriptionParser {
    public static Object parse(String sdp) throws ParserException { return null; }
}
