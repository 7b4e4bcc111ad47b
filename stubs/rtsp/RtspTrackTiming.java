// Stand-in for exoplayer-rtsp's RtspTrackTiming (module not served).
package rtsp;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

import java.util.List;

public final class RtspTrackTiming {
    public static List parseTrackTiming(Uri uri, String rtpInfo) throws ParserException { return null; }
}
