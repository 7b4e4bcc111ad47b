// Stand-in for exoplayer-rtsp's RtspHeaders (module not served).
package rtsp;

import builders.RtspBuilder;

import com.google.common.collect.ImmutableListMultimap;

public final class RtspHeaders {
    public ImmutableListMultimap namesAndValues;

    public RtspHeaders(RtspBuilder builder) {}

    public static String normalizeName(String name) { return null; }

    /**
     * Always null here; ExoPlayer returns a value recorded for the name.
     */
    public String get(String name) { return null; }

    public ImmutableListMultimap asMultiMap() { return null; }
}
