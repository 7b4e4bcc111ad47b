// Stand-in for the class R8 merged from Guava's Joiner and exoplayer-rtsp's RtspSessionHeader.
package common;

import java.util.List;

public final class TextJoiner {
    public TextJoiner(String separator) {}

    public String join(List parts) { return null; }
}
