// Stand-in for exoplayer-rtsp's RtspSessionTiming (module not served).
package rtsp;

import com.google.android.exoplayer2.ParserException;

public final class RtspSessionTiming {
    public static RtspSessionTiming DEFAULT;

    public static RtspSessionTiming parseTiming(String range) throws ParserException { return null; }
}
