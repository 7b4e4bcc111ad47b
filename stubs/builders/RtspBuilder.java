// Stand-in for exoplayer-rtsp's RtspHeaders$Builder (R8 merged it with the RTSP response value classes).
package builders;

import common.TextJoiner;

import java.util.List;

import rtsp.RtspHeaders;

public final class RtspBuilder {
    public RtspBuilder(int kind) {}

    public RtspBuilder(List values) {}

    public RtspBuilder(TextJoiner sessionHeader, int kind) {}

    public RtspBuilder(int cseq, String userAgent, String sessionId) {}

    public void addAll(List lines) {}

    public RtspHeaders build() { return null; }
}
