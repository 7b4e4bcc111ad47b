// Stand-in for exoplayer-rtsp's RtspSessionTiming (module not served).
package rtsp;

import com.google.android.exoplayer2.ParserException;

public final class RtspRange {
    public static RtspRange DEFAULT;

    public static RtspRange parse(String range) throws ParserException { return null; }
}
